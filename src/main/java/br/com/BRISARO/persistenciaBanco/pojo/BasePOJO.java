package br.com.BRISARO.persistenciaBanco.pojo;

public abstract class BasePOJO {

	/**
	 * Null until assigned. The services' readById and delete methods take this value.
	 */
	private Long id; 

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
}
