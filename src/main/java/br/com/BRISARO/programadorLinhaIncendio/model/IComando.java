package br.com.BRISARO.programadorLinhaIncendio.model;

public interface IComando {

    public byte[] montarACKApagaRelatorio(byte[] p0);

    public byte[] montarACKAutoBusca(byte[] p0, byte p1);

    public byte[] montarACKDataEHora(byte[] p0);

    public byte[] montarACKInicioFimAutoBusca(byte[] p0, byte p1);

    public byte[] montarACKProgZonasDeSaida(byte[] p0);

    public byte[] montarACKQuatro_Dois_Fios(byte[] p0);

    public byte[] montarACKRead(byte[] p0);

    public byte[] montarACKSaidaSistema(byte[] p0);

    public byte[] montarACKSenha(byte[] p0);

    public byte[] montarACKSenhaProgramacao(byte[] p0);

    public byte[] montarACKWrite(byte[] p0);

    public byte[] montarApagaRelatorio(byte[] p0);

    public byte[] montarAutoBusca(byte[] p0, byte p1);

    public byte[] montarComandoHandshake(byte[] p0);

    public byte[] montarDataEHora(byte[] p0);

    public byte[] montarEnviarComando(byte[] p0, byte[] p1);

    public byte[] montarNACK(byte[] p0, byte p1);

    public byte[] montarProgZonasDeSaida(byte[] p0, byte p1, byte p2, byte p3, byte p4);

    public byte[] montarReceberComando(byte[] p0, byte[] p1);

    public byte[] montarSaidaSistema(byte[] p0);

    public byte[] montarSenha(byte[] p0, String p1);

    public byte[] montarSenhaProgramacao(byte[] p0, String p1, int p2, int p3);

    public byte[] montarApagarSenhaProgramacao(byte[] p0, int p1);

    public byte[] montarQuatro_Dois_Fios(byte[] p0, byte p1, byte p2, byte p3);
}
