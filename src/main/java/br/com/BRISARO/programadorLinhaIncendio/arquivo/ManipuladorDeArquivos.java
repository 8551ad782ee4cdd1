/*
 * Writes a programming byte array to disk through the shared Arquivo, making sure the file name
 * ends in ".xml". It also reports the folder of the running code. The single instance is created
 * lazily with double-checked locking on a volatile field.
 */
package br.com.BRISARO.programadorLinhaIncendio.arquivo;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.awt.HeadlessException;
import java.io.File;

/**
 * Classe ManipuladorDeArquivos.java
 */
public class ManipuladorDeArquivos {

    private Arquivo arquivo;

    private static volatile ManipuladorDeArquivos instance;

    private ManipuladorDeArquivos() {
        this.arquivo = Arquivo.getInstance();
    }

    /**
     * Locks on Util.class, the same monitor used by Util.getUtil, so the two lazy creations never
     * run at the same time.
     */
    public static ManipuladorDeArquivos getManipulador() {
        if (instance == null) {
            synchronized (Util.class) {
                if (instance == null) {
                    instance = new ManipuladorDeArquivos();
                }
            }
        }
        return instance;
    }

    private static final class InstanceHolder {

        private static final ManipuladorDeArquivos instance = new ManipuladorDeArquivos();
    }

    /**
     * The extension check is case-sensitive. For example, "prog" becomes "prog.xml", while
     * "prog.XML" becomes "prog.XML.xml". Write errors rethrown by Arquivo reach the caller, but a
     * HeadlessException is only printed and logged.
     */
    public void salvaProgramacao(File urlArquivo, byte[] progParaRetorno) throws Exception {
        try {
            // Verifica se o nome do arquivo já termina com a extensão xml; se não, ela é acrescentada.
            if (urlArquivo.getName().endsWith(".xml")) {
                this.arquivo.salvaProgramacao(progParaRetorno, urlArquivo.getPath());
            } else {
                this.arquivo.salvaProgramacao(progParaRetorno, urlArquivo.getPath() + ".xml");
            }
        } catch (HeadlessException e) {
            e.printStackTrace(System.err);
            new GeradorLog(e).salvarLog();
        }
    }

    public String retornaCaminho() {
        return this.arquivo.PastaCorrente();
    }
}
