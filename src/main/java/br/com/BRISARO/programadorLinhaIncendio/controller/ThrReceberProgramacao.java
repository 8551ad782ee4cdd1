package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Recebe a programação de uma aba (255 = todas), pedida de dentro de processaMensagem (ao conectar
 * com nível 0 e ao fim da auto-busca). receberProgramacao roda na EDT, como as demais ações (ver
 * Comunicacao), depois que o quadro em tratamento termina; esta thread espera a recepção acabar,
 * para que uma nova não comece no meio dela.
 */
public class ThrReceberProgramacao implements Runnable {

    private final ControleCentralVulcano controle;
    private final int aba;

    public ThrReceberProgramacao(ControleCentralVulcano controle, int aba) {
        this.controle = controle;
        this.aba = aba;
    }

    @Override
    public void run() {
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    controle.receberProgramacao(aba);
                } catch (Exception ex) {
                    new GeradorLog(ex).salvarLog();
                    Logger.getLogger(ThrReceberProgramacao.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(ThrReceberProgramacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
