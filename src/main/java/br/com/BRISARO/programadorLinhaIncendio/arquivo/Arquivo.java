package br.com.BRISARO.programadorLinhaIncendio.arquivo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Arquivo {

    private String caminho;

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        private static final Arquivo instance = new Arquivo();
    }

    public static synchronized Arquivo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Write failures are logged and rethrown, so callers know the file was not written.
     */
    public void salvaProgramacao(byte[] programacaoHaSerGravada, String urlArquivo) throws Exception {
        try {
            saveToFile(programacaoHaSerGravada, urlArquivo);
        } catch (Exception e) {
            Logger.getLogger(Arquivo.class.getName()).log(Level.SEVERE, null, e);
            throw e;
        }
    }
    public byte[] abreEretornaArquivo(String path) throws Exception{
        return readFromFile(path);
    }

	public String PastaCorrente() {

		try {
			setCaminho(
					this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			// Drops the file name, and the leading '/' before a drive letter, keeping the folder
			// with its trailing slash, e.g. "/C:/app/x.jar" becomes "C:/app/" and "/opt/app/x.jar"
			// becomes "/opt/app/".
			setCaminho(getCaminho().substring(getCaminho().matches("/[A-Za-z]:/.*") ? 1 : 0, getCaminho().lastIndexOf('/') + 1));
		} catch (URISyntaxException ex) {
			ex.printStackTrace(System.err);
		}
		return this.getCaminho();
	}

	/**
	 * @return the caminho
	 */
	public String getCaminho() {
		return caminho;
	}

	/**
	 * @param caminho the caminho to set
	 */
	public void setCaminho(String caminho) {
		this.caminho = caminho;
	}
    public static void saveToFile(byte[] data, String filePath) throws Exception {
        File file = new File(filePath);
        // Both streams are closed automatically. An IOException is printed and rethrown.
        try ( FileOutputStream fos = new FileOutputStream(file);  BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            bos.write(data);
            bos.flush();
        } catch(IOException erro){
        	erro.printStackTrace(System.err);
        	throw erro;
        }
    }

    public static byte[] readFromFile(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file length up front. A missing or unreadable file raises
        // the printed error.
        byte[] bytes = new byte[(int)file.length()];
        try ( FileInputStream fis = new FileInputStream(file);  BufferedInputStream bis = new BufferedInputStream(fis)) {
            int ch = -1, indice = -1;
            while ((ch = bis.read()) != -1) {
                bytes[++indice] = (byte) ch;
            }
        } catch(IOException erro) {
        	erro.printStackTrace(System.err);
        	throw erro;
        }
        return bytes;
    }
}
