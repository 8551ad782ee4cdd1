package br.com.BRISARO.programadorLinhaIncendio.model;

/**
 * Fecha a porta serial numa thread própria. Espera um pouco antes, para que a última resposta
 * já entregue ao Transmissor (por exemplo a confirmação da saída do sistema) saia pela porta.
 */
public class ThrFechaCom implements Runnable {

    private final Serial serial;

    public ThrFechaCom(Serial serial) {
        this.serial = serial;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ex) {
        }
        serial.fecharPortaSerial();
    }
}
