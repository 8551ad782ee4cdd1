/*
 * Declares what a central's controller offers: connecting, sending and receiving programming,
 * saving, and handling the serial conversation. Comunicacao hands each received frame to
 * processaMensagem on the Swing event thread, one at a time and in arrival order.
 */
package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.model.EnumComandos;

/**
 * Controle de uma central: conexão, programação, persistência e a conversa pela serial.
 */
public interface IControleCentral {

    public void conectar() throws Exception;

    public void desconectar() throws Exception;

    public void criarViewProduto(Object frame) throws Exception;

    public void cria(String nome) throws Exception;

    public void atualiza(Central central, String nome) throws Exception;

    public void enviarProgramacao(int aba) throws Exception;

    /**
     * An aba of 255 receives every tab.
     */
    public void receberProgramacao(int aba) throws Exception;

    /**
     * dados is one frame without its check byte. It runs on the event thread, so it must not wait
     * for another thread that needs that thread.
     */
    public void processaMensagem(byte dados[]) throws Exception;

    public void atualizarTarefa(EnumComandos tarefa);

    public void enviarComandoDesconetar();

    public void timeout();

    public void iniciaThreadTimeOutDeComunicacao();

    public void pararThreadTimeOutDeComunicacao();

    public void cancelaComando() throws Exception;

    public void salvarProgramacao() throws Exception;
}
