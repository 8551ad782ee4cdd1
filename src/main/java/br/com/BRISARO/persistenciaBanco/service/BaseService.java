/*
 * Generic service contract: create, read by Long id, read all as a List, update and delete
 * entities.
 */
package br.com.BRISARO.persistenciaBanco.service;

import java.util.List;

public interface BaseService<E> {
	
	public void create(E e) throws Exception;

	public E readById(Long IdObjeto) throws Exception;

	public List<E> readAll() throws Exception;
	
	public void update(E e ) throws Exception;

	public void delete(Long IdObjeto) throws Exception;
	
}
