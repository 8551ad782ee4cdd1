/*
 * Exercises E2PROMVulcano's mapping between the programming matrix and 16-byte memory blocks. It
 * covers the per-area read and write block lists, and finding the blocks to send by comparing a
 * changed memory with an unchanged mirror. It also covers storing answers by address and decoding
 * event and access report entries. The recebe helper fills a block with 0xFF past the given bytes
 * and writes it at an entry's address, so each test can set report contents directly.
 */
package br.com.BRISARO.programadorLinhaIncendio.model;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Block lists, the memory map and the report entries of E2PROMVulcano.
 */
public class E2PROMVulcanoTest {

    /**
     * Entries start with a leading byte (16 in every read entry), then the high and low address
     * bytes. For example, 0x0D and 0x50 give 13*256+80 = 3408 = 0x0D50. The & 0xFF keeps bytes
     * above 127 from turning negative.
     */
    private static int endereco(byte[] entrada) {
        return (entrada[1] & 0xFF) * 256 + (entrada[2] & 0xFF);
    }

    /** Every list of every area, write and read, in the order the controller builds them. */
    private static List<ArrayList<byte[]>> listas(E2PROMVulcano memoria, String modo) {
        return Arrays.asList(memoria.getDadosTodosBlocosSistema(new ArrayList<>(), modo),
                memoria.getDadosSistemaSenhaMestre(new ArrayList<>(), modo),
                memoria.getDadosTodosBlocosSensores(new ArrayList<>(), modo),
                memoria.getDadosTodosBlocosZona(new ArrayList<>(), modo),
                memoria.getDadosTodosBlocosConfigGPRS(new ArrayList<>(), modo),
                memoria.getDadosTodosBlocosConfigGPRS2Telefone(new ArrayList<>(), modo));
    }

    /** As the 0x1B answer is stored: the data lands at the read entry's bloco/offset. */
    private static void recebe(E2PROMVulcano memoria, byte[] entrada, int... dados) {
        // Bytes past the given data stay 0xFF, which the report getters read as an erased field.
        byte[] bloco = new byte[16];
        Arrays.fill(bloco, (byte) 0xFF);
        for (int i = 0; i < dados.length; i++) {
            bloco[i] = (byte) dados[i];
        }
        memoria.escreveNaMatrizPorEndereco(entrada[1], entrada[2], bloco);
    }

    @Test
    public void blocoAlteradoEhOUnicoQueDifereDoEspelho() {
        byte[][] compartilhada = new byte[Util.TAM_MATRIZ][8];
        E2PROMVulcano memoria = new E2PROMVulcano();
        E2PROMVulcano espelho = new E2PROMVulcano();
        memoria.setMatrizProgramacao(compartilhada);
        espelho.setMatrizProgramacao(compartilhada);
        compartilhada[100][0] = 7; // copied rows: the caller's array no longer matters
        byte[] nome = "SALA 1          ".getBytes();
        // Sensor index 2*99+12 = 210; the expected address is 0x0100 + 210*16 = 0x0E20, the sensor
        // list's entry 210.
        memoria.setSensorNomeFlexivel(2 * 99 + 12, nome);
        // Table index 63, output 15: expected address 0x2100 + 63*64 + 48 = 8448 + 4032 + 48 =
        // 12528 (0x30F0), the fourth 16-byte block of that row's 64 bytes.
        memoria.setZonasSaida0_16porIndexNaTabela((byte) 63, 15, new byte[]{(byte) 0xBB, 3});
        memoria.setTelefoneSMS("11999990000     ".getBytes());

        List<ArrayList<byte[]>> envio = listas(memoria, "write");
        List<ArrayList<byte[]>> comparacao = listas(espelho, "write");
        List<Integer> diferentes = new ArrayList<>();
        // Matching sizes show both memories list the same blocks, so comparing entries by index
        // leaves only the blocks the setters changed.
        for (int a = 0; a < envio.size(); a++) {
            assertEquals(comparacao.get(a).size(), envio.get(a).size());
            for (int i = 0; i < envio.get(a).size(); i++) {
                if (!Arrays.equals(envio.get(a).get(i), comparacao.get(a).get(i))) {
                    diferentes.add(endereco(envio.get(a).get(i)));
                }
            }
        }
        // Exactly three blocks differ, in list order: the sensor name, the zone output and the SMS
        // number.
        assertEquals(Arrays.asList(0x0100 + 210 * 16, 0x2100 + 63 * 64 + 48, 0x32D0), diferentes);
        byte[] entrada = envio.get(2).get(210);
        assertArrayEquals(nome, Arrays.copyOfRange(entrada, 3, 19));

        // The confirmed block written into the mirror (0x1A) leaves nothing to send.
        espelho.escreveNaMatrizPorEndereco(entrada[1], entrada[2], Arrays.copyOfRange(entrada, 3, 19));
        // Reading the name back at sensor 210 shows that storing by address puts the 16 bytes
        // where setSensorNomeFlexivel wrote them.
        assertEquals("SALA 1          ", espelho.getSensorNomeFlexivel(210));
        assertArrayEquals(entrada, listas(espelho, "write").get(2).get(210));
    }

    @Test
    public void listasDeLeituraEEscritaCobremOsMesmosEnderecosSemSobreposicao() {
        E2PROMVulcano memoria = new E2PROMVulcano();
        List<ArrayList<byte[]>> escrita = listas(memoria, "write");
        List<ArrayList<byte[]>> leitura = listas(memoria, "read");
        Set<Integer> usados = new HashSet<>();
        for (int a = 0; a < escrita.size(); a++) {
            assertEquals(escrita.get(a).size(), leitura.get(a).size());
            for (int i = 0; i < escrita.get(a).size(); i++) {
                byte[] w = escrita.get(a).get(i);
                byte[] r = leitura.get(a).get(i);
                // A read entry is the 3-byte header of the matching write entry, and the write
                // entry adds the 16 data bytes (3 + 16 = 19).
                assertEquals(3, r.length);
                assertEquals(19, w.length);
                assertArrayEquals(r, Arrays.copyOf(w, 3));
                assertEquals(16, r[0]);
                assertTrue(usados.add(endereco(r)), "bloco repetido " + endereco(r));
            }
        }
        // 2+1+396+99+256+26+1 = 781 distinct blocks across the six lists.
        assertEquals(2 + 1 + 396 + 99 + 256 + 26 + 1, usados.size());
        // The report areas, full, do not overlap the programming and end inside the memory.
        ArrayList<byte[]> relatorios = memoria.getDadosRelatAcessoContadorGeral(new ArrayList<>());
        memoria.getDadosTodosBlocosRelatorioAcessos(relatorios, "read", E2PROMVulcano.MAX_ACESSOS);
        memoria.getDadosRelatEventosContadorAtivos(relatorios);
        memoria.getDadosTodosBlocosRelatorioEventos(relatorios, "read", E2PROMVulcano.MAX_EVENTOS);
        // Adding report addresses to the same set proves none repeats a programming block or
        // another report block.
        for (byte[] r : relatorios) {
            assertTrue(usados.add(endereco(r)));
        }
        // TAM_MATRIZ rows of 8 bytes give the memory size, and the last report block's 16 bytes
        // end exactly there.
        assertEquals(Util.TAM_MATRIZ * 8, endereco(relatorios.get(relatorios.size() - 1)) + 16);
        assertEquals(memoria.getDadosTodosBlocosSensores(new ArrayList<>(), "read").get(5)[2],
                memoria.getDadosSensorNomeFlexivel(5)[2]);
    }

    @Test
    public void relatorioDeEventosNosDoisLeiautes() {
        E2PROMVulcano memoria = new E2PROMVulcano();
        // The counter is read high byte first: 0x01, 0x02 give 1*256 + 2 = 258 active events, and
        // this count sizes the read list.
        recebe(memoria, memoria.getDadosRelatEventosContadorAtivos(new ArrayList<>()).get(0), 0x01, 0x02);
        assertEquals(258, memoria.getRelatContadorAtivos());
        ArrayList<byte[]> blocos = memoria.getDadosTodosBlocosRelatorioEventos(new ArrayList<>(), "read", 258);
        assertEquals(258, blocos.size());
        // padrão: dia, mês, ano, hora, minuto, segundo, motivo, laço, dispositivo
        recebe(memoria, blocos.get(0), 15, 3, 24, 9, 5, 59, 18, 2, 12);
        // Year byte 99 yields 2099, and laço and dispositivo of 0xFF each show as '+'.
        recebe(memoria, blocos.get(257), 1, 12, 99, 23, 0, 0, 31, 0xFF, 0xFF);
        // The third date character is '2' in 2024 and '9' in 2099. It is '0' for this all-zero
        // entry and for entry 3, which was never received.
        recebe(memoria, blocos.get(14), 0, 0, 0, 0, 0, 0, 0, 0xFF, 0xFF);
        assertEquals("2024-03-15", memoria.getRelatDiaMesAnoRelatEventos(0));
        assertEquals("09:05:59", memoria.getRelatHoraMinutoSegundoRelatEventos(0));
        assertEquals(18, memoria.getRelatMotivo(0));
        assertEquals("212", memoria.getRelatQuemGerou(0));
        assertEquals("2099-12-01 23:00:00", memoria.getRelatDiaMesAnoRelatEventos(257) + " "
                + memoria.getRelatHoraMinutoSegundoRelatEventos(257));
        assertEquals("++", memoria.getRelatQuemGerou(257));
        assertEquals('0', memoria.getRelatDiaMesAnoRelatEventos(14).charAt(2));
        assertEquals('0', memoria.getRelatDiaMesAnoRelatEventos(3).charAt(2)); // apagada, 0xFF

        // norma: motivo, laço, dispositivo, ano, mês, dia, hora, minuto, segundo
        recebe(memoria, blocos.get(1), 20, 0, 5, 23, 11, 30, 8, 7, 6);
        assertEquals(20, memoria.getRelatMotivoVersaoAdequacaoNorma(1));
        // Laço 0 and dispositivo 5 are joined side by side as "05", as 2 and 12 gave "212" above.
        assertEquals("05", memoria.getRelatQuemGerouVersaoAdequacaoNorma(1));
        assertEquals("2023-11-30", memoria.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(1));
        assertEquals("08:07:06", memoria.getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(1));
        // The same block list and storage serve both layouts; only the getters differ in which
        // byte they take for each field.
        recebe(memoria, blocos.get(4), 31, 0xFF, 0xFF, 24, 1, 2, 3, 4, 5);
        assertEquals("++", memoria.getRelatQuemGerouVersaoAdequacaoNorma(4));
        assertEquals("2024-01-02 03:04:05", memoria.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(4) + " "
                + memoria.getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(4));
        assertEquals('0', memoria.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(14).charAt(2));

        // Clearing erases the entries but keeps the counter just read.
        memoria.zeraTodosRelatorioEventos();
        // The counter survives the clear while entry 0 returns to the erased-date form.
        assertEquals(258, memoria.getRelatContadorAtivos());
        assertEquals('0', memoria.getRelatDiaMesAnoRelatEventos(0).charAt(2));
    }

    @Test
    public void relatorioDeAcessos() {
        E2PROMVulcano memoria = new E2PROMVulcano();
        // Access counter bytes 0 and 3 give 0*256 + 3 = 3 entries to read.
        recebe(memoria, memoria.getDadosRelatAcessoContadorGeral(new ArrayList<>()).get(0), 0, 3);
        ArrayList<byte[]> blocos = memoria.getDadosTodosBlocosRelatorioAcessos(new ArrayList<>(), "read",
                memoria.getRelatAcessoContadorAtivos());
        assertEquals(3, blocos.size());
        // dia, mês, ano, hora, minuto, segundo, nível, senha (4 dígitos)
        recebe(memoria, blocos.get(0), 28, 2, 25, 14, 30, 1, 2, 1, 2, 3, 4);
        // Each password digit is its own byte, so 0,0,0,9 reads as "0009" with the leading zeros
        // kept.
        recebe(memoria, blocos.get(1), 1, 1, 25, 0, 0, 0, 0, 0, 0, 0, 9);
        assertEquals("2025-02-28 14:30:01", memoria.getRelatDiaMesAnoRelatAcesso(0) + " "
                + memoria.getRelatHoraMinutoSegundoRelatAcessos(0));
        assertEquals("2", memoria.getRelatAcessoProgNivel(0));
        assertEquals("1234", memoria.getRelatAcessoProgSenha(0));
        assertEquals("0", memoria.getRelatAcessoProgNivel(1));
        assertEquals("0009", memoria.getRelatAcessoProgSenha(1));
        // Entry 2 was never received, so its 0xFF level byte reads as "255".
        assertEquals("255", memoria.getRelatAcessoProgNivel(2));
        memoria.zerarTodosRelatorioAcesso();
        assertEquals(3, memoria.getRelatAcessoContadorAtivos());
        assertEquals("255", memoria.getRelatAcessoProgNivel(0));
    }
}
