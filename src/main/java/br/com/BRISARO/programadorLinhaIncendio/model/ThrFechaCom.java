package br.com.BRISARO.programadorLinhaIncendio.model;

/**
 * Fecha a porta serial numa thread própria, fora de quem trata os quadros.
 */
public class ThrFechaCom implements Runnable {

    private final Serial serial;

    public ThrFechaCom(Serial serial) {
        this.serial = serial;
    }

    @Override
    public void run() {
        serial.fecharPortaSerial();
    }
}
