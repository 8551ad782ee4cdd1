package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.persistenciaBanco.service.ISubject;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Porta serial da central (jSerialComm), 115200 bits/s, 8 bits de dados, sem paridade, 1 bit de
 * parada (8N1). Os bytes recebidos são cortados em quadros conforme o formato descrito em
 * ComandoVulcano: início 0x02 em [0], tamanho em [1] e um byte de verificação no fim. Um quadro
 * com o byte de verificação errado é descartado; o de um quadro certo é retirado, e o quadro é
 * entregue aos observadores por ThreadTratarMensagemRecebida, numa thread própria que entrega os
 * quadros um a um na ordem de chegada (a thread do jSerialComm só lê e corta). enviarDados
 * acrescenta o byte de verificação ao quadro que recebe.
 */
public class Serial implements ISubject {

    public static final int VELOCIDADE = 115200;
    private final List<IObserver> observadores = new CopyOnWriteArrayList<IObserver>();
    private final ExecutorService entrega = filaDeUmaThread("threadTratarMensagemRecebida");
    private final ExecutorService envio = filaDeUmaThread("threadTransmissor");
    private final ByteArrayOutputStream recebidos = new ByteArrayOutputStream();
    private SerialPort porta;

    /**
     * Nomes das portas seriais do sistema, como a tela de portas os mostra e abrirPortaSerial os
     * aceita (por exemplo "COM3" ou "ttyV0").
     */
    public List<String> getNomesPortas() {
        List<String> nomes = new ArrayList<String>();
        for (SerialPort p : SerialPort.getCommPorts()) {
            nomes.add(p.getSystemPortName());
        }
        return nomes;
    }

    /**
     * Abre a porta pelo nome e passa a receber quadros, a partir do próximo quadro que chegar.
     * Uma porta já aberta é fechada antes.
     *
     * @return <strong>true</strong> se a porta abriu.
     */
    public synchronized boolean abrirPortaSerial(String nome) {
        fecharPortaSerial();
        SerialPort novaPorta = SerialPort.getCommPort(nome);
        novaPorta.setComPortParameters(VELOCIDADE, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        novaPorta.setFlowControl(SerialPort.FLOW_CONTROL_DISABLED);
        if (!novaPorta.openPort()) {
            return false;
        }
        // Descarta o que ficou no buffer do sistema de uma conexão anterior.
        novaPorta.flushIOBuffers();
        synchronized (recebidos) {
            recebidos.reset();
        }
        novaPorta.addDataListener(new SerialPortDataListener() {
            @Override
            public int getListeningEvents() {
                return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
            }

            @Override
            public void serialEvent(SerialPortEvent evento) {
                byte[] buffer = new byte[Math.max(novaPorta.bytesAvailable(), 0)];
                int lidos = novaPorta.readBytes(buffer, buffer.length);
                if (lidos > 0) {
                    receberBytes(Arrays.copyOf(buffer, lidos));
                }
            }
        });
        porta = novaPorta;
        return true;
    }

    /**
     * Junta os bytes aos já recebidos e entrega cada quadro completo. Bytes antes de um início
     * 0x02, tamanhos menores que 6 e quadros com verificação errada são descartados byte a byte
     * até achar um quadro válido. Usa o próprio buffer como trava, e não a da porta, para que
     * fecharPortaSerial não espere por esta thread enquanto ela espera por ele.
     */
    void receberBytes(byte[] bytes) {
        synchronized (recebidos) {
            recebidos.write(bytes, 0, bytes.length);
            byte[] pendentes = recebidos.toByteArray();
            int i = 0;
            while (i < pendentes.length) {
                if (pendentes[i] != ComandoVulcano.INICIO || (i + 1 < pendentes.length && (pendentes[i + 1] & 0xFF) < 6)) {
                    i++;
                    continue;
                }
                if (i + 1 >= pendentes.length || i + (pendentes[i + 1] & 0xFF) >= pendentes.length) {
                    break; // quadro ainda incompleto
                }
                int tamanho = pendentes[i + 1] & 0xFF;
                byte[] quadro = Arrays.copyOfRange(pendentes, i, i + tamanho);
                if (verificacao(quadro) == pendentes[i + tamanho]) {
                    entrega.execute(new ThreadTratarMensagemRecebida(this, quadro));
                    i += tamanho + 1;
                } else {
                    i++;
                }
            }
            recebidos.reset();
            recebidos.write(pendentes, i, pendentes.length - i);
        }
    }

    /**
     * Byte de verificação de um quadro: XOR de todos os seus bytes.
     */
    public static byte verificacao(byte[] quadro) {
        byte x = 0;
        for (byte b : quadro) {
            x ^= b;
        }
        return x;
    }

    /**
     * Envia o quadro seguido do seu byte de verificação. Sem porta aberta nada é enviado.
     */
    public synchronized void enviarDados(byte[] dados) {
        if (porta == null || dados == null) {
            return;
        }
        byte[] quadro = Arrays.copyOf(dados, dados.length + 1);
        quadro[dados.length] = verificacao(dados);
        porta.writeBytes(quadro, quadro.length);
    }

    /**
     * Roda a tarefa numa thread só de envio, depois das que lhe foram passadas antes: cada
     * Transmissor, e o fechamento da porta por ThrFechaCom, que assim não corta uma resposta que
     * ainda espera a sua vez.
     */
    public void executarNaFilaDeEnvio(Runnable tarefa) {
        envio.execute(tarefa);
    }

    /** Uma thread daemon com o nome dado, que roda as tarefas uma a uma, na ordem. */
    private static ExecutorService filaDeUmaThread(String nome) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, nome);
            t.setDaemon(true);
            return t;
        });
    }

    public synchronized void fecharPortaSerial() {
        if (porta != null) {
            try {
                porta.removeDataListener();
                porta.closePort();
            } catch (Exception ex) {
                new GeradorLog(ex).salvarLog();
            }
            porta = null;
        }
    }

    @Override
    public void registerObserver(IObserver observer) {
        observadores.add(observer);
    }

    @Override
    public void removeObserver(IObserver observer) {
        observadores.remove(observer);
    }

    @Override
    public void notifyObservers() {
        for (IObserver o : observadores) {
            o.update();
        }
    }

    @Override
    public void notifyObservers(byte[] mensagem) {
        for (IObserver o : observadores) {
            o.update(mensagem);
        }
    }
}
