package br.com.BRISARO.programadorLinhaIncendio.arquivo;

import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * ArquivoLog.java
 */
public class ArquivoLog {

	private String caminho;

	/**
	 * Same holder idiom as Arquivo: a single instance, created on first use.
	 */
	private static final class InstanceHolder {
		private static final ArquivoLog instance = new ArquivoLog();
	}

	public static synchronized ArquivoLog getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Same as Arquivo.salvaProgramacao, but failures go to GeradorLog rather than
	 * java.util.logging.
	 */
	public void salvaProgramacao(byte[] programacaoHaSerGravada, String urlArquivo) throws Exception {
		try {
			saveToFile(programacaoHaSerGravada, urlArquivo);
		} catch (Exception e) {
			new GeradorLog(e).salvarLog();
			throw e;
		}
	}

	public byte[] abreEretornaArquivo(String path) throws Exception {
		return readFromFile(path);
	}

	//O método pasta corrente irá retornar a pasta atual em que está o jar ou o
	//pacote em bin caso esteja sendo executando através de uma IDE.
	public String PastaCorrente() {

		try {
			setCaminho(
					this.getClass().getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			// Example: "/C:/app/prog.jar" becomes "C:/app/" and "/opt/app/prog.jar" becomes
			// "/opt/app/". If the URI is malformed, caminho keeps its previous value, possibly null.
			setCaminho(getCaminho().substring(getCaminho().matches("/[A-Za-z]:/.*") ? 1 : 0, getCaminho().lastIndexOf('/') + 1));
		} catch (URISyntaxException ex) {
                        new GeradorLog(ex).salvarLog();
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

	// Método responsável em recuperar uma string de programação e salvar ela no
	// arquivo.
	public static void saveToFile(byte[] data, String filePath) throws Exception {
		File file = new File(filePath);
		// An IOException is logged through GeradorLog and rethrown to the caller.
		try ( FileOutputStream fos = new FileOutputStream(file);  BufferedOutputStream bos = new BufferedOutputStream(fos)) {
			bos.write(data);
			bos.flush();
		} catch (IOException erro) {
                    new GeradorLog(erro).salvarLog();
                    throw erro;
		}
	}

	// Método responsável em ler o conteúdo de um arquivo e retornar ele como
	// tipo byte.
	public static byte[] readFromFile(String path) throws FileNotFoundException, IOException {

		File file = new File(path);
		// A missing or unreadable file is logged through GeradorLog and the exception is rethrown.
		byte[] bytes = new byte[(int)file.length()];
		try ( FileInputStream fis = new FileInputStream(file);  BufferedInputStream bis = new BufferedInputStream(fis)) {
			int ch = -1, indice = -1;
			while ((ch = bis.read()) != -1) {
				bytes[++indice] = (byte) ch;
			}

		} catch (IOException erro) {
                    new GeradorLog(erro).salvarLog();
                    throw erro;
		}
		return bytes;

	}
}
