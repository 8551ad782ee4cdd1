package br.com.BRISARO.persistenciaBanco.pojo;

public class Eventos extends BasePOJO {

	/**
	 * Single text field. Apart from the inherited id, this is all the class holds.
	 */
	private String eventos;

	/**
	 * @return the eventos
	 */
	public String getEventos() {
		return eventos;
	}

	/**
	 * @param eventos the eventos to set
	 */
	public void setEventos(String eventos) {
		this.eventos = eventos;
	}

}
