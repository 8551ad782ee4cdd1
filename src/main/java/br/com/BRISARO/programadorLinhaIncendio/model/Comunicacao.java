package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.controller.IControleCentral;

public class Comunicacao {
    public Comunicacao(IControleCentral controle, Serial serial) {}
    public void enviarResposta(byte[] resposta) {}
}
