package br.com.BRISARO.programadorLinhaIncendio.model;

/**
 * Fecha a porta serial fora de quem trata os quadros, na fila de envio da serial: depois das
 * respostas já passadas a ela, que assim ainda saem.
 */
public class ThrFechaCom implements Runnable {

    private final Serial serial;

    public ThrFechaCom(Serial serial) {
        this.serial = serial;
    }

    @Override
    public void run() {
        serial.executarNaFilaDeEnvio(serial::fecharPortaSerial);
    }
}
