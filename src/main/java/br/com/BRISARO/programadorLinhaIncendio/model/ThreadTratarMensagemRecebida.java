/*
 * Runnable that passes one received byte message to a Serial's observers on its own thread,
 * logging any Throwable raised afterwards through java.util.logging and GeradorLog.
 */
package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ThreadTratarMensagemRecebida implements Runnable {

    Serial serial;
    byte[] mensagem;

    public ThreadTratarMensagemRecebida(Serial serial, byte[] mensagemRecebida) {
        this.serial = serial;
        this.mensagem = mensagemRecebida;
    }

    @Override
    public void run() {
        serial.notifyObservers();
        // Observers are notified twice: first with no argument, then with the raw message array.
        serial.notifyObservers(mensagem);   //trata a mensagem recebida
        try {
            finalize();
        } catch (Throwable e) {
            Logger.getLogger(ThreadTratarMensagemRecebida.class.getName()).log(Level.SEVERE, null, e);
            new GeradorLog(e).salvarLog();
        }

    }
}
