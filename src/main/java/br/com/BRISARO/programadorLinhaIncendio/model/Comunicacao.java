package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.controller.IControleCentral;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Liga a serial ao controle: observa a serial e passa cada quadro recebido a processaMensagem, e
 * manda as respostas pela serial.
 *
 * <p>Modelo de threads: cada quadro é tratado na thread de eventos do Swing (EDT), um de cada vez
 * e na ordem de chegada. Assim processaMensagem pode mexer nas telas, e o setVisible(true) da
 * BarraDeProgresso modal não trava a conversa: uma janela modal aberta na EDT continua
 * despachando eventos, e os quadros seguintes são tratados dentro dela até um deles esconder a
 * barra. Pelo mesmo motivo, as ações públicas do controle que abrem a barra são chamadas na EDT
 * (pelos botões da tela, por ThrReceberProgramacao), e o timeout também é tratado nela.
 * Quem é chamado por processaMensagem não pode esperar por outra thread que precise da EDT.
 * Cada resposta sai por um Transmissor, na fila de envio da serial, que envia as respostas na
 * ordem.
 */
public class Comunicacao implements IObserver {

    private final IControleCentral controle;
    private final Serial serial;

    public Comunicacao(IControleCentral controle, Serial serial) {
        this.controle = controle;
        this.serial = serial;
        serial.registerObserver(this);
    }

    public void enviarResposta(byte[] resposta) {
        try {
            Transmissor transmissor = new Transmissor(serial);
            transmissor.atualizarMensagemHaSerEnviada(resposta);
            serial.executarNaFilaDeEnvio(transmissor);
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(Comunicacao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void update(byte[] mensagem) {
        SwingUtilities.invokeLater(() -> {
            try {
                controle.processaMensagem(mensagem);
            } catch (Exception ex) {
                new GeradorLog(ex).salvarLog();
                Logger.getLogger(Comunicacao.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
    }
}
