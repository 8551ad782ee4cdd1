/*
 * Service for Eventos that only reads by id and offers bulk delete and seeding through EventosDAO.
 * Its create, readAll, update and delete throw UnsupportedOperationException. It does not
 * implement ISubject, so its changes notify no observers.
 */
package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.persistenciaBanco.model.dao.EventosDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos;

import java.sql.SQLException;
import java.util.List;

public class EventosService implements BaseService<Eventos> {

	@Override
	public void create(Eventos e) throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public Eventos readById(Long idEvento) throws Exception {
		return new EventosDAO().readById(idEvento);
	}

	@Override
	public List<Eventos> readAll() throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void update(Eventos e) throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void delete(Long idEvento) throws Exception {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	/**
	 * Declares only SQLException, unlike the other methods, so callers need not catch the broader
	 * Exception.
	 */
	public void deleteAll() throws SQLException {
		
		new EventosDAO().deleteAll();
		
	}

	/**
	 * Each call creates a fresh EventosDAO, so no DAO state carries over between calls.
	 */
	public void createAndInsertEvents() throws Exception {
		
		new EventosDAO().createAndInsertEvetos();
		
	}
	
}
