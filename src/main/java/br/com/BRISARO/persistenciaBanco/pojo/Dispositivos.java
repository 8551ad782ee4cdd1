package br.com.BRISARO.persistenciaBanco.pojo;

/**
 * Device record. The central id, laco and num_dispositivo here are the three values that
 * DispositivosService passes together when checking for an already stored device.
 */
public class Dispositivos extends BasePOJO {

	private Long ID_central_fk;

	/**
	 * Kept as a String, so matches compare text, and leading zeros or spaces make values differ.
	 */
	private String num_dispositivo;

	private String nome_dispositivo;

	private String laco;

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
	 * @return the nome_dispositivo
	 */
	public String getNome_dispositivo() {
		return nome_dispositivo;
	}

	/**
	 * @param nome_dispositivo the nome_dispositivo to set
	 */
	public void setNome_dispositivo(String nome_dispositivo) {
		this.nome_dispositivo = nome_dispositivo;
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

}
