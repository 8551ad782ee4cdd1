package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.controller.IControleCentral;

public class ThreadTimeOutComunicacao implements Runnable {
    public ThreadTimeOutComunicacao(IControleCentral controle, Serial serial) {}
    public void run() {}
    public void setTerminaThread(boolean terminaThread) {}
}
