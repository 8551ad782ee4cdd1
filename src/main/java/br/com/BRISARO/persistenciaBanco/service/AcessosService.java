package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.persistenciaBanco.model.dao.AcessosDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseService
 */
public class AcessosService implements BaseService<Acessos>, ISubject {

	/**
	 * Observers run in registration order. The same observer can be added twice and is then
	 * notified twice.
	 */
	private ArrayList<IObserver> observers = new ArrayList<>();

	@Override
	public void registerObserver(IObserver o) {
		observers.add(o);
	}

	@Override
	public void removeObserver(IObserver o) {
		// Removes only the first entry equal to o. An observer that was never registered is
		// ignored.
		int i = observers.indexOf(o);
		if (i >= 0) {
			observers.remove(i);
		}
	}

	//Eu notifico todo mundo que está na lista
	@Override
	public void notifyObservers() {
		// The size is re-read on each pass, so adding or removing observers inside update changes
		// which ones run.
		for (int i = 0; i < observers.size(); i++) {
			observers.get(i).update();
		}
	}

	@Override
	public void notifyObservers(byte[] mensagem) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void create(Acessos acessos) throws Exception {
		
		
		// A new DAO is built per call. If it throws, notifyObservers is never reached.
		new AcessosDAO().create(acessos);
		
		// Notifico o observador que o Acesso foi inserido/atualizado no BD
		notifyObservers();
		
	}

	@Override
	public Acessos readById(Long idAcessos) throws Exception {
		return new AcessosDAO().readById(idAcessos);
	}

	@Override
	public List<Acessos> readAll() throws Exception {
		return new AcessosDAO().readAll();
	}

	@Override
	public void update(Acessos acessos) throws Exception {
		
		new AcessosDAO().update(acessos);
		
		// Notifico o observador que o Acesso foi atualizado no BD
		notifyObservers();
		
	}

	@Override
	public void delete(Long idAcessos) throws Exception {
		
		new AcessosDAO().delete(idAcessos);
		
		// Notifico o observador que o Acesso foi deletado no BD
		notifyObservers();
		
	}

	public void deleteAll() throws Exception {
		
		// Observers get a single update after the whole clear, not one per row.
		new AcessosDAO().deleteAll();
		
		// Notifico o observador que todos os acessos foram deletados
		notifyObservers();
		
	}
	
}
