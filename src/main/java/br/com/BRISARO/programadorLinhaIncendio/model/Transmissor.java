/*
 * Holds a Serial and a byte message so a thread can send that message through the Serial's
 * enviarDados.
 */
package br.com.BRISARO.programadorLinhaIncendio.model;

import java.io.IOException;

/**
 * Classe para mandar uma thread transmitir dados de forma independente.
 */
public class Transmissor implements Runnable {

    private Serial serial;
    private byte[] mensagem;

    public Transmissor(Serial serial) throws IOException {
        this.serial = serial;
    }

    @Override
    public void run() {
        serial.enviarDados(mensagem);
    }

    /**
     * Call before run; the array reference is stored, not copied.
     */
    public void atualizarMensagemHaSerEnviada(byte[] mensagemHaSerEnviada) {
        mensagem = mensagemHaSerEnviada;
    }
}
