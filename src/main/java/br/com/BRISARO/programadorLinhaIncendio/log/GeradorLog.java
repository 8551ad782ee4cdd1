package br.com.BRISARO.programadorLinhaIncendio.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acrescenta o erro recebido (data e hora, mensagem e pilha) ao arquivo de log
 * log/ProgramadorLinhaIncendio.log do diretório de trabalho.
 */
public class GeradorLog {

    public static final String ARQUIVO_LOG = "log" + File.separator + "ProgramadorLinhaIncendio.log";
    private final Throwable erro;

    public GeradorLog(Throwable erro) {
        this.erro = erro;
    }

    public void salvarLog() {
        File arquivo = new File(System.getProperty("user.dir"), ARQUIVO_LOG);
        arquivo.getParentFile().mkdirs();
        try (PrintWriter saida = new PrintWriter(new FileWriter(arquivo, true))) {
            saida.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " - " + erro.getMessage());
            erro.printStackTrace(saida);
        } catch (IOException ex) {
            // O log não pode registrar a própria falha: fica só na saída de erro.
            ex.printStackTrace(System.err);
        }
    }
}
