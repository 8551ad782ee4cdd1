package br.com.BRISARO.programadorLinhaIncendio.model;

import java.util.ArrayList;

/**
 * The central's memory (E2PROM) as the program keeps it: Util.TAM_MATRIZ rows of 8 bytes, 31360
 * bytes in all, the same bytes as a programming file and as central.programacao. A byte's linear
 * address is bloco * 256 + offset (both unsigned), its row address / 8 and its column address % 8.
 * Every area starts on a 16-byte boundary and travels in 16-byte blocks (TAM_BLOCO_PADRAO).
 *
 * <p>Block lists (getDados*): each entry is {quantidade, bloco, offset} for "read" and
 * {quantidade, bloco, offset, dados...} for "write", quantidade being the number of data bytes
 * (16). The read and write lists of an area cover the same addresses in the same order. Unused
 * and erased bytes are 0xFF.
 *
 * <pre>
 * Address  Size        Area
 * 0x0000   16          version: [0] major, [1] middle, [2] minor ("0.2.4"); [3..15] reserved
 * 0x0010   16          system: [0] silence time, [1] class of laços 0-1, [2] class of laços 2-3,
 *                      [3..6] 2/4-wire count of laços 0..3 (2 or 4); [7..15] reserved
 * 0x0020   16          installer (master) password: [0..3] four digits 0..9, one per byte
 * 0x0030   208         reserved
 * 0x0100   396 x 16    sensor names, sensor i = laço * 99 + device (4 laços x 99) at
 *                      0x0100 + i * 16 (16 characters, 0xFF = empty)
 * 0x19C0   64          reserved
 * 0x1A00   396 x 4     sensor data, sensor i at 0x1A00 + i * 4: [0] situation/type (low nibble
 *                      type: 0xF none, 2 thermal, 3 rate-of-rise, 7 smoke, 4 caution; 6 as a
 *                      whole byte = conventional), [1] zone 0..63, [2] characteristic (high
 *                      nibble 1 = rate-of-rise, low nibble sensitivity class), [3] reserved
 * 0x2030   208         reserved
 * 0x2100   64 x 64     zones, zone z at 0x2100 + z * 64: [0..15] name, [16] type/characteristics
 *                      (bit 6 activated, bit 4 infinite, bit 0 with silence), [17] hours,
 *                      [18] minutes, [19] pre-alarm, [20] number of outputs, [21..31] reserved,
 *                      [32..63] 16 outputs of 2 bytes: 0xAA 0xAA siren, 0xBB zone = zone,
 *                      laço device = device, 0xFF 0xFF empty
 * 0x3100   208         GPRS set 1: [0..63] APN1, [64..127] IP1, [128..159] login1,
 *                      [160..191] senha1, [192..195] porta1, [196..199] conta1, [200..203] PIN1,
 *                      [204] modo duplo, [205..207] reserved (text fields padded with spaces,
 *                      0xFF when empty)
 * 0x31D0   48          reserved
 * 0x3200   208         GPRS set 2: same offsets for APN2, IP2, login2, senha2, porta2, conta2,
 *                      PIN2; [204..207] reserved
 * 0x32D0   16          SMS phone (Vulcano 200 from 0.2.4, list ...2Telefone only)
 * 0x32E0   32          reserved
 * 0x3300   16          access report counter: [0] high, [1] low byte of the number of entries
 * 0x3310   128 x 16    access entries, entry i at 0x3310 + i * 16: [0] day, [1] month,
 *                      [2] year (2000 + value), [3] hour, [4] minute, [5] second, [6] level
 *                      (0, 1, 2; 255 = empty slot), [7..10] password, four digits 0..9 one per
 *                      byte; [11..15] reserved
 * 0x3B10   240         reserved
 * 0x3C00   16          event report counter: [0] high, [1] low byte of the number of entries
 * 0x3C10   999 x 16    event entries, entry i at 0x3C10 + i * 16, up to the end (0x7A80)
 * </pre>
 *
 * <p>Event entry, standard layout (Vulcano / Vulcano 400, and any model before 0.2.0): [0] day,
 * [1] month, [2] year (2000 + value), [3] hour, [4] minute, [5] second, [6] motive (an id of the
 * eventos table), [7] laço 0..3, [8] device 0..98; [9..15] reserved. Layout of the firmware
 * adapted to the fire standard (VersaoAdequacaoNorma: not the Vulcano/400 ID, version 0.2.0 or
 * later): [0] motive, [1] laço, [2] device, [3] year, [4] month, [5] day, [6] hour, [7] minute,
 * [8] second; [9..15] reserved.
 *
 * <p>Report encodings: all numbers are plain binary (not BCD), counters are big-endian. An entry
 * has no date when its day byte is 0x00 or 0xFF; its date then reads "0000-00-00". An event has
 * no device when its laço byte is 0xFF; "quem gerou" then reads "++", otherwise the laço digit
 * followed by the device number ("212" = laço 2, device 12). Dates read "yyyy-mm-dd", times
 * "hh:mm:ss".
 */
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
