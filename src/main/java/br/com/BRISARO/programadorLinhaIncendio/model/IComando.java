/*
 * Declares builders of frames. Each one takes, as dados, the frame from the central that it
 * answers and returns a new byte array. Several also take values to place in the frame: a password
 * String, zone, type, subtype and action bytes, a data block, or int levels.
 */
package br.com.BRISARO.programadorLinhaIncendio.model;

/**
 * Monta os quadros que o programa manda à central. Cada método recebe o quadro da central a que
 * responde (dados) e devolve o quadro de resposta; o formato está em ComandoVulcano.
 */
public interface IComando {

    public byte[] montarACKApagaRelatorio(byte[] dados);

    public byte[] montarACKAutoBusca(byte[] dados, byte estadoAutoBusca);

    public byte[] montarACKDataEHora(byte[] dados);

    public byte[] montarACKInicioFimAutoBusca(byte[] dados, byte flag);

    public byte[] montarACKProgZonasDeSaida(byte[] dados);

    public byte[] montarACKQuatro_Dois_Fios(byte[] dados);

    public byte[] montarACKRead(byte[] dados);

    public byte[] montarACKSaidaSistema(byte[] dados);

    public byte[] montarACKSenha(byte[] dados);

    public byte[] montarACKSenhaProgramacao(byte[] dados);

    public byte[] montarACKWrite(byte[] dados);

    public byte[] montarApagaRelatorio(byte[] dados);

    public byte[] montarAutoBusca(byte[] dados, byte modo);

    public byte[] montarComandoHandshake(byte[] dados);

    public byte[] montarDataEHora(byte[] dados);

    public byte[] montarEnviarComando(byte[] dados, byte[] bloco);

    public byte[] montarNACK(byte[] dados, byte estadoConexao);

    public byte[] montarProgZonasDeSaida(byte[] dados, byte zona, byte tipo, byte subtipo, byte acao);

    public byte[] montarReceberComando(byte[] dados, byte[] bloco);

    public byte[] montarSaidaSistema(byte[] dados);

    public byte[] montarSenha(byte[] dados, String senha);

    /**
     * nivel and acao arrive as int, unlike the byte values of the other methods, so narrowing them
     * falls to the implementation.
     */
    public byte[] montarSenhaProgramacao(byte[] dados, String senha, int nivel, int acao);

    public byte[] montarApagarSenhaProgramacao(byte[] dados, int nivel);

    public byte[] montarQuatro_Dois_Fios(byte[] dados, byte laco, byte numeroFios, byte classe);
}
