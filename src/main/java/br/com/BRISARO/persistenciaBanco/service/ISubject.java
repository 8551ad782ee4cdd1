package br.com.BRISARO.persistenciaBanco.service;

import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

/**
 * Envia dados para os IObservers.
 */
public interface ISubject {

	//Registro os observadores::
	public void registerObserver(IObserver observer);

	//Remover observador da minha lista
	public void removeObserver(IObserver observer);

	//Notifica todos os observadores
	public void notifyObservers();
	
	/**
	 * Overload that carries a raw byte message along with the notification.
	 */
	public void notifyObservers(byte[] mensagem);
	
}
