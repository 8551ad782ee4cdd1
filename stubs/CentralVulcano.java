// STAND-IN FOR THE DEVICE: this file simulates a Vulcano fire-alarm central on a serial port so
// that the program can be run and tested on a machine without the real central. It is not part of
// the program and not a description of the real device. Start it with stubs/central.sh.

import com.fazecast.jSerialComm.SerialPort;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central substituta (stand-in). Faz o papel da central mestre, do lado da central do protocolo
 * descrito em ComandoVulcano: manda o handshake 0x11 a cada segundo até o programa responder,
 * depois pede (0x12) e atende cada resposta; sem resposta por 10 pedidos seguidos, ou depois de
 * uma senha recusada ou da saída (0x18), volta ao handshake 2 s depois. A memória de 31360 bytes
 * segue o mapa de E2PROMVulcano, e a central escreve nela os seus relatórios de acessos e de
 * eventos.
 *
 * <pre>
 * java -cp jSerialComm-2.11.4.jar stubs/CentralVulcano.java [opções]
 *   --porta /dev/ttyV1          porta da central
 *   --modelo "Vulcano 200"      Vulcano, Vulcano 400 (id -69) ou Vulcano 200 (id -35)
 *   --versao 0.2.4              bytes de versão gravados no endereço 0
 *   --senha 1234                senha do instalador (nível 0)
 *   --dispositivos 0:1,0:2,1:5  laço:dispositivo achados pela auto-busca
 *   --arquivo prog.xml          memória inicial (arquivo de programação); sem ele, apagada (0xFF)
 * </pre>
 * Ao ligar, registra o evento LIGADO e um TESTE ENDEREÇADO de cada dispositivo da lista.
 */
public class CentralVulcano {

    static final int TAM_MEMORIA = 31360;
    static final int END_SISTEMA = 0x0010, END_SENHA_MESTRE = 0x0020, END_DADOS_SENSOR = 0x1A00, END_ZONAS = 0x2100,
            END_CONTADOR_ACESSOS = 0x3300, END_ACESSOS = 0x3310, END_CONTADOR_EVENTOS = 0x3C00, END_EVENTOS = 0x3C10;
    static final int MAX_ACESSOS = 128, MAX_EVENTOS = 999, QUANT_SENSORES = 396, MAX_SENHAS_NIVEL = 10;
    // Motivos (ids da tabela eventos do programa)
    static final int TESTE_ENDERECADO = 20, LIGADO = 31, ENTROU_PROGRAMACAO = 36, SAIDA_PROGRAMACAO = 37, APAGA_RELATORIO = 46;
    static final byte INICIO = 0x02, ACK = 0x06;

    final byte[] memoria = new byte[TAM_MEMORIA];
    final byte[] versao = new byte[3];
    final byte id;
    final boolean eventosNorma;
    final List<int[]> dispositivos = new ArrayList<>();
    final List<List<String>> senhasNivel = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    final ByteArrayOutputStream recebidos = new ByteArrayOutputStream();
    final SerialPort porta;
    Duration ajusteRelogio = Duration.ZERO;
    int sequencia;

    public static void main(String[] args) throws Exception {
        Map<String, String> op = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            op.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        new CentralVulcano(op).rodar();
    }

    CentralVulcano(Map<String, String> op) throws Exception {
        String modelo = op.getOrDefault("modelo", "Vulcano");
        id = modelo.contains("200") ? (byte) -35 : (byte) -69;
        String[] partesVersao = op.getOrDefault("versao", "0.2.4").split("\\.");
        for (int i = 0; i < 3; i++) {
            versao[i] = (byte) Integer.parseInt(partesVersao[i]);
        }
        int numeroVersao = (versao[1] & 0xFF) * 256 + (versao[2] & 0xFF);
        // Mesma regra do programa (ControladorDeVersao): formato da norma fora do id -69, de 0.2.0 em diante
        eventosNorma = id != -69 && (numeroVersao >= 512 || numeroVersao == 0);
        Arrays.fill(memoria, (byte) 0xFF);
        if (op.containsKey("arquivo")) {
            byte[] arquivo = Files.readAllBytes(Paths.get(op.get("arquivo")));
            System.arraycopy(arquivo, 0, memoria, 0, Math.min(arquivo.length, TAM_MEMORIA));
        }
        System.arraycopy(versao, 0, memoria, 0, 3);
        String senha = op.getOrDefault("senha", "1234");
        for (int i = 0; i < 4; i++) {
            memoria[END_SENHA_MESTRE + i] = (byte) Character.digit(senha.charAt(i), 10);
        }
        for (String d : op.getOrDefault("dispositivos", "0:1,0:2,1:5").split(",")) {
            String[] lacoDispositivo = d.split(":");
            dispositivos.add(new int[]{Integer.parseInt(lacoDispositivo[0].trim()), Integer.parseInt(lacoDispositivo[1].trim())});
        }
        if (contador(END_CONTADOR_ACESSOS) > MAX_ACESSOS) {
            gravarContador(END_CONTADOR_ACESSOS, 0);
        }
        if (contador(END_CONTADOR_EVENTOS) > MAX_EVENTOS) {
            gravarContador(END_CONTADOR_EVENTOS, 0);
        }
        porta = SerialPort.getCommPort(op.getOrDefault("porta", "/dev/ttyV1"));
        System.out.println("Central substituta " + modelo + " " + (versao[0] & 0xFF) + "." + (versao[1] & 0xFF) + "."
                + (versao[2] & 0xFF) + " (id " + id + ", eventos " + (eventosNorma ? "da norma" : "padrão") + ") em "
                + op.getOrDefault("porta", "/dev/ttyV1"));
    }

    void rodar() throws Exception {
        porta.setComPortParameters(115200, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        porta.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
        if (!porta.openPort()) {
            System.out.println("Não abriu a porta " + porta.getSystemPortPath());
            System.exit(1);
        }
        Thread principal = Thread.currentThread();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            principal.interrupt();
            porta.closePort();
            System.out.println("Central substituta parada.");
        }));
        registrarEvento(LIGADO, -1, -1);
        for (int[] d : dispositivos) {
            registrarEvento(TESTE_ENDERECADO, d[0], d[1]);
        }
        try {
            while (true) {
                byte[] r = enviar(0x11, 0);
                if (r != null && r[4] == 0x11 && r[5] == ACK) {
                    sessao();
                    Thread.sleep(2000); // fora da programação antes de oferecer outro handshake
                } else if (r != null) {
                    Thread.sleep(1000); // recusado (NACK); sem resposta já esperou 1 s
                }
            }
        } catch (InterruptedException fim) {
            // Ctrl-C: o gancho de parada fecha a porta
        }
    }

    /** Pede (0x12) e atende o programa até a saída, uma senha recusada ou o silêncio. */
    void sessao() throws Exception {
        int semResposta = 0;
        while (semResposta < 10) {
            byte[] r = enviar(0x12, 0, 0, 0, 0, 0);
            if (r == null) {
                semResposta++;
                continue;
            }
            semResposta = 0;
            int quantidade = r[5] & 0xFF;
            int endereco = r.length > 7 ? (r[6] & 0xFF) * 256 + (r[7] & 0xFF) : 0;
            switch (r[4]) {
                case 0x17:
                    if (!senha(Arrays.copyOfRange(r, 6, 10))) {
                        return;
                    }
                    break;
                case 0x18:
                    enviar(0x18, 1);
                    registrarEvento(SAIDA_PROGRAMACAO, -1, -1);
                    return;
                case 0x19:
                    if (r[5] == ACK) { // fim da auto-busca confirmado de novo: nada a fazer
                        Thread.sleep(300);
                    } else {
                        autoBusca(r[5]);
                    }
                    break;
                case 0x1A:
                    boolean cabe = endereco + quantidade <= TAM_MEMORIA && r.length >= 8 + quantidade;
                    if (cabe) {
                        System.arraycopy(r, 8, memoria, endereco, quantidade);
                        System.arraycopy(versao, 0, memoria, 0, 3); // a versão não se grava
                    }
                    enviar(0x1A, cabe ? 1 : 0);
                    break;
                case 0x1B:
                    int[] dados = new int[endereco + quantidade <= TAM_MEMORIA ? quantidade : 0];
                    for (int i = 0; i < dados.length; i++) {
                        dados[i] = memoria[endereco + i];
                    }
                    enviar(0x1B, dados.length, dados);
                    break;
                case 0x1F:
                    memoria[END_SISTEMA + 3 + r[6]] = r[7];
                    memoria[END_SISTEMA + 1 + r[6] / 2] = r[8];
                    enviar(0x1F, 1);
                    break;
                case 0x20:
                    enviar(0x20, acertarRelogio(r) ? 1 : 0);
                    break;
                case 0x22:
                    enviar(0x22, senhaProgramacao(r[5], r[6], r));
                    break;
                case 0x24:
                    Arrays.fill(memoria, END_CONTADOR_EVENTOS, TAM_MEMORIA, (byte) 0xFF);
                    gravarContador(END_CONTADOR_EVENTOS, 0);
                    registrarEvento(APAGA_RELATORIO, -1, -1);
                    enviar(0x24, 1);
                    break;
                case 0x25:
                    zonaDeSaida(r[5], r[6] & 0xFF, r[7], r[8]);
                    enviar(0x25, 1);
                    break;
                default: // 0x15 NACK: nada a fazer
                    Thread.sleep(300);
            }
        }
        System.out.println("Programa sem resposta: volta ao handshake.");
    }

    boolean senha(byte[] digitos) throws Exception {
        String s = texto(digitos);
        int nivel = s.equals(texto(Arrays.copyOfRange(memoria, END_SENHA_MESTRE, END_SENHA_MESTRE + 4))) ? 0
                : senhasNivel.get(1).contains(s) ? 1 : senhasNivel.get(2).contains(s) ? 2 : -1;
        if (nivel >= 0) {
            registrarAcesso(nivel, digitos);
            registrarEvento(ENTROU_PROGRAMACAO, -1, -1);
        }
        enviar(0x17, nivel);
        return nivel >= 0;
    }

    /** Início (0xFF), um quadro por dispositivo achado (modo 0) e fim (0xFF). */
    void autoBusca(byte modo) throws Exception {
        byte[] resposta = enviar(0x19, 1, 0xFF);
        if (resposta == null || resposta.length < 7 || resposta[6] != 1) {
            return;
        }
        for (int i = 0; i < QUANT_SENSORES; i++) {
            int tipo = memoria[END_DADOS_SENSOR + i * 4] & 0xFF;
            int sensor = i;
            boolean achado = modo == 0 && dispositivos.stream().anyMatch(d -> d[0] * 99 + d[1] == sensor);
            // achado sem tipo vira detector de fumaça (7); os outros ficam sem dispositivo
            memoria[END_DADOS_SENSOR + i * 4] = (byte) (achado ? ((tipo & 0x0F) == 0x0F ? 7 : tipo) : 0xFF);
        }
        if (modo == 0) {
            for (int[] d : dispositivos) {
                resposta = enviar(0x19, 1, d[0], d[1]);
                if (resposta == null || resposta.length < 7 || resposta[6] == 0) {
                    break; // cancelada pelo programa
                }
            }
        }
        enviar(0x19, 1, 0xFF);
    }

    boolean acertarRelogio(byte[] r) {
        try {
            LocalDateTime data = LocalDateTime.of(2000 + r[8], r[7], r[6], r[9], r[10], r[11]);
            ajusteRelogio = Duration.between(LocalDateTime.now(), data);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /** acao 1 inclui, 0 remove a senha, 2 remove todas do nível. 2 = memória de senhas cheia. */
    int senhaProgramacao(byte acao, byte nivel, byte[] r) {
        if (nivel != 1 && nivel != 2) {
            return 0;
        }
        List<String> senhas = senhasNivel.get(nivel);
        String s = r.length >= 11 ? texto(Arrays.copyOfRange(r, 7, 11)) : "";
        if (acao == 2) {
            senhas.clear();
        } else if (acao == 0) {
            senhas.remove(s);
        } else if (!senhas.contains(s)) {
            if (senhas.size() >= MAX_SENHAS_NIVEL) {
                return 2;
            }
            senhas.add(s);
        }
        return 1;
    }

    /** Como o programa aplica a confirmação (0x25): acrescenta, apaga o par ou limpa (tipo 6). */
    void zonaDeSaida(byte acao, int zona, byte tipo, byte subtipo) {
        int base = END_ZONAS + (zona % 64) * 64;
        int quantidade = memoria[base + 20] & 0xFF;
        quantidade = quantidade > 16 ? 0 : quantidade;
        if (tipo == 6) {
            Arrays.fill(memoria, base + 32, base + 64, (byte) 0xFF);
            memoria[base + 32] = memoria[base + 33] = (byte) 0xAA;
            memoria[base + 20] = 1;
        } else if (acao == 1 && quantidade < 16) {
            memoria[base + 32 + quantidade * 2] = tipo;
            memoria[base + 33 + quantidade * 2] = subtipo;
            memoria[base + 20] = (byte) (quantidade + 1);
        } else if (acao == 0) {
            for (int i = 0; i < 16; i++) {
                if (memoria[base + 32 + i * 2] == tipo && memoria[base + 33 + i * 2] == subtipo) {
                    // os pares seguintes sobem, como a tabela do programa os junta ao recarregar
                    System.arraycopy(memoria, base + 34 + i * 2, memoria, base + 32 + i * 2, 30 - i * 2);
                    memoria[base + 62] = memoria[base + 63] = (byte) 0xFF;
                    memoria[base + 20] = (byte) Math.max(quantidade - 1, 0);
                    break;
                }
            }
        }
    }

    void registrarAcesso(int nivel, byte[] digitos) {
        int i = proximaEntrada(END_CONTADOR_ACESSOS, END_ACESSOS, MAX_ACESSOS);
        LocalDateTime agora = LocalDateTime.now().plus(ajusteRelogio);
        byte[] entrada = {(byte) agora.getDayOfMonth(), (byte) agora.getMonthValue(), (byte) (agora.getYear() - 2000),
            (byte) agora.getHour(), (byte) agora.getMinute(), (byte) agora.getSecond(), (byte) nivel,
            digitos[0], digitos[1], digitos[2], digitos[3]};
        System.arraycopy(entrada, 0, memoria, END_ACESSOS + i * 16, entrada.length);
    }

    /** laco -1: evento sem dispositivo (laço 0xFF). */
    void registrarEvento(int motivo, int laco, int dispositivo) {
        int i = proximaEntrada(END_CONTADOR_EVENTOS, END_EVENTOS, MAX_EVENTOS);
        LocalDateTime agora = LocalDateTime.now().plus(ajusteRelogio);
        byte dia = (byte) agora.getDayOfMonth(), mes = (byte) agora.getMonthValue(), ano = (byte) (agora.getYear() - 2000),
                hora = (byte) agora.getHour(), minuto = (byte) agora.getMinute(), segundo = (byte) agora.getSecond();
        byte[] entrada = eventosNorma
                ? new byte[]{(byte) motivo, (byte) laco, (byte) dispositivo, ano, mes, dia, hora, minuto, segundo}
                : new byte[]{dia, mes, ano, hora, minuto, segundo, (byte) motivo, (byte) laco, (byte) dispositivo};
        System.arraycopy(entrada, 0, memoria, END_EVENTOS + i * 16, entrada.length);
        System.out.println("   evento " + motivo + (laco >= 0 ? " laço " + laco + " dispositivo " + dispositivo : ""));
    }

    /** Índice da nova entrada; com o relatório cheio, a mais antiga sai e as outras sobem. */
    int proximaEntrada(int endContador, int endEntradas, int maximo) {
        int quantidade = contador(endContador);
        if (quantidade >= maximo) {
            System.arraycopy(memoria, endEntradas + 16, memoria, endEntradas, (maximo - 1) * 16);
            quantidade = maximo - 1;
        }
        Arrays.fill(memoria, endEntradas + quantidade * 16, endEntradas + quantidade * 16 + 16, (byte) 0xFF);
        gravarContador(endContador, quantidade + 1);
        return quantidade;
    }

    int contador(int endereco) {
        return (memoria[endereco] & 0xFF) * 256 + (memoria[endereco + 1] & 0xFF);
    }

    void gravarContador(int endereco, int valor) {
        memoria[endereco] = (byte) (valor >> 8);
        memoria[endereco + 1] = (byte) valor;
    }

    static String texto(byte[] digitos) {
        StringBuilder s = new StringBuilder();
        for (byte d : digitos) {
            s.append(d);
        }
        return s.toString();
    }

    /** Manda um quadro e espera até 1 s a resposta de mesmo número de sequência (ou null). */
    byte[] enviar(int comando, int flag, int... dados) throws Exception {
        byte[] q = new byte[6 + dados.length + 1];
        q[0] = INICIO;
        q[1] = (byte) (q.length - 1);
        q[2] = id;
        q[3] = (byte) ++sequencia;
        q[4] = (byte) comando;
        q[5] = (byte) flag;
        for (int i = 0; i < dados.length; i++) {
            q[6 + i] = (byte) dados[i];
        }
        for (int i = 0; i < q.length - 1; i++) {
            q[q.length - 1] ^= q[i];
        }
        imprimir("->", Arrays.copyOf(q, q.length - 1));
        porta.writeBytes(q, q.length);
        long prazo = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < prazo) {
            byte[] r = lerQuadro();
            if (r != null) {
                imprimir("<-", r);
                if (r[3] == q[3]) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Lê da porta (até 100 ms) e devolve o próximo quadro válido, sem o byte de verificação. */
    byte[] lerQuadro() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        byte[] b = recebidos.toByteArray();
        int incompleto = b.length; // o que vem antes disto não serve e é descartado
        for (int i = 0; i < b.length; i++) {
            int tamanho = i + 1 < b.length ? b[i + 1] & 0xFF : 0;
            if (b[i] != INICIO || (i + 1 < b.length && tamanho < 6)) {
                continue;
            }
            if (i + 1 >= b.length || i + tamanho >= b.length) {
                incompleto = i;
                break;
            }
            byte x = 0;
            for (int k = i; k < i + tamanho; k++) {
                x ^= b[k];
            }
            if (x == b[i + tamanho]) {
                guardar(b, i + tamanho + 1);
                return Arrays.copyOfRange(b, i, i + tamanho);
            }
        }
        guardar(b, incompleto);
        byte[] lidos = new byte[256];
        int n = porta.readBytes(lidos, lidos.length);
        if (n > 0) {
            recebidos.write(lidos, 0, n);
        }
        return null;
    }

    void guardar(byte[] b, int desde) {
        recebidos.reset();
        recebidos.write(b, desde, b.length - desde);
    }

    static final Map<Integer, String> NOMES = Map.ofEntries(Map.entry(0x11, "handshake"), Map.entry(0x12, "pedido"),
            Map.entry(0x15, "NACK"), Map.entry(0x17, "senha"), Map.entry(0x18, "saída"), Map.entry(0x19, "auto-busca"),
            Map.entry(0x1A, "escrita"), Map.entry(0x1B, "leitura"), Map.entry(0x1F, "2/4 fios"),
            Map.entry(0x20, "data e hora"), Map.entry(0x22, "senha de programação"), Map.entry(0x24, "apagar relatório"),
            Map.entry(0x25, "zona de saída"));

    static void imprimir(String sentido, byte[] q) {
        StringBuilder s = new StringBuilder(sentido).append(' ');
        String nome = NOMES.getOrDefault(q[4] & 0xFF, "?");
        s.append(String.format("%-24s", (sentido.equals("<-") && q[5] == ACK ? "ACK " : "") + nome));
        for (byte b : q) {
            s.append(String.format(" %02X", b & 0xFF));
        }
        System.out.println(s);
    }
}
