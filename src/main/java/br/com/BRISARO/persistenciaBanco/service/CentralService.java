package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.persistenciaBanco.model.dao.CentralDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BaseService
 */
public class CentralService implements BaseService<Central>, ISubject {

	/**
	 * Registration order is the notification order. Duplicates are kept.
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
	public void create(Central e) throws Exception {
		// Observers are notified only after the DAO call returns normally. An exception skips the
		// notification.
		new CentralDAO().create(e);

		// Notifico o observador que a Central foi inserida no BD
		notifyObservers();
	}

	@Override
	public Central readById(Long IdObjeto) throws Exception {
		// Reads do not notify observers.
		return new CentralDAO().readById(IdObjeto);
	}

	@Override
	public List<Central> readAll() throws Exception {
		return new CentralDAO().readAll();
	}

	@Override
	public void update(Central e) throws Exception {
		new CentralDAO().update(e);

		// Notifico o observador que a Central foi atualizada no BD
		notifyObservers();
	}

	@Override
	public void delete(Long IdObjeto) throws Exception {

		new CentralDAO().delete(IdObjeto);

		// Notifico o observador que a Central foi deletada no BD
		notifyObservers();

	}

	/**
	 * Query only, with no observer notification.
	 */
	public Long retornaIDUltimaCentralPersistida() throws Exception {
		return new CentralDAO().retornaIDUltimaCentralPersistida();
	}
	
}
