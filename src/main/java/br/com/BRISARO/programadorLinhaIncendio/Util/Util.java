package br.com.BRISARO.programadorLinhaIncendio.Util;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.arquivo.DadosArquivo;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;
import br.com.BRISARO.programadorLinhaIncendio.view.Mensagem;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Util {

    private static byte[][] matrizProgramacao;
    private static volatile Util instance;

    private Util() {
    }

    /**
     * The shared default matrix is allocated together with the instance. It stays null until
     * getUtil is first called.
     */
    public static Util getUtil() {
        if (instance == null) {
            synchronized (Util.class) {
                if (instance == null) {
                    // The matrix is sized with TAM_MATRIZ at this moment. copiaMatrizProgramacao
                    // loops over the current TAM_MATRIZ, so the field must not change after the
                    // first call.
                    matrizProgramacao = new byte[TAM_MATRIZ][8];
                    instance = new Util();
                }
            }
        }
        return instance;
    }
    public static boolean clicouEmReceber = false;
    //considerei que serão no máximo 490 dispositivos que são os Rec's, com 8 bytes cada.
    public static int TAM_MATRIZ = 3920;
    /**
     * Kept as signed bytes so they compare directly with the raw byte received in verificaModelo.
     */
    public static byte ID_VULCANO400 = -69;
    public static byte ID_VULCANO200 = -35;
    public static String VERSAO_1_255 = "0.1.255";

    //Converte um vetor de bytes em string, tratando cada byte como sem sinal
    public String converterArrayByteParaString(byte[] bufferLeitura) {
        char[] c = new char[bufferLeitura.length];
        for (int i = 0; i < bufferLeitura.length; i++) {
            if (bufferLeitura[i] < 0) {
                c[i] = (char) (bufferLeitura[i] + 256);
            } else {
                c[i] = (char) bufferLeitura[i];
            }
        }
        return new String(c);
    }

    public int readUnsignedByte(byte value) {  // converte um byte com sinal para um inteiro sem sinal
        // Masking keeps the low 8 bits, e.g. -1 becomes 255 and 127 stays 127.
        return 0x00FF & value;
    }

    // Método que será utilizado para passar a bytes dos botões
    // e também será utilizado pela classe de ManipulaArquivo.
    public byte[] converteMatrizBytesParaVetorBytes(int quantidadeLinhasMatriz, int quantidadeColunasMatriz,
            byte[][] matrizProgramacao) {
        // Aloquei um vetor de bytes com um tamanho de acordo com a quantidade de linhas
        // e de colunas da matriz passada para o método.
        int contador = -1;
        // Row-major flattening: [i][j] lands at i*colunas+j, e.g. with 8 columns [2][3] goes to
        // 19. The matrix must have at least the requested rows and columns.
        byte[] vetorDados = new byte[quantidadeLinhasMatriz * quantidadeColunasMatriz];
        for (int i = 0; i < quantidadeLinhasMatriz; i++) {
            for (int j = 0; j < quantidadeColunasMatriz; j++) {
                contador++;
                vetorDados[contador] = matrizProgramacao[i][j];
            }
        }
        // Retornando um vetor de byte, cujo, foi alocado com a quantidade
        // de linhas e colunas da matriz local.
        return vetorDados;
    }

    // Método responsável em converter um vetor de bytes em uma matriz(bytes)
    // bidimensional para que possa ser exibida em uma tabela.
    public byte[][] converteVetorBytesParaMatrizBytes(int quantidadeLinhasMatriz, int quantidadeColunasMatriz,
            byte[] vetor) {

        // Alocando uma matriz com o tamanho da quantidade de linhas e
        // colunas passadas como parâmetros.
        byte[][] mat = new byte[quantidadeLinhasMatriz][quantidadeColunasMatriz];
        int iMatriz = 0, contVetor = 0;
        // Percorrendo o tamanho todo do vetor que foi recebida e as linhas sendo
        // incrementadas vagarosamente só após percorrer todas as colunas necessária daquela linha
        for (int contMatriz = 0; contMatriz < vetor.length; ) {
            for (int j = 0; j < quantidadeColunasMatriz; j++) {
                mat[iMatriz][j] = vetor[contMatriz + j];
                if (j == quantidadeColunasMatriz - 1) {
                    iMatriz += 1;
                    contMatriz += quantidadeColunasMatriz;
                }
            }
        }
        // Retorna a matriz com o tamanho de quantidade de linhas e varios bytes
        // em cada linha.
        return mat;
    }

    // Método que irá setar uma mensagem na tela principal caso a central não
    // esteja compatibilizada
    //ou quando tiver ocorrendo alguma interrupção de comunicação.
    public void mostraMensagem(String msn, JDialog parent) {
        try {
            Mensagem m = new Mensagem(parent, true);
            // Setando o caminho da figura em questão e setando o título da mensagem.
            m.mostraMensagem("/figuras/Error_64x64.png", msn,"","Comunicação");
            // The message runs on a daemon thread, so it does not keep the JVM alive on exit.
            Thread t = new Thread(m);
            // Verificando se esta thread não foi iniciada, se não tiver, ela
            // será iniciada.
            if (t.getState() == Thread.State.NEW) {
                // Setando ela como background.
                t.setDaemon(true);
                // Dando um nome para a thread.
                t.setName("thrdMensagem");
                // Iniciando a thread.
                t.start();
            } else if (t.getState() == Thread.State.TERMINATED) {
                Thread t1 = new Thread(m);
                t1.setDaemon(true);
                t1.setName("thrdMensagem");
                t1.start();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }

    // Método para limpar a tabela que irá popular as informações na qual o usuário
    //irá poder alterar a programação a qualquer momento.
    public void zeraJtable(JTable tabela) {
        // Pegando a quantidade de linhas que esta tabela possui
        int quantLinhas = ((DefaultTableModel) tabela.getModel()).getRowCount();
        // deletando todas as linhas da tabela
        for (int i = 0; i < quantLinhas; i++) {
            ((DefaultTableModel) tabela.getModel()).removeRow(0);
        }

    }
    
    // Carrega a programação padrão do arquivo na pasta db do diretório de trabalho
    public void carregaArquivoProgramacaoPadrao() throws Exception{
        // Being an instance method, getUtil has already run, so the destination matrix exists. The
        // file must hold at most TAM_MATRIZ*8 bytes, in whole 8-byte rows.
        copiaMatrizProgramacao(DadosArquivo.getInstance().abrirArquivoProgPadrao(System.getProperty("user.dir") + java.io.File.separator + "db" + java.io.File.separator + "ProgPadraoVulcano1_0.xml", TAM_MATRIZ, 8));
    }

    public synchronized byte[][] getMatrizProgramacaoPadrao(){
        // Returns the shared array itself. Changes made by a caller affect every later reader.
        return matrizProgramacao;
    }
    
    /**
     * Copies the contents into the existing rows instead of swapping the reference, so arrays
     * obtained earlier see the new data. The source needs TAM_MATRIZ rows of at least 8 bytes.
     */
    private synchronized void copiaMatrizProgramacao(byte[][] origem){
        for (int i = 0; i < TAM_MATRIZ; i++) {
            System.arraycopy(origem[i], 0, matrizProgramacao[i], 0, 8);
        }
    }

    //Verifica se o ID retornado pela central corresponde ao modelo cadastrado.
    public boolean verificaModelo(byte ID, Central central) {
        boolean flagRetorno = false;
        // "Vulcano" and "Vulcano 400" share one ID. Names are compared ignoring case here, unlike
        // the exact match in ControladorDeVersao.
        if ((ID == ID_VULCANO400)
                && (central.getModelo().equalsIgnoreCase(Central.VULCANO) || central.getModelo().equalsIgnoreCase(Central.VULCANO400))) {
            flagRetorno = true;
        }

        if ((ID == ID_VULCANO200) && central.getModelo().equalsIgnoreCase(Central.VULCANO200)) {
            flagRetorno = true;
        }

        return flagRetorno;
    }

}
