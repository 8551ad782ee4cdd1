package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.persistenciaBanco.service.ISubject;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

public class Serial implements ISubject {
    public void registerObserver(IObserver observer) {}
    public void removeObserver(IObserver observer) {}
    public void notifyObservers() {}
    public void notifyObservers(byte[] mensagem) {}
    public void enviarDados(byte[] dados) {}
    public void fecharPortaSerial() {}
}
