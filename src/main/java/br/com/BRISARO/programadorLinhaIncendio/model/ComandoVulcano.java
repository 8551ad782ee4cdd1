package br.com.BRISARO.programadorLinhaIncendio.model;

public class ComandoVulcano implements IComando {

    public byte[] montarACKApagaRelatorio(byte[] p0) {
        return null;
    }

    public byte[] montarACKAutoBusca(byte[] p0, byte p1) {
        return null;
    }

    public byte[] montarACKDataEHora(byte[] p0) {
        return null;
    }

    public byte[] montarACKInicioFimAutoBusca(byte[] p0, byte p1) {
        return null;
    }

    public byte[] montarACKProgZonasDeSaida(byte[] p0) {
        return null;
    }

    public byte[] montarACKQuatro_Dois_Fios(byte[] p0) {
        return null;
    }

    public byte[] montarACKRead(byte[] p0) {
        return null;
    }

    public byte[] montarACKSaidaSistema(byte[] p0) {
        return null;
    }

    public byte[] montarACKSenha(byte[] p0) {
        return null;
    }

    public byte[] montarACKSenhaProgramacao(byte[] p0) {
        return null;
    }

    public byte[] montarACKWrite(byte[] p0) {
        return null;
    }

    public byte[] montarApagaRelatorio(byte[] p0) {
        return null;
    }

    public byte[] montarAutoBusca(byte[] p0, byte p1) {
        return null;
    }

    public byte[] montarComandoHandshake(byte[] p0) {
        return null;
    }

    public byte[] montarDataEHora(byte[] p0) {
        return null;
    }

    public byte[] montarEnviarComando(byte[] p0, byte[] p1) {
        return null;
    }

    public byte[] montarNACK(byte[] p0, byte p1) {
        return null;
    }

    public byte[] montarProgZonasDeSaida(byte[] p0, byte p1, byte p2, byte p3, byte p4) {
        return null;
    }

    public byte[] montarReceberComando(byte[] p0, byte[] p1) {
        return null;
    }

    public byte[] montarSaidaSistema(byte[] p0) {
        return null;
    }

    public byte[] montarSenha(byte[] p0, String p1) {
        return null;
    }

    public byte[] montarSenhaProgramacao(byte[] p0, String p1, int p2, int p3) {
        return null;
    }

    public byte[] montarApagarSenhaProgramacao(byte[] p0, int p1) {
        return null;
    }

    public byte[] montarQuatro_Dois_Fios(byte[] p0, byte p1, byte p2, byte p3) {
        return null;
    }
}
