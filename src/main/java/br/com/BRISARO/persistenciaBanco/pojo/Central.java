package br.com.BRISARO.persistenciaBanco.pojo;

import br.com.BRISARO.programadorLinhaIncendio.model.IE2PROM;

public class Central extends BasePOJO {

	/**
	 * Model name constants. Compare them against modelo with equals rather than ==, since they are
	 * Strings.
	 */
	public static final String VULCANO = "Vulcano";

	public static final String VULCANO400 = "Vulcano 400";

	public static final String VULCANO200 = "Vulcano 200";

	private String nome;

	private String modelo;

	private String versao;

	private String senha;

	/**
	 * Defaults to "F", so a new Central has a non-null value even if the setter is never called.
	 */
	private String salvarSenha = "F";

	/**
	 * Stored and returned as the same array reference. A caller that changes the returned rows
	 * changes this object's state.
	 */
	private byte[][] programacao;

	/**
	 * Held by reference and stays null until setE2Prom is called.
	 */
	private IE2PROM e2Prom;

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the modelo
	 */
	public String getModelo() {
		return modelo;
	}

	/**
	 * @param modelo the modelo to set
	 */
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	/**
	 * @return the versao
	 */
	public String getVersao() {
		return versao;
	}

	/**
	 * @param versao the versao to set
	 */
	public void setVersao(String versao) {
		this.versao = versao;
	}

	/**
	 * @return the e2Prom
	 */
	public IE2PROM getE2Prom() {
		return e2Prom;
	}

	/**
	 * @param e2Prom the e2Prom to set
	 */
	public void setE2Prom(IE2PROM e2Prom) {
		this.e2Prom = e2Prom;
	}

	/**
	 * @return the programacao
	 */
	public byte[][] getProgramacao() {
		return programacao;
	}

	/**
	 * @param programacao the programacao to set
	 */
	public void setProgramacao(byte[][] programacao) {
		this.programacao = programacao;
	}

	/**
	 * @return the senha
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * @param senha the senha to set
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

	/**
	 * @return the salvarSenha
	 */
	public String getSalvarSenha() {
		return salvarSenha;
	}

	/**
	 * @param salvarSenha the salvarSenha to set
	 */
	public void setSalvarSenha(String salvarSenha) {
		this.salvarSenha = salvarSenha;
	}

}
