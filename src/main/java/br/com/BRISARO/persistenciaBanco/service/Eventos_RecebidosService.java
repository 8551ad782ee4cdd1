/*
 * Service for Eventos_Recebidos records that passes each operation to a fresh
 * Eventos_RecebidosDAO. After each write (create, update, delete, deleteAll) returns without an
 * exception, it calls update() on every registered IObserver. Reads notify nobody. The observer
 * list belongs to each instance, so listeners must register on the same service object that
 * performs the writes.
 */
package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.persistenciaBanco.model.dao.Eventos_RecebidosDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseService
 */
public class Eventos_RecebidosService implements BaseService<Eventos_Recebidos>, ISubject {

	private ArrayList<IObserver> observers = new ArrayList<>();

	@Override
	public void registerObserver(IObserver o) {
		observers.add(o);
	}

	@Override
	public void removeObserver(IObserver o) {
		// indexOf matches with equals and only the first match is removed, so an observer
		// registered twice stays registered once.
		int i = observers.indexOf(o);
		if (i >= 0) {
			observers.remove(i);
		}
	}

	//Eu notifico todo mundo que está na lista
	@Override
	public void notifyObservers() {
		for (int i = 0; i < observers.size(); i++) {
			observers.get(i).update();
		}
	}

	@Override
	public void notifyObservers(byte[] mensagem) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void create(Eventos_Recebidos eventos_recebidos) throws Exception {

		new Eventos_RecebidosDAO().create(eventos_recebidos);

		// Runs only after the DAO call returns, so an exception thrown by the DAO skips
		// notification.
		notifyObservers();

	}

	@Override
	public Eventos_Recebidos readById(Long idEventos_Recebidos) throws Exception {
		return new Eventos_RecebidosDAO().readById(idEventos_Recebidos);
	}

	@Override
	public List<Eventos_Recebidos> readAll() throws Exception {
		return new Eventos_RecebidosDAO().readAll();
	}

	@Override
	public void update(Eventos_Recebidos eventos_Recebidos) throws Exception {

		new Eventos_RecebidosDAO().update(eventos_Recebidos);

		notifyObservers();

	}

	@Override
	public void delete(Long idEventos_Recebidos) throws Exception {

		new Eventos_RecebidosDAO().delete(idEventos_Recebidos);

		notifyObservers();

	}

	public void deleteAll() throws Exception {

		new Eventos_RecebidosDAO().deleteAll();
		
		notifyObservers();
		
	}

}
