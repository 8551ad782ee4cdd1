package br.com.BRISARO.programadorLinhaIncendio.model;

import java.util.ArrayList;

public class E2PROMVulcano implements IE2PROM {

    public void escreveNaMatrizPorEndereco(byte p0, byte p1, byte[] p2) {
    }

    public byte[] getConfigGPRS_APN1() {
        return null;
    }

    public byte[] getConfigGPRS_APN2() {
        return null;
    }

    public byte[] getConfigGPRS_IP1() {
        return null;
    }

    public byte[] getConfigGPRS_IP2() {
        return null;
    }

    public byte[] getConfigGPRS_PIN1() {
        return null;
    }

    public byte[] getConfigGPRS_PIN2() {
        return null;
    }

    public byte[] getConfigGPRS_conta1() {
        return null;
    }

    public byte[] getConfigGPRS_conta2() {
        return null;
    }

    public byte[] getConfigGPRS_login1() {
        return null;
    }

    public byte[] getConfigGPRS_login2() {
        return null;
    }

    public byte[] getConfigGPRS_modoDuplo() {
        return null;
    }

    public byte[] getConfigGPRS_porta1() {
        return null;
    }

    public byte[] getConfigGPRS_porta2() {
        return null;
    }

    public byte[] getConfigGPRS_senha1() {
        return null;
    }

    public byte[] getConfigGPRS_senha2() {
        return null;
    }

    public ArrayList<byte[]> getDadosRelatAcessoContadorGeral(ArrayList<byte[]> p0) {
        return null;
    }

    public ArrayList<byte[]> getDadosRelatEventosContadorAtivos(ArrayList<byte[]> p0) {
        return null;
    }

    public byte[] getDadosSensorNomeFlexivel(Integer p0) {
        return null;
    }

    public ArrayList<byte[]> getDadosSistemaSenhaMestre(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosSistemaTempoDeSilencio(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosConfigGPRS(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosConfigGPRS2Telefone(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosSensores(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosSistema(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosZona(ArrayList<byte[]> p0, String p1) {
        return null;
    }

    public byte[][] getMatrizProgramacao() {
        return null;
    }

    public int getRelatAcessoContadorAtivos() {
        return 0;
    }

    public String getRelatAcessoProgNivel(int p0) {
        return null;
    }

    public String getRelatAcessoProgSenha(int p0) {
        return null;
    }

    public int getRelatContadorAtivos() {
        return 0;
    }

    public String getRelatDiaMesAnoRelatAcesso(int p0) {
        return null;
    }

    public String getRelatDiaMesAnoRelatEventos(int p0) {
        return null;
    }

    public String getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(int p0) {
        return null;
    }

    public String getRelatHoraMinutoSegundoRelatAcessos(int p0) {
        return null;
    }

    public String getRelatHoraMinutoSegundoRelatEventos(int p0) {
        return null;
    }

    public String getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(int p0) {
        return null;
    }

    public int getRelatMotivo(int p0) {
        return 0;
    }

    public int getRelatMotivoVersaoAdequacaoNorma(int p0) {
        return 0;
    }

    public String getRelatQuemGerou(int p0) {
        return null;
    }

    public String getRelatQuemGerouVersaoAdequacaoNorma(int p0) {
        return null;
    }

    public byte[] getSensorCaracteristica(int p0) {
        return null;
    }

    public String getSensorNomeFlexivel(int p0) {
        return null;
    }

    public byte[] getSensorSituacaoTipo(int p0) {
        return null;
    }

    public byte[] getSensorZonaVinculada(int p0) {
        return null;
    }

    public byte[] getSistClasseA_Blaco0_1() {
        return null;
    }

    public byte[] getSistClasseA_Blaco2_3() {
        return null;
    }

    public byte[] getSistQuantPrograma2_4fiosLaco0(int p0) {
        return null;
    }

    public byte[] getSistTempoSilencio() {
        return null;
    }

    public byte[] getTelefoneSMS() {
        return null;
    }

    public byte[] getVersaoCentral() {
        return null;
    }

    public String getZonaNome(int p0) {
        return null;
    }

    public byte[] getZonasAcionaHoras(int p0) {
        return null;
    }

    public byte[] getZonasAcionaMinutos(int p0) {
        return null;
    }

    public byte[] getZonasAcionaPreDisparo(int p0) {
        return null;
    }

    public int getZonasQuantTabelaMemoria(byte p0) {
        return 0;
    }

    public byte[] getZonasSaida0_16(int p0) {
        return null;
    }

    public byte[] getZonasTipoCaracteristicas(int p0) {
        return null;
    }

    public void setConfigGPRS_APN1(byte[] p0) {
    }

    public void setConfigGPRS_APN2(byte[] p0) {
    }

    public void setConfigGPRS_IP1(byte[] p0) {
    }

    public void setConfigGPRS_IP2(byte[] p0) {
    }

    public void setConfigGPRS_PIN1(byte[] p0) {
    }

    public void setConfigGPRS_PIN2(byte[] p0) {
    }

    public void setConfigGPRS_conta1(byte[] p0) {
    }

    public void setConfigGPRS_conta2(byte[] p0) {
    }

    public void setConfigGPRS_login1(byte[] p0) {
    }

    public void setConfigGPRS_login2(byte[] p0) {
    }

    public void setConfigGPRS_modoDuplo(byte[] p0) {
    }

    public void setConfigGPRS_porta1(byte[] p0) {
    }

    public void setConfigGPRS_porta2(byte[] p0) {
    }

    public void setConfigGPRS_senha1(byte[] p0) {
    }

    public void setConfigGPRS_senha2(byte[] p0) {
    }

    public void setMatrizProgramacao(byte[][] p0) {
    }

    public void setSensorCaracteristica(int p0, byte p1) {
    }

    public void setSensorNomeFlexivel(int p0, byte[] p1) {
    }

    public void setSensorSituacaoTipo(int p0, byte p1) {
    }

    public void setSensorZonaVinculada(int p0, byte p1) {
    }

    public void setSistClasseA_Blaco0_1(byte[] p0) {
    }

    public void setSistClasseA_Blaco2_3(byte[] p0) {
    }

    public void setSistQuantPrograma2_4fios(byte[] p0, int p1) {
    }

    public void setSistSenhaInstalador(byte[] p0) {
    }

    public void setSistTempoSilencio(byte[] p0) {
    }

    public void setTelefoneSMS(byte[] p0) {
    }

    public void setZonaNome(int p0, byte[] p1) {
    }

    public void setZonasAcionaHoras(int p0, byte p1) {
    }

    public void setZonasAcionaMinutos(int p0, byte p1) {
    }

    public void setZonasAcionaPreDisparo(int p0, byte p1) {
    }

    public void setZonasQuantTabelaMemoria(byte p0, byte p1) {
    }

    public void setZonasSaida0_16porIndexNaTabela(byte p0, int p1, byte[] p2) {
    }

    public void setZonasSaida0_16porIndexNaTabela(int p0, int p1, byte[] p2) {
    }

    public void setZonasTipoCaracteristicas(int p0, byte p1) {
    }

    public void zeraTodosRelatorioEventos() {
    }

    public void zerarTodosRelatorioAcesso() {
    }

    public ArrayList<byte[]> getDadosTodosBlocosRelatorioEventos(ArrayList<byte[]> p0, String p1, int p2) {
        return null;
    }

    public ArrayList<byte[]> getDadosTodosBlocosRelatorioAcessos(ArrayList<byte[]> p0, String p1, int p2) {
        return null;
    }
}
