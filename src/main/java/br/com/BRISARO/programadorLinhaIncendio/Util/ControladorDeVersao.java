package br.com.BRISARO.programadorLinhaIncendio.Util;

import br.com.BRISARO.persistenciaBanco.pojo.Central;

public class ControladorDeVersao {

	static final String VERSAO_NORMA_INCENDIO = "0.2.0";
	static final String VERSAO_MINIMA_VULCANO = "0.2.0";
	static final String VERSAO_TELEFONE_SMS = "0.2.4";

	// Verifica se o firmware da central já está adequado à norma de incêndio,
	// sem compatibilizar com a versão de firmware 0.1.255
	public static boolean isVersaoAdquacaoDaNormaDeIncencio(Central central) {
		// Models are matched by exact, case-sensitive name. A null model throws
		// NullPointerException in the switch.
		switch (central.getModelo()) {
		case Central.VULCANO:
		case Central.VULCANO400:
			return versaoCompativel(VERSAO_NORMA_INCENDIO, central);
		case Central.VULCANO200:
			return versaoCompativel(VERSAO_NORMA_INCENDIO, central);
		default:
			// retornando true caso seja informado um modelo diferente
			// dos conhecidos, a função retornará true.
			return true;
		}
	}

	/**
	 * Only Vulcano 200 is checked for phone/SMS support. Every other model yields false, without
	 * looking at the version.
	 */
	public static boolean isVersaoTelefoneSMS(Central central) {
		switch (central.getModelo()) {
		case Central.VULCANO200:
			return versaoCompativel(VERSAO_TELEFONE_SMS, central);
		default:
			// retornando false caso seja informado um modelo diferente
			// dos conhecidos, a função retornará false.
			return false;
		}
	}

	// Considerei que as versões nunca terão o segundo ponto maior do que 255.
	private static boolean versaoCompativel(String versaoMinima, Central central) {
		//verifica se o campo versão da central é nulo, caso sim
		//retorna que a versão é compatível. NÃO É UMA BOA SOLUÇÃO!
		if (central.getVersao() == null) {
			return true;
		}
		// Convertendo a versão da central em um número inteiro para ser comparado
		// com a versão mínima; versão 0 também é considerada compatível.
		if (converterVersao(central.getVersao()) >= converterVersao(versaoMinima)
				|| converterVersao(central.getVersao()) == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Only the second and third fields count, and the first is ignored. Fewer than three fields
	 * throw ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException. A
	 * third field above 255 collides with the next middle value: "0.1.256" equals "0.2.0" at 512.
	 */
	private static int converterVersao(String versao) {
		// Dividindo a String em partes separadas pelos pontos
		String[] s = versao.split("\\.");
		int valor = 0;
		// convertendo o ponto do meio da versão para inteiro
		valor = Integer.parseInt(s[1]);
		// Colocando o ponto do meio no byte mais alto.
		valor *= 256;
		// somando o ponto do meio com o último para formar o número
		// da versão da central
		valor += Integer.parseInt(s[2]);
		// Retornando a versão convertida em um número inteiro.
		return valor;
	}
}
