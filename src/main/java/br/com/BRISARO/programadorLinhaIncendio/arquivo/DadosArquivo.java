/*
 * Moves data between a file's flat bytes and a row-by-column byte matrix. Disk access goes through
 * the shared Arquivo instance and reshaping through Util. The two read methods load the whole file
 * and split it into rows of quantidadeColunas bytes. salvaProgramacao does the reverse, flattening
 * a matrix row by row before writing it.
 */
package br.com.BRISARO.programadorLinhaIncendio.arquivo;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;

import java.awt.HeadlessException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DadosArquivo {

    private Arquivo arquivo;

    public DadosArquivo() {
        this.arquivo = Arquivo.getInstance();
    }

    private static final class InstanceHolder {
        private static final DadosArquivo instance = new DadosArquivo();
    }

    public static synchronized DadosArquivo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Example: a 16-byte file with 2 rows and 8 columns gives row 0 from bytes 0–7 and row 1 from
     * bytes 8–15. A file with fewer bytes leaves the trailing rows zero. A file with extra rows,
     * or a length that is not a multiple of the column count, raises an index error.
     */
    public byte[][] abrirArquivo(String path, int quantidadeLinhas, int quantidadeColunas) throws Exception {
        byte[] matrizDePrograma = this.arquivo.abreEretornaArquivo(path);
        return Util.getUtil().converteVetorBytesParaMatrizBytes(quantidadeLinhas, quantidadeColunas, matrizDePrograma);
    }

    public void salvaProgramacao(String urlArquivo, int quantidadeLinhasMatriz, int quantidadeColunasMatriz, byte[][] matrizDePrograma) throws Exception {
        try {
            // Only HeadlessException is caught here. An index error from the flattening or a write
            // error reaches the caller.
            byte[] progParaRetorno = Util.getUtil().converteMatrizBytesParaVetorBytes(quantidadeLinhasMatriz, quantidadeColunasMatriz, matrizDePrograma);
            this.arquivo.salvaProgramacao(progParaRetorno, urlArquivo);
        } catch (HeadlessException e) {
            Logger.getLogger(DadosArquivo.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Returns the folder holding the running jar or classes, with a trailing slash.
     */
    public String retornaCaminho() {
        return this.arquivo.PastaCorrente();
    }
    
    /**
     * Works the same way as abrirArquivo. Util.carregaArquivoProgramacaoPadrao calls it with
     * TAM_MATRIZ rows of 8 columns.
     */
    public byte[][] abrirArquivoProgPadrao(String path, int quantidadeLinhas, int quantidadeColunas) throws Exception{
        byte[] matrizDePrograma = this.arquivo.abreEretornaArquivo(path);
        return Util.getUtil().converteVetorBytesParaMatrizBytes(quantidadeLinhas, quantidadeColunas, matrizDePrograma);
    }
}
