package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.persistenciaBanco.model.dao.DispositivosDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseService
 */
public class DispositivosService implements BaseService<Dispositivos>, ISubject {

	/**
	 * Notified in insertion order. Adding the same observer twice means two update calls.
	 */
	private ArrayList<IObserver> observers = new ArrayList<>();

	@Override
	public void registerObserver(IObserver o) {
		observers.add(o);
	}

	@Override
	public void removeObserver(IObserver o) {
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
	public void create(Dispositivos dispositivos) throws Exception {

		// If the DAO throws, the exception propagates and observers are not notified.
		new DispositivosDAO().create(dispositivos);

		// Notifico o observador que o Dispositivo foi inserido no BD
		notifyObservers();

	}

	@Override
	public Dispositivos readById(Long idDispositivo) throws Exception {
		// Reads leave observers untouched.
		return new DispositivosDAO().readById(idDispositivo);
	}

	/**
	 * Query only, with no notification. The lookup uses central id, laco and device number
	 * together, and laco and the number are matched as Strings.
	 */
	public Dispositivos verificarSeDispositivoJaPersistido(Long idCentral, String laco, String dispositivo) throws Exception {
		return new DispositivosDAO().verificarSeDispositivoJaPersistido(idCentral, laco, dispositivo);
	}

	@Override
	public List<Dispositivos> readAll() throws Exception {
		return new DispositivosDAO().readAll();
	}

	@Override
	public void update(Dispositivos dispositivos) throws Exception {

		new DispositivosDAO().update(dispositivos);

		// Notifico o observador que o Dispositivo foi atualizado no BD
		notifyObservers();

	}

	@Override
	public void delete(Long idDispositivo) throws Exception {

		new DispositivosDAO().delete(idDispositivo);

		// Notifico o observador que o Dispositivo foi deletado no BD
		notifyObservers();

	}

}
