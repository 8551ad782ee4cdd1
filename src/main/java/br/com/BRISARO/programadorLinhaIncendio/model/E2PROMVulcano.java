package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;

import java.util.ArrayList;
import java.util.Arrays;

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
 *                      [18] minutes, [19] pre-alarm, [20] number of outputs (0xFF erased = 0),
 *                      [21..31] reserved,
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

    static final int TAM_BLOCO = 16;
    static final int END_VERSAO = 0x0000;
    static final int END_SISTEMA = 0x0010;
    static final int END_SENHA_MESTRE = 0x0020;
    static final int END_NOME_SENSOR = 0x0100;
    static final int END_DADOS_SENSOR = 0x1A00;
    static final int END_ZONAS = 0x2100;
    static final int END_GPRS1 = 0x3100;
    static final int END_GPRS2 = 0x3200;
    static final int END_TELEFONE = 0x32D0;
    static final int END_CONTADOR_ACESSOS = 0x3300;
    static final int END_ACESSOS = 0x3310;
    static final int END_CONTADOR_EVENTOS = 0x3C00;
    static final int END_EVENTOS = 0x3C10;
    static final int QUANT_SENSORES = 396;
    static final int TAM_DADOS_SENSOR = 4;
    static final int QUANT_ZONAS = 64;
    static final int TAM_ZONA = 64;
    static final int TAM_GPRS = 208;
    static final int MAX_ACESSOS = 128;
    static final int MAX_EVENTOS = 999;
    // Deslocamentos dentro de um conjunto GPRS
    static final int GPRS_APN = 0, GPRS_IP = 64, GPRS_LOGIN = 128, GPRS_SENHA = 160, GPRS_PORTA = 192,
            GPRS_CONTA = 196, GPRS_PIN = 200, GPRS_MODO_DUPLO = 204;

    private final byte[][] matrizProgramacao = new byte[Util.TAM_MATRIZ][8];

    /**
     * Starts erased: every byte 0xFF.
     */
    public E2PROMVulcano() {
        for (byte[] linha : matrizProgramacao) {
            Arrays.fill(linha, (byte) 0xFF);
        }
    }

    //**************************************************************************
    //          Acesso à matriz
    //**************************************************************************
    public byte[][] getMatrizProgramacao() {
        return matrizProgramacao;
    }

    /**
     * Copies the rows into this memory's own matrix, so the caller's array stays apart from it.
     */
    public void setMatrizProgramacao(byte[][] matriz) {
        for (int i = 0; i < Util.TAM_MATRIZ; i++) {
            System.arraycopy(matriz[i], 0, matrizProgramacao[i], 0, 8);
        }
    }

    public void escreveNaMatrizPorEndereco(byte bloco, byte offset, byte[] dados) {
        gravar(endereco(bloco, offset), dados, dados.length);
    }

    private int endereco(byte bloco, byte offset) {
        return (bloco & 0xFF) * 256 + (offset & 0xFF);
    }

    private byte[] ler(int endereco, int tamanho) {
        byte[] dados = new byte[tamanho];
        for (int i = 0; i < tamanho; i++) {
            dados[i] = matrizProgramacao[(endereco + i) / 8][(endereco + i) % 8];
        }
        return dados;
    }

    // Grava no máximo "tamanho" bytes: os setters do controle podem entregar textos maiores que o campo.
    private void gravar(int endereco, byte[] dados, int tamanho) {
        for (int i = 0; i < Math.min(tamanho, dados.length); i++) {
            matrizProgramacao[(endereco + i) / 8][(endereco + i) % 8] = dados[i];
        }
    }

    private void gravar(int endereco, byte valor) {
        matrizProgramacao[endereco / 8][endereco % 8] = valor;
    }

    private int lerSemSinal(int endereco) {
        return matrizProgramacao[endereco / 8][endereco % 8] & 0xFF;
    }

    private String lerTexto(int endereco, int tamanho) {
        return Util.getUtil().converterArrayByteParaString(ler(endereco, tamanho));
    }

    /**
     * One list entry: {16, bloco, offset} to read, followed by the block's 16 bytes to write.
     */
    private byte[] bloco(int endereco, String modo) {
        byte[] cabecalho = {(byte) TAM_BLOCO, (byte) (endereco / 256), (byte) (endereco % 256)};
        if (!"write".equals(modo)) {
            return cabecalho;
        }
        byte[] entrada = Arrays.copyOf(cabecalho, 3 + TAM_BLOCO);
        System.arraycopy(ler(endereco, TAM_BLOCO), 0, entrada, 3, TAM_BLOCO);
        return entrada;
    }

    private ArrayList<byte[]> adicionarBlocos(ArrayList<byte[]> lista, String modo, int endereco, int quantBlocos) {
        for (int i = 0; i < quantBlocos; i++) {
            lista.add(bloco(endereco + i * TAM_BLOCO, modo));
        }
        return lista;
    }

    public byte[] getVersaoCentral() {
        return ler(END_VERSAO, 3);
    }

    //**************************************************************************
    //          Listas de blocos
    //**************************************************************************
    public ArrayList<byte[]> getDadosTodosBlocosSistema(ArrayList<byte[]> lista, String modo) {
        return adicionarBlocos(lista, modo, END_VERSAO, 2);
    }

    public ArrayList<byte[]> getDadosSistemaSenhaMestre(ArrayList<byte[]> lista, String modo) {
        return adicionarBlocos(lista, modo, END_SENHA_MESTRE, 1);
    }

    public ArrayList<byte[]> getDadosSistemaTempoDeSilencio(ArrayList<byte[]> lista, String modo) {
        return adicionarBlocos(lista, modo, END_SISTEMA, 1);
    }

    public ArrayList<byte[]> getDadosTodosBlocosSensores(ArrayList<byte[]> lista, String modo) {
        adicionarBlocos(lista, modo, END_NOME_SENSOR, QUANT_SENSORES);
        return adicionarBlocos(lista, modo, END_DADOS_SENSOR, QUANT_SENSORES * TAM_DADOS_SENSOR / TAM_BLOCO);
    }

    /**
     * The read entry of one sensor's name block.
     */
    public byte[] getDadosSensorNomeFlexivel(Integer indexSensor) {
        return bloco(END_NOME_SENSOR + indexSensor * TAM_BLOCO, "read");
    }

    public ArrayList<byte[]> getDadosTodosBlocosZona(ArrayList<byte[]> lista, String modo) {
        return adicionarBlocos(lista, modo, END_ZONAS, QUANT_ZONAS * TAM_ZONA / TAM_BLOCO);
    }

    public ArrayList<byte[]> getDadosTodosBlocosConfigGPRS(ArrayList<byte[]> lista, String modo) {
        adicionarBlocos(lista, modo, END_GPRS1, TAM_GPRS / TAM_BLOCO);
        return adicionarBlocos(lista, modo, END_GPRS2, TAM_GPRS / TAM_BLOCO);
    }

    public ArrayList<byte[]> getDadosTodosBlocosConfigGPRS2Telefone(ArrayList<byte[]> lista, String modo) {
        return adicionarBlocos(lista, modo, END_TELEFONE, 1);
    }

    public ArrayList<byte[]> getDadosRelatAcessoContadorGeral(ArrayList<byte[]> lista) {
        return adicionarBlocos(lista, "read", END_CONTADOR_ACESSOS, 1);
    }

    public ArrayList<byte[]> getDadosRelatEventosContadorAtivos(ArrayList<byte[]> lista) {
        return adicionarBlocos(lista, "read", END_CONTADOR_EVENTOS, 1);
    }

    /**
     * One block per entry, for the first "quantidade" entries.
     */
    public ArrayList<byte[]> getDadosTodosBlocosRelatorioAcessos(ArrayList<byte[]> lista, String modo, int quantidade) {
        return adicionarBlocos(lista, modo, END_ACESSOS, quantidade);
    }

    public ArrayList<byte[]> getDadosTodosBlocosRelatorioEventos(ArrayList<byte[]> lista, String modo, int quantidade) {
        return adicionarBlocos(lista, modo, END_EVENTOS, quantidade);
    }

    //**************************************************************************
    //          Sistema
    //**************************************************************************
    public byte[] getSistTempoSilencio() {
        return ler(END_SISTEMA, 1);
    }

    public void setSistTempoSilencio(byte[] tempo) {
        gravar(END_SISTEMA, tempo, 1);
    }

    public byte[] getSistClasseA_Blaco0_1() {
        return ler(END_SISTEMA + 1, 1);
    }

    public void setSistClasseA_Blaco0_1(byte[] classe) {
        gravar(END_SISTEMA + 1, classe, 1);
    }

    public byte[] getSistClasseA_Blaco2_3() {
        return ler(END_SISTEMA + 2, 1);
    }

    public void setSistClasseA_Blaco2_3(byte[] classe) {
        gravar(END_SISTEMA + 2, classe, 1);
    }

    public byte[] getSistQuantPrograma2_4fiosLaco0(int laco) {
        return ler(END_SISTEMA + 3 + laco, 1);
    }

    public void setSistQuantPrograma2_4fios(byte[] quantFios, int laco) {
        gravar(END_SISTEMA + 3 + laco, quantFios, 1);
    }

    public void setSistSenhaInstalador(byte[] senha) {
        gravar(END_SENHA_MESTRE, senha, 4);
    }

    //**************************************************************************
    //          Sensores (índice = laço * 99 + dispositivo)
    //**************************************************************************
    public String getSensorNomeFlexivel(int indexSensor) {
        return lerTexto(END_NOME_SENSOR + indexSensor * TAM_BLOCO, TAM_BLOCO);
    }

    public void setSensorNomeFlexivel(int indexSensor, byte[] nome) {
        gravar(END_NOME_SENSOR + indexSensor * TAM_BLOCO, nome, TAM_BLOCO);
    }

    public byte[] getSensorSituacaoTipo(int indexSensor) {
        return ler(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR, 1);
    }

    public void setSensorSituacaoTipo(int indexSensor, byte situacaoTipo) {
        gravar(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR, situacaoTipo);
    }

    public byte[] getSensorZonaVinculada(int indexSensor) {
        return ler(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR + 1, 1);
    }

    public void setSensorZonaVinculada(int indexSensor, byte zona) {
        gravar(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR + 1, zona);
    }

    public byte[] getSensorCaracteristica(int indexSensor) {
        return ler(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR + 2, 1);
    }

    public void setSensorCaracteristica(int indexSensor, byte caracteristica) {
        gravar(END_DADOS_SENSOR + indexSensor * TAM_DADOS_SENSOR + 2, caracteristica);
    }

    //**************************************************************************
    //          Zonas
    //**************************************************************************
    private int enderecoZona(int indexZona) {
        return END_ZONAS + indexZona * TAM_ZONA;
    }

    public String getZonaNome(int indexZona) {
        return lerTexto(enderecoZona(indexZona), TAM_BLOCO);
    }

    public void setZonaNome(int indexZona, byte[] nome) {
        gravar(enderecoZona(indexZona), nome, TAM_BLOCO);
    }

    public byte[] getZonasTipoCaracteristicas(int indexZona) {
        return ler(enderecoZona(indexZona) + 16, 1);
    }

    public void setZonasTipoCaracteristicas(int indexZona, byte tipoCaracteristicas) {
        gravar(enderecoZona(indexZona) + 16, tipoCaracteristicas);
    }

    public byte[] getZonasAcionaHoras(int indexZona) {
        return ler(enderecoZona(indexZona) + 17, 1);
    }

    public void setZonasAcionaHoras(int indexZona, byte horas) {
        gravar(enderecoZona(indexZona) + 17, horas);
    }

    public byte[] getZonasAcionaMinutos(int indexZona) {
        return ler(enderecoZona(indexZona) + 18, 1);
    }

    public void setZonasAcionaMinutos(int indexZona, byte minutos) {
        gravar(enderecoZona(indexZona) + 18, minutos);
    }

    public byte[] getZonasAcionaPreDisparo(int indexZona) {
        return ler(enderecoZona(indexZona) + 19, 1);
    }

    public void setZonasAcionaPreDisparo(int indexZona, byte preDisparo) {
        gravar(enderecoZona(indexZona) + 19, preDisparo);
    }

    public int getZonasQuantTabelaMemoria(byte zona) {
        int quantidade = lerSemSinal(enderecoZona(zona & 0xFF) + 20);
        // Contagem apagada: a próxima saída vai para o índice 0, dentro da tabela da zona.
        return quantidade == 0xFF ? 0 : quantidade;
    }

    public void setZonasQuantTabelaMemoria(byte zona, byte quantidade) {
        gravar(enderecoZona(zona & 0xFF) + 20, quantidade);
    }

    /**
     * The zone's 16 output pairs, 32 bytes.
     */
    public byte[] getZonasSaida0_16(int indexZona) {
        return ler(enderecoZona(indexZona) + 32, 32);
    }

    public void setZonasSaida0_16porIndexNaTabela(byte zona, int indexTabela, byte[] saida) {
        setZonasSaida0_16porIndexNaTabela(zona & 0xFF, indexTabela, saida);
    }

    public void setZonasSaida0_16porIndexNaTabela(int indexZona, int indexTabela, byte[] saida) {
        gravar(enderecoZona(indexZona) + 32 + indexTabela * 2, saida, 2);
    }

    //**************************************************************************
    //          Configuração GPRS
    //**************************************************************************
    public byte[] getConfigGPRS_APN1() {
        return ler(END_GPRS1 + GPRS_APN, 64);
    }

    public void setConfigGPRS_APN1(byte[] apn) {
        gravar(END_GPRS1 + GPRS_APN, apn, 64);
    }

    public byte[] getConfigGPRS_APN2() {
        return ler(END_GPRS2 + GPRS_APN, 64);
    }

    public void setConfigGPRS_APN2(byte[] apn) {
        gravar(END_GPRS2 + GPRS_APN, apn, 64);
    }

    public byte[] getConfigGPRS_IP1() {
        return ler(END_GPRS1 + GPRS_IP, 64);
    }

    public void setConfigGPRS_IP1(byte[] ip) {
        gravar(END_GPRS1 + GPRS_IP, ip, 64);
    }

    public byte[] getConfigGPRS_IP2() {
        return ler(END_GPRS2 + GPRS_IP, 64);
    }

    public void setConfigGPRS_IP2(byte[] ip) {
        gravar(END_GPRS2 + GPRS_IP, ip, 64);
    }

    public byte[] getConfigGPRS_login1() {
        return ler(END_GPRS1 + GPRS_LOGIN, 32);
    }

    public void setConfigGPRS_login1(byte[] login) {
        gravar(END_GPRS1 + GPRS_LOGIN, login, 32);
    }

    public byte[] getConfigGPRS_login2() {
        return ler(END_GPRS2 + GPRS_LOGIN, 32);
    }

    public void setConfigGPRS_login2(byte[] login) {
        gravar(END_GPRS2 + GPRS_LOGIN, login, 32);
    }

    public byte[] getConfigGPRS_senha1() {
        return ler(END_GPRS1 + GPRS_SENHA, 32);
    }

    public void setConfigGPRS_senha1(byte[] senha) {
        gravar(END_GPRS1 + GPRS_SENHA, senha, 32);
    }

    public byte[] getConfigGPRS_senha2() {
        return ler(END_GPRS2 + GPRS_SENHA, 32);
    }

    public void setConfigGPRS_senha2(byte[] senha) {
        gravar(END_GPRS2 + GPRS_SENHA, senha, 32);
    }

    public byte[] getConfigGPRS_porta1() {
        return ler(END_GPRS1 + GPRS_PORTA, 4);
    }

    public void setConfigGPRS_porta1(byte[] porta) {
        gravar(END_GPRS1 + GPRS_PORTA, porta, 4);
    }

    public byte[] getConfigGPRS_porta2() {
        return ler(END_GPRS2 + GPRS_PORTA, 4);
    }

    public void setConfigGPRS_porta2(byte[] porta) {
        gravar(END_GPRS2 + GPRS_PORTA, porta, 4);
    }

    public byte[] getConfigGPRS_conta1() {
        return ler(END_GPRS1 + GPRS_CONTA, 4);
    }

    public void setConfigGPRS_conta1(byte[] conta) {
        gravar(END_GPRS1 + GPRS_CONTA, conta, 4);
    }

    public byte[] getConfigGPRS_conta2() {
        return ler(END_GPRS2 + GPRS_CONTA, 4);
    }

    public void setConfigGPRS_conta2(byte[] conta) {
        gravar(END_GPRS2 + GPRS_CONTA, conta, 4);
    }

    public byte[] getConfigGPRS_PIN1() {
        return ler(END_GPRS1 + GPRS_PIN, 4);
    }

    public void setConfigGPRS_PIN1(byte[] pin) {
        gravar(END_GPRS1 + GPRS_PIN, pin, 4);
    }

    public byte[] getConfigGPRS_PIN2() {
        return ler(END_GPRS2 + GPRS_PIN, 4);
    }

    public void setConfigGPRS_PIN2(byte[] pin) {
        gravar(END_GPRS2 + GPRS_PIN, pin, 4);
    }

    public byte[] getConfigGPRS_modoDuplo() {
        return ler(END_GPRS1 + GPRS_MODO_DUPLO, 1);
    }

    public void setConfigGPRS_modoDuplo(byte[] modoDuplo) {
        gravar(END_GPRS1 + GPRS_MODO_DUPLO, modoDuplo, 1);
    }

    public byte[] getTelefoneSMS() {
        return ler(END_TELEFONE, 16);
    }

    public void setTelefoneSMS(byte[] telefone) {
        gravar(END_TELEFONE, telefone, 16);
    }

    //**************************************************************************
    //          Relatórios de acessos e de eventos
    //**************************************************************************
    private String doisDigitos(int valor) {
        return (valor < 10 ? "0" : "") + valor;
    }

    // Data "yyyy-mm-dd" a partir dos bytes binários; dia 0x00 ou 0xFF = sem data ("0000-00-00").
    private String data(int dia, int mes, int ano) {
        if (dia == 0 || dia == 0xFF) {
            return "0000-00-00";
        }
        return (2000 + ano) + "-" + doisDigitos(mes) + "-" + doisDigitos(dia);
    }

    private String hora(int horas, int minutos, int segundos) {
        return doisDigitos(horas) + ":" + doisDigitos(minutos) + ":" + doisDigitos(segundos);
    }

    // Laço 0xFF = evento sem dispositivo.
    private String quemGerou(int laco, int dispositivo) {
        if (laco == 0xFF) {
            return "++";
        }
        return Integer.toString(laco) + dispositivo;
    }

    private int contador(int endereco) {
        return (lerSemSinal(endereco) << 8) | lerSemSinal(endereco + 1);
    }

    private void apagar(int endereco, int tamanho) {
        for (int i = 0; i < tamanho; i++) {
            gravar(endereco + i, (byte) 0xFF);
        }
    }

    public int getRelatAcessoContadorAtivos() {
        return contador(END_CONTADOR_ACESSOS);
    }

    public int getRelatContadorAtivos() {
        return contador(END_CONTADOR_EVENTOS);
    }

    private int enderecoAcesso(int index) {
        return END_ACESSOS + index * TAM_BLOCO;
    }

    public String getRelatDiaMesAnoRelatAcesso(int index) {
        int endereco = enderecoAcesso(index);
        return data(lerSemSinal(endereco), lerSemSinal(endereco + 1), lerSemSinal(endereco + 2));
    }

    public String getRelatHoraMinutoSegundoRelatAcessos(int index) {
        int endereco = enderecoAcesso(index);
        return hora(lerSemSinal(endereco + 3), lerSemSinal(endereco + 4), lerSemSinal(endereco + 5));
    }

    public String getRelatAcessoProgNivel(int index) {
        return String.valueOf(lerSemSinal(enderecoAcesso(index) + 6));
    }

    public String getRelatAcessoProgSenha(int index) {
        String senha = "";
        for (int i = 0; i < 4; i++) {
            senha += lerSemSinal(enderecoAcesso(index) + 7 + i);
        }
        return senha;
    }

    private int enderecoEvento(int index) {
        return END_EVENTOS + index * TAM_BLOCO;
    }

    public String getRelatDiaMesAnoRelatEventos(int index) {
        int endereco = enderecoEvento(index);
        return data(lerSemSinal(endereco), lerSemSinal(endereco + 1), lerSemSinal(endereco + 2));
    }

    public String getRelatHoraMinutoSegundoRelatEventos(int index) {
        int endereco = enderecoEvento(index);
        return hora(lerSemSinal(endereco + 3), lerSemSinal(endereco + 4), lerSemSinal(endereco + 5));
    }

    public int getRelatMotivo(int index) {
        return lerSemSinal(enderecoEvento(index) + 6);
    }

    public String getRelatQuemGerou(int index) {
        return quemGerou(lerSemSinal(enderecoEvento(index) + 7), lerSemSinal(enderecoEvento(index) + 8));
    }

    public String getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(int index) {
        int endereco = enderecoEvento(index);
        return data(lerSemSinal(endereco + 5), lerSemSinal(endereco + 4), lerSemSinal(endereco + 3));
    }

    public String getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(int index) {
        int endereco = enderecoEvento(index);
        return hora(lerSemSinal(endereco + 6), lerSemSinal(endereco + 7), lerSemSinal(endereco + 8));
    }

    public int getRelatMotivoVersaoAdequacaoNorma(int index) {
        return lerSemSinal(enderecoEvento(index));
    }

    public String getRelatQuemGerouVersaoAdequacaoNorma(int index) {
        return quemGerou(lerSemSinal(enderecoEvento(index) + 1), lerSemSinal(enderecoEvento(index) + 2));
    }

    /**
     * Erases the event entries (0xFF) and keeps the counter, which the controller reads next.
     */
    public void zeraTodosRelatorioEventos() {
        apagar(END_EVENTOS, MAX_EVENTOS * TAM_BLOCO);
    }

    /**
     * Erases the access entries (0xFF) and keeps the counter.
     */
    public void zerarTodosRelatorioAcesso() {
        apagar(END_ACESSOS, MAX_ACESSOS * TAM_BLOCO);
    }
}
