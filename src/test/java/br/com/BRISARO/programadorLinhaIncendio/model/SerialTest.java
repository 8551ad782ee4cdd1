package br.com.BRISARO.programadorLinhaIncendio.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class SerialTest {

    /**
     * The byte stream is cut into frames: noise before the start byte and a frame whose check
     * byte is wrong are dropped, a frame split across reads is joined, and each frame reaches the
     * observers whole, in order, without its check byte.
     */
    @Test
    void cortaOsQuadrosDoFluxoDeBytes() throws Exception {
        Serial serial = new Serial();
        BlockingQueue<byte[]> quadros = new LinkedBlockingQueue<>();
        serial.registerObserver(new IObserver() {
            public void update() {
            }

            public void update(byte[] mensagem) {
                quadros.add(mensagem);
            }
        });
        byte[] pedido = {2, 10, -69, 1, 0x12, 0, 0, 0, 0, 5};
        byte[] leitura = {2, 8, -69, 2, 0x1B, 2, 0x41, 0x42};
        byte[] fluxo = concatenar(new byte[]{7, 2, 0}, comVerificacao(pedido), comVerificacao(leitura));
        byte[] corrompido = comVerificacao(pedido);
        corrompido[9] = 6;
        fluxo = concatenar(corrompido, fluxo);
        serial.receberBytes(Arrays.copyOfRange(fluxo, 0, 20));
        serial.receberBytes(Arrays.copyOfRange(fluxo, 20, fluxo.length));
        assertArrayEquals(pedido, quadros.poll(2, TimeUnit.SECONDS));
        assertArrayEquals(leitura, quadros.poll(2, TimeUnit.SECONDS));
        assertNull(quadros.poll(200, TimeUnit.MILLISECONDS));
    }

    private static byte[] comVerificacao(byte[] quadro) {
        byte[] q = Arrays.copyOf(quadro, quadro.length + 1);
        q[quadro.length] = Serial.verificacao(quadro);
        return q;
    }

    private static byte[] concatenar(byte[]... partes) {
        byte[] r = new byte[0];
        for (byte[] p : partes) {
            int n = r.length;
            r = Arrays.copyOf(r, n + p.length);
            System.arraycopy(p, 0, r, n, p.length);
        }
        return r;
    }
}
