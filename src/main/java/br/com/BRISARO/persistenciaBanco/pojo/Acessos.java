/*
 * Mutable bean for an access record: it inherits the Long id from BasePOJO and adds password text,
 * an Integer level, a java.sql.Timestamp and a Long link value, each with a plain getter and
 * setter and no checks.
 */
package br.com.BRISARO.persistenciaBanco.pojo;

import java.sql.Timestamp;

public class Acessos extends BasePOJO {

	private String senha;
	private Integer nivel_Acesso;
	private Timestamp data_Hora;
	
	private Long central_FK;

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public Integer getNivel_Acesso() {
		return nivel_Acesso;
	}

	public void setNivel_Acesso(Integer nivel_Acesso) {
		this.nivel_Acesso = nivel_Acesso;
	}

	public Timestamp getData_Hora() {
		return data_Hora;
	}

	public void setData_Hora(Timestamp data_Hora) {
		this.data_Hora = data_Hora;
	}

	public Long getCentral_FK() {
		return central_FK;
	}

	public void setCentral_FK(Long central_FK) {
		this.central_FK = central_FK;
	}
	
	

}
