package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.controller.IControleCentral;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import javax.swing.SwingUtilities;

/**
 * Vigia a chegada de quadros da serial: quando nenhum chega por TEMPO_TIMEOUT ms, chama
 * controle.timeout() na EDT (ver Comunicacao) e termina. setTerminaThread(true) faz a thread
 * terminar sem chamar o timeout. Pode ser rodada de novo numa nova Thread depois de terminar: cada
 * execução começa a contar do zero.
 */
public class ThreadTimeOutComunicacao implements Runnable, IObserver {

    public static final long TEMPO_TIMEOUT = 5000;
    private final IControleCentral controle;
    private volatile boolean terminaThread;
    private volatile long ultimoQuadro;

    public ThreadTimeOutComunicacao(IControleCentral controle, Serial serial) {
        this.controle = controle;
        serial.registerObserver(this);
    }

    @Override
    public void run() {
        terminaThread = false;
        ultimoQuadro = System.currentTimeMillis();
        while (!terminaThread) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                return;
            }
            if (!terminaThread && System.currentTimeMillis() - ultimoQuadro > TEMPO_TIMEOUT) {
                terminaThread = true;
                SwingUtilities.invokeLater(controle::timeout);
            }
        }
    }

    public void setTerminaThread(boolean terminaThread) {
        this.terminaThread = terminaThread;
    }

    @Override
    public void update() {
        ultimoQuadro = System.currentTimeMillis();
    }

    @Override
    public void update(byte[] mensagem) {
        ultimoQuadro = System.currentTimeMillis();
    }
}
