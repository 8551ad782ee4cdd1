/*
 * Generic persistence contract for one entity type: create, read, update and delete by Long id,
 * plus mapping a ResultSet row.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import java.sql.ResultSet;

public interface IBaseDAO<E> {

	public void create(E e) throws Exception;

	public E readById(Long IdObjeto) throws Exception;

	public void update(E e )throws Exception;

	public void delete(Long IdObjeto) throws Exception;

	public E extract(ResultSet rs) throws Exception;

}
