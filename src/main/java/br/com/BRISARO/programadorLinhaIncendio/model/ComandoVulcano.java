package br.com.BRISARO.programadorLinhaIncendio.model;

import java.time.LocalDateTime;

/**
 * Monta as respostas do programa à central Vulcano. A central é a mestre: manda um quadro e espera
 * uma resposta; cada montar* recebe o quadro a que responde e devolve o quadro de resposta.
 *
 * <p>Formato dos quadros, nos dois sentidos (este é o único lugar onde ele é definido):
 * <pre>
 * [0]  0x02 início
 * [1]  tamanho: número de bytes de [0] até o último byte de dados
 * [2]  id do modelo: a central manda o seu (Util.ID_VULCANO400 = Vulcano e Vulcano 400,
 *      Util.ID_VULCANO200 = Vulcano 200); a resposta repete o [2] recebido
 * [3]  número de sequência do quadro da central; a resposta repete o [3] recebido
 * [4]  comando
 * [5]  resultado, flag ou nível
 * [6.. tamanho-1]  dados
 * [tamanho]  byte de verificação: XOR de [0] a [tamanho-1]
 * </pre>
 * O byte de verificação é posto por Serial.enviarDados e conferido e retirado por Serial antes da
 * entrega: os quadros montados aqui e os lidos por processaMensagem não o têm, e o tamanho [1] é o
 * comprimento do array. 115200 bits/s, 8N1 (Serial).
 *
 * <p>Quadros da central:
 * <pre>
 * 0x11 handshake             [5] 0
 * 0x12 pedido (polling)      [5] 0, [6..8] 0, [9] estado da central (0 = normal); tamanho 10
 * 0x17 resultado da senha    [5] nível de acesso 0, 1 ou 2; -1 senha errada; -3 teclado em programação
 * 0x18 saída do sistema      [5] 1
 * 0x19 auto-busca            [5] 1 com dados: [6] laço, [7] dispositivo encontrado; [6] = 0xFF marca
 *                            o início (1ª vez) e o fim (2ª vez) da busca. [5] 0 = sem dados
 * 0x1A escrita               [5] 1 bloco gravado, 0 falhou
 * 0x1B leitura               [5] quantidade n, [6..6+n-1] os n bytes lidos (até o fim do quadro)
 * 0x1F 2/4 fios, 0x20 data e hora, 0x24 apagar relatório, 0x25 zona de saída:  [5] 1 feito, 0 falhou
 * 0x22 senha de programação  [5] 1 feito, 0 falhou, 2 memória de senhas cheia
 * </pre>
 * Respostas do programa a um pedido 0x12 (o que pedir depende da tarefa atual do controle):
 * <pre>
 * 0x15 NACK, nada a pedir    [5] estado da conexão (1 conectado, 2 senha aceita)
 * 0x17 senha                 [5] 0, [6..9] os 4 dígitos, um por byte (0..9)
 * 0x18 sair do sistema       [5] 0
 * 0x19 auto-busca            [5] modo: 0 buscar dispositivos, 1 apagar dispositivos
 * 0x1A escrever bloco        [5] quantidade n, [6] bloco, [7] offset, [8..8+n-1] dados
 * 0x1B ler bloco             [5] quantidade n, [6] bloco, [7] offset
 * 0x1F 2/4 fios              [5] 0, [6] laço 0..3, [7] fios (2 ou 4), [8] classe do par de laços
 * 0x20 data e hora           [5] 0, [6] dia, [7] mês, [8] ano - 2000, [9] hora, [10] minuto, [11] segundo
 * 0x22 senha de programação  [5] ação: 1 inclui, 0 remove a senha, 2 remove todas do nível;
 *                            [6] nível 1 ou 2, [7..10] os 4 dígitos (ação 2: sem dígitos)
 * 0x24 apagar relatório de eventos   [5] 0
 * 0x25 zona de saída         [5] ação: 1 programa, 0 apaga, 0xFF limpa a tabela da zona;
 *                            [6] zona 0..63, [7] tipo, [8] subtipo
 * </pre>
 * Resposta a qualquer outro quadro da central (confirmação): [4] o comando recebido, [5] 0x06
 * (ACK) e, nas confirmações da auto-busca, [6] a flag: num dispositivo, 1 continua e 0 cancela;
 * na marca 0xFF, 1 segue a busca (início) e 0 a encerra (fim). Endereços: bloco e offset como nas
 * listas de blocos de E2PROMVulcano (endereço linear = bloco * 256 + offset).
 */
public class ComandoVulcano implements IComando {

    public static final byte INICIO = 0x02;
    public static final byte ACK = 0x06;
    public static final byte NACK = 0x15;
    public static final byte HANDSHAKE = 0x11;
    public static final byte PEDIDO = 0x12;
    public static final byte SENHA = 0x17;
    public static final byte SAIDA_SISTEMA = 0x18;
    public static final byte AUTOBUSCA = 0x19;
    public static final byte ESCRITA = 0x1A;
    public static final byte LEITURA = 0x1B;
    public static final byte DOIS_QUATRO_FIOS = 0x1F;
    public static final byte DATA_E_HORA = 0x20;
    public static final byte SENHA_PROGRAMACAO = 0x22;
    public static final byte APAGA_RELATORIO = 0x24;
    public static final byte ZONA_SAIDA = 0x25;

    /**
     * Monta um quadro de resposta ao quadro recebido, sem o byte de verificação.
     */
    private byte[] montar(byte[] recebido, byte comando, byte flag, byte... dados) {
        byte[] quadro = new byte[6 + dados.length];
        quadro[0] = INICIO;
        quadro[1] = (byte) quadro.length;
        quadro[2] = recebido[2];
        quadro[3] = recebido[3];
        quadro[4] = comando;
        quadro[5] = flag;
        System.arraycopy(dados, 0, quadro, 6, dados.length);
        return quadro;
    }

    private byte[] digitos(String senha) {
        byte[] d = new byte[senha.length()];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) Character.digit(senha.charAt(i), 10);
        }
        return d;
    }

    @Override
    public byte[] montarComandoHandshake(byte[] dados) {
        return montar(dados, HANDSHAKE, ACK);
    }

    @Override
    public byte[] montarNACK(byte[] dados, byte estadoConexao) {
        return montar(dados, NACK, estadoConexao);
    }

    @Override
    public byte[] montarSenha(byte[] dados, String senha) {
        return montar(dados, SENHA, (byte) 0, digitos(senha));
    }

    @Override
    public byte[] montarACKSenha(byte[] dados) {
        return montar(dados, SENHA, ACK);
    }

    @Override
    public byte[] montarSaidaSistema(byte[] dados) {
        return montar(dados, SAIDA_SISTEMA, (byte) 0);
    }

    @Override
    public byte[] montarACKSaidaSistema(byte[] dados) {
        return montar(dados, SAIDA_SISTEMA, ACK);
    }

    /**
     * O bloco é uma entrada de escrita {quantidade, bloco, offset, dados...}; vão bloco, offset e
     * dados.
     */
    @Override
    public byte[] montarEnviarComando(byte[] dados, byte[] bloco) {
        byte[] enderecoEDados = new byte[bloco.length - 1];
        System.arraycopy(bloco, 1, enderecoEDados, 0, enderecoEDados.length);
        return montar(dados, ESCRITA, (byte) (bloco.length - 3), enderecoEDados);
    }

    @Override
    public byte[] montarACKWrite(byte[] dados) {
        return montar(dados, ESCRITA, ACK);
    }

    /**
     * O bloco é uma entrada de leitura {quantidade, bloco, offset}.
     */
    @Override
    public byte[] montarReceberComando(byte[] dados, byte[] bloco) {
        return montar(dados, LEITURA, bloco[0], bloco[1], bloco[2]);
    }

    @Override
    public byte[] montarACKRead(byte[] dados) {
        return montar(dados, LEITURA, ACK);
    }

    @Override
    public byte[] montarAutoBusca(byte[] dados, byte modo) {
        return montar(dados, AUTOBUSCA, modo);
    }

    @Override
    public byte[] montarACKAutoBusca(byte[] dados, byte estadoAutoBusca) {
        return montar(dados, AUTOBUSCA, ACK, estadoAutoBusca);
    }

    @Override
    public byte[] montarACKInicioFimAutoBusca(byte[] dados, byte flag) {
        return montar(dados, AUTOBUSCA, ACK, flag);
    }

    @Override
    public byte[] montarQuatro_Dois_Fios(byte[] dados, byte laco, byte numeroFios, byte classe) {
        return montar(dados, DOIS_QUATRO_FIOS, (byte) 0, laco, numeroFios, classe);
    }

    @Override
    public byte[] montarACKQuatro_Dois_Fios(byte[] dados) {
        return montar(dados, DOIS_QUATRO_FIOS, ACK);
    }

    /**
     * Manda a data e a hora do computador.
     */
    @Override
    public byte[] montarDataEHora(byte[] dados) {
        LocalDateTime agora = LocalDateTime.now();
        return montar(dados, DATA_E_HORA, (byte) 0, (byte) agora.getDayOfMonth(), (byte) agora.getMonthValue(),
                (byte) (agora.getYear() - 2000), (byte) agora.getHour(), (byte) agora.getMinute(), (byte) agora.getSecond());
    }

    @Override
    public byte[] montarACKDataEHora(byte[] dados) {
        return montar(dados, DATA_E_HORA, ACK);
    }

    /**
     * acao 1 inclui a senha no nível, 0 remove essa senha do nível.
     */
    @Override
    public byte[] montarSenhaProgramacao(byte[] dados, String senha, int nivel, int acao) {
        byte[] digitosSenha = digitos(senha);
        byte[] nivelEDigitos = new byte[digitosSenha.length + 1];
        nivelEDigitos[0] = (byte) nivel;
        System.arraycopy(digitosSenha, 0, nivelEDigitos, 1, digitosSenha.length);
        return montar(dados, SENHA_PROGRAMACAO, (byte) acao, nivelEDigitos);
    }

    /**
     * Remove todas as senhas do nível (ação 2).
     */
    @Override
    public byte[] montarApagarSenhaProgramacao(byte[] dados, int nivel) {
        return montar(dados, SENHA_PROGRAMACAO, (byte) 2, (byte) nivel);
    }

    @Override
    public byte[] montarACKSenhaProgramacao(byte[] dados) {
        return montar(dados, SENHA_PROGRAMACAO, ACK);
    }

    @Override
    public byte[] montarApagaRelatorio(byte[] dados) {
        return montar(dados, APAGA_RELATORIO, (byte) 0);
    }

    @Override
    public byte[] montarACKApagaRelatorio(byte[] dados) {
        return montar(dados, APAGA_RELATORIO, ACK);
    }

    @Override
    public byte[] montarProgZonasDeSaida(byte[] dados, byte zona, byte tipo, byte subtipo, byte acao) {
        return montar(dados, ZONA_SAIDA, acao, zona, tipo, subtipo);
    }

    @Override
    public byte[] montarACKProgZonasDeSaida(byte[] dados) {
        return montar(dados, ZONA_SAIDA, ACK);
    }
}
