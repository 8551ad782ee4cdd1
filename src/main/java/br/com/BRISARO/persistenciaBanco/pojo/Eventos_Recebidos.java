package br.com.BRISARO.persistenciaBanco.pojo;

import java.sql.Timestamp;

/**
 * Holds two Long foreign ids, plus laco and num_dispositivo as Strings. These use the same types
 * as in Dispositivos, so the values can be compared directly.
 */
public class Eventos_Recebidos extends BasePOJO {

	private Long ID_central_fk;
	private Long ID_evento_fk;
	private String laco;
	private String num_dispositivo;

	/**
	 * Stays null unless set. No default time is assigned here.
	 */
	private Timestamp dia_hora;

	/**
	 * Plain copy of a name. Nothing here keeps it in step with Dispositivos after either one
	 * changes.
	 */
	private String nomeDoDispositivo;

	/**
	 * @return the ID_central_fk
	 */
	public Long getID_central_fk() {
		return ID_central_fk;
	}

	/**
	 * @param ID_central_fk the ID_central_fk to set
	 */
	public void setID_central_fk(Long ID_central_fk) {
		this.ID_central_fk = ID_central_fk;
	}

	/**
	 * @return the ID_evento_fk
	 */
	public Long getID_evento_fk() {
		return ID_evento_fk;
	}

	/**
	 * @param ID_evento_fk the ID_evento_fk to set
	 */
	public void setID_evento_fk(Long ID_evento_fk) {
		this.ID_evento_fk = ID_evento_fk;
	}

	/**
	 * @return the laco
	 */
	public String getLaco() {
		return laco;
	}

	/**
	 * @param laco the laco to set
	 */
	public void setLaco(String laco) {
		this.laco = laco;
	}

	/**
	 * @return the num_dispositivo
	 */
	public String getNum_dispositivo() {
		return num_dispositivo;
	}

	/**
	 * @param num_dispositivo the num_dispositivo to set
	 */
	public void setNum_dispositivo(String num_dispositivo) {
		this.num_dispositivo = num_dispositivo;
	}

	/**
	 * @return the dia_hora
	 */
	public Timestamp getDia_hora() {
		return dia_hora;
	}

	/**
	 * @param dia_hora the dia_hora to set
	 */
	public void setDia_hora(Timestamp dia_hora) {
		this.dia_hora = dia_hora;
	}

	/**
	 * @return the nomeDoDispositivo
	 */
	public String getNomeDoDispositivo() {
		return nomeDoDispositivo;
	}

	/**
	 * @param nomeDoDispositivo the nomeDoDispositivo to set
	 */
	public void setNomeDoDispositivo(String nomeDoDispositivo) {
		this.nomeDoDispositivo = nomeDoDispositivo;
	}

}
