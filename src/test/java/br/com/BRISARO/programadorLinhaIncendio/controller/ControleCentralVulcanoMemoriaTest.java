/*
 * Checks ControleCentralVulcano against the E2PROMVulcano memory of a Central built from the
 * default programming. Before each test, the default file is loaded into Util and a fresh Central
 * receives that matrix. A controller is then built around the Central, and the central's E2PROM is
 * kept so getters and setters can be compared with raw bytes. Report tests write counters and
 * records straight into memory with escreveNaMatrizPorEndereco and read them back through the
 * controller. One test saves the central through the database services, and another writes a
 * programming file to disk and reopens it.
 */
package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.model.E2PROMVulcano;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The controller's programming in memory: the default file, the field rules of the getters and
 * setters, the report loops that read memory only, and programming files. Needs a display
 * (xvfb-run), since the controller builds its progress bar dialog.
 */
public class ControleCentralVulcanoMemoriaTest {

    /**
     * The default programming file, compared byte for byte with both the shared default matrix and
     * the central's memory.
     */
    private static final File PADRAO = new File("db", "ProgPadraoVulcano1_0.xml");
    private Central central;
    private ControleCentralVulcano controle;
    private E2PROMVulcano memoria;

    @BeforeEach
    public void novaCentral() throws Exception {
        // Reloaded before every test, so each new central starts from the file's bytes.
        Util.getUtil().carregaArquivoProgramacaoPadrao();
        central = new Central();
        central.setNome("TESTE MEMORIA");
        central.setModelo(Central.VULCANO200);
        central.setProgramacao(Util.getUtil().getMatrizProgramacaoPadrao());
        controle = new ControleCentralVulcano(central);
        // The memory is taken from the central after the controller exists; the assertions treat
        // it as the same object the controller edits.
        memoria = (E2PROMVulcano) central.getE2Prom();
    }

    /**
     * Flattens TAM_MATRIZ rows of 8 bytes into one array in row order, the layout the default file
     * has on disk.
     */
    private byte[] bytes(E2PROMVulcano e2prom) {
        return Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, e2prom.getMatrizProgramacao());
    }

    @Test
    public void centralNovaPartindoDaProgramacaoPadrao() throws Exception {
        assertArrayEquals(Files.readAllBytes(PADRAO.toPath()),
                Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, Util.getUtil().getMatrizProgramacaoPadrao()));
        assertArrayEquals(Files.readAllBytes(PADRAO.toPath()), bytes(memoria));
        // The screen of a new central: empty reports, empty names, one siren per zone.
        assertTrue(controle.retornaListaEventosRecebidos().isEmpty());
        assertTrue(controle.retornaListaEventosRecebidosVersaoAdequacaoNorma().isEmpty());
        assertTrue(controle.retornaListaAcessos().isEmpty());
        assertTrue(controle.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio().isEmpty());
        assertEquals("", controle.getSensorNomeFlexivel(395).replaceAll("\u00ff", " ").trim());
        assertEquals(0, controle.getSensorZonaVinculada(0));
        // Zone 63's output table starts with two 0xAA bytes followed by 0xFF bytes, and its table
        // count is 1.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xAA, -1, -1}, Arrays.copyOf(controle.getZonasSaida0_16(63), 4));
        assertEquals(1, memoria.getZonasQuantTabelaMemoria((byte) 63));
        // The default zone 0 timing reads as hours 0, minutes 1 and pre-trigger 1.
        assertEquals("0 1 1", controle.getZonasAcionaHoras(0) + " " + controle.getZonasAcionaMinutos(0) + " "
                + controle.getZonasAcionaPreDisparo(0));
        assertArrayEquals(new byte[3], memoria.getVersaoCentral());
        // The edits go to the central's memory only: the shared default stays as loaded.
        controle.setSensorNomeFlexivel(0, "X");
        assertArrayEquals(Files.readAllBytes(PADRAO.toPath()),
                Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, Util.getUtil().getMatrizProgramacaoPadrao()));
    }

    @Test
    public void sensoresTipoECaracteristicaPorNibble() {
        // Laço 3, device 98: 3 * 99 + 98 = 395.
        int sensor = 3 * 99 + 98;
        controle.setSensorSituacaoTipo(sensor, 3); // fumaça: 7 no nibble baixo
        // Only the low nibble changes; the high nibble stays 0xF from the default 0xFF byte.
        assertEquals((byte) 0xF7, memoria.getSensorSituacaoTipo(sensor)[0]);
        assertEquals(3, controle.getSensorSituacaoTipo(sensor));
        controle.setSensorSituacaoTipo(sensor, 0);
        assertEquals(0, controle.getSensorSituacaoTipo(sensor));
        // The conventional type setter leaves getSensorSituacaoTipo at 0, so the two readings do
        // not overlap.
        controle.setSensorConvencionalSituacaoTipo(sensor, 1);
        assertEquals(1, controle.getSensorConvencionalSituacaoTipo(sensor));
        assertEquals(0, controle.getSensorSituacaoTipo(sensor));

        controle.setSensorCaracteristicaClasseSensibilidade(sensor, 5);
        controle.setSensorCaracteristicaTermovelocimetrico(sensor, 1);
        // Class 5 sits in the low nibble and the thermal-rate flag 1 in the high one, giving 0x15;
        // changing the class to 3 afterwards keeps the flag.
        assertEquals(0x15, memoria.getSensorCaracteristica(sensor)[0]);
        controle.setSensorCaracteristicaClasseSensibilidade(sensor, 3);
        assertEquals(1, controle.getSensorCaracteristicaTermovelocimetrico(sensor));
        assertEquals(3, controle.getSensorCaracteristicaClasseSensibilidade(sensor));
        controle.setSensorZonaVinculada(sensor, 63);
        assertEquals(63, controle.getSensorZonaVinculada(sensor));
        // Each sensor has its own bytes: the neighbour is untouched.
        assertEquals(-1, memoria.getSensorSituacaoTipo(sensor - 1)[0]);
        assertEquals(-1, memoria.getSensorCaracteristica(sensor - 1)[0]);
        assertEquals(0, controle.getSensorZonaVinculada(sensor - 1));

        controle.setSensorNomeFlexivel(sensor, "CORREDOR");
        // Names are padded with spaces to 16 characters, and an empty name writes 16 bytes of
        // 0xFF.
        assertEquals("CORREDOR        ", controle.getSensorNomeFlexivel(sensor));
        controle.setSensorNomeFlexivel(sensor, "");
        assertEquals("\u00ff".repeat(16), controle.getSensorNomeFlexivel(sensor));
    }

    @Test
    public void zonasCamposEBits() {
        // 64 | 16 | 1 = 81 is stored and read back whole, not bit by bit.
        controle.setZonasTipoCaracteristicas(5, (byte) (64 | 16 | 1));
        controle.setZonasAcionaHoras(5, (byte) 23);
        controle.setZonasAcionaMinutos(5, (byte) 59);
        controle.setZonasAcionaPreDisparo(5, (byte) 99);
        controle.setZonaNome(5, "COZINHA");
        // Index 1 of the table is the second two-byte entry, so 2, 40 lands right after the 0xAA
        // pair at index 0 while the table count stays 1.
        controle.setZonasSaida0_16porIndexNaTabela(5, 1, new byte[]{2, 40});
        assertEquals(64 | 16 | 1, controle.getZonasTipoCaracteristicas(5));
        assertEquals("23 59 99", controle.getZonasAcionaHoras(5) + " " + controle.getZonasAcionaMinutos(5) + " "
                + controle.getZonasAcionaPreDisparo(5));
        assertEquals("COZINHA", controle.getZonaNome(5).trim());
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xAA, 2, 40, -1}, Arrays.copyOf(controle.getZonasSaida0_16(5), 5));
        assertEquals(1, memoria.getZonasQuantTabelaMemoria((byte) 5));
        // Zones 4 and 6 still hold 0xFF, so writes to zone 5 stay within its own bytes.
        assertEquals(-1, controle.getZonasTipoCaracteristicas(4));
        assertEquals(-1, controle.getZonasTipoCaracteristicas(6));
        assertEquals("\u00ff".repeat(16), controle.getZonaNome(6));
    }

    @Test
    public void gprsPreenchidoComEspacosOuVazioComFF() {
        // Text fields are padded with spaces to their width, an empty value is written as 0xFF
        // bytes, and longer text is cut; the widths seen below are APN and IP 64, port, account
        // and PIN 4, login 32, and SMS phone 16.
        controle.setConfigGPRSAPN1("zap.vivo.com.br");
        controle.setConfigGPRSIP1("10.0.0.1");
        controle.setConfigGPRSporta1("80");
        controle.setConfigGPRSconta2("");
        controle.setConfigGPRSPIN2("12345");
        controle.setConfigGPRSmodoDuplo((byte) 1);
        controle.setTelefoneSMS("11988887777");
        assertEquals(String.format("%-64s", "zap.vivo.com.br"), controle.getConfigGPRSAPN1());
        assertEquals(String.format("%-64s", "10.0.0.1"), controle.getConfigGPRSIP1());
        // "80" padded to the 4-character port field.
        assertEquals("80  ", controle.getConfigGPRSporta1());
        assertEquals("\u00ff".repeat(4), controle.getConfigGPRSconta2());
        assertEquals("1234", controle.getConfigGPRSPIN2()); // cut to the field
        assertEquals((byte) 1, controle.getConfigGPRSmodoDuplo());
        assertEquals("11988887777     ", controle.getTelefoneSMS());
        assertEquals("\u00ff".repeat(32), controle.getConfigGPRSlogin1());
        assertEquals("\u00ff".repeat(64), controle.getConfigGPRSAPN2());
    }

    @Test
    public void sistemaClasseEFios() {
        // Class 255 (none) reads as 0 and is written back.
        assertEquals(0, controle.getClasse(2));
        // Reading the class rewrote the stored byte as 0.
        assertEquals(0, memoria.getSistClasseA_Blaco2_3()[0]);
        controle.setClasseNaMatriz(1, "1");
        // Sets laço 0 to 4 wires.
        controle.setFios4_2NaMatriz(4, "0");
        // Class 1 on laços 0-1: reading laço 0 with 4 wires puts laço 1 on 4 wires too.
        assertEquals(1, controle.getNumeroDeLaco(0));
        // Laço 1 now holds 4 as well, since class 1 pairs it with laço 0.
        assertEquals(4, memoria.getSistQuantPrograma2_4fiosLaco0(1)[0]);
        // Class 0 on laços 2-3: the pair is left alone.
        controle.setFios4_2NaMatriz(4, "3");
        assertEquals(1, controle.getNumeroDeLaco(3));
        assertEquals(0, controle.getNumeroDeLaco(2));
        // -1 is the untouched 0xFF default for laço 2.
        assertEquals(-1, memoria.getSistQuantPrograma2_4fiosLaco0(2)[0]);
        controle.setTempoDeSilencio("300");
        // 300 does not fit one byte; only its low 8 bits are kept, 300 - 256 = 44.
        assertEquals("44", controle.getTempoDeSilencio());
    }

    @Test
    public void relatoriosLidosDaMemoria() {
        // acessos: contador 3, o terceiro vazio (nível 255)
        memoria.escreveNaMatrizPorEndereco((byte) 0x33, (byte) 0x00, new byte[]{0, 3});
        // Each access record is 16 bytes from 0x3310: day, month, two-digit year, hour, minute,
        // second, level, then four password digits; the third record at 0x3330 is left at 0xFF.
        memoria.escreveNaMatrizPorEndereco((byte) 0x33, (byte) 0x10, new byte[]{28, 2, 25, 14, 30, 1, 2, 1, 2, 3, 4});
        memoria.escreveNaMatrizPorEndereco((byte) 0x33, (byte) 0x20, new byte[]{1, 1, 25, 0, 0, 0, 1, 5, 5, 5, 5});
        assertEquals(2, controle.retornaListaAcessos().size());
        // The first record's digits 1, 2, 3, 4 read as the password "1234".
        assertEquals("1234", controle.retornaListaAcessos().get(0).getSenha());
        // eventos: laço 2 dispositivo 12 duas vezes, um sem dispositivo, então um sem data
        memoria.escreveNaMatrizPorEndereco((byte) 0x3C, (byte) 0x00, new byte[]{0, 5});
        // Bytes 1 and 2 of each returned entry are the high and low address bytes of an event
        // record, passed straight to escreveNaMatrizPorEndereco below.
        ArrayList<byte[]> blocos = memoria.getDadosTodosBlocosRelatorioEventos(new ArrayList<>(), "read", 5);
        // Event records here are day, month, year, hour, minute, second, event, laço, device.
        byte[][] eventos = {{15, 3, 24, 9, 5, 0, 18, 2, 12}, {15, 3, 24, 9, 6, 0, 18, 2, 12},
            {15, 3, 24, 9, 7, 0, 31, -1, -1}, {0, 0, 0, 0, 0, 0, 0, 1, 1}, {15, 3, 24, 9, 8, 0, 18, 0, 7}};
        for (int i = 0; i < 5; i++) {
            memoria.escreveNaMatrizPorEndereco(blocos.get(i)[1], blocos.get(i)[2], eventos[i]);
        }
        // The result is a set, so the two records for laço 2 device 12 give the single index 2 *
        // 99 + 12 = 210; the record with 0xFF laço and device adds nothing, and the fifth record,
        // after the zero-date one, does not appear.
        assertEquals(Collections.singleton(2 * 99 + 12), controle.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio());
    }

    @Test
    public void atualizaGravaNomeProgramacaoEOsRelatoriosDaMemoriaUmaVez() throws Exception {
        // The event descriptions are reseeded with the same two calls the service test uses before
        // the central is saved.
        ServiceLocator.getEventos_Service().deleteAll();
        ServiceLocator.getEventos_Service().createAndInsertEvents();
        // cria inserts the central, after which central.getId() holds its database id.
        controle.cria("ANTES");
        Long id = central.getId();
        try {
            // One access (level 1) and one event of laço 2 device 12, in the standard's layout.
            controle.setSensorNomeFlexivel(2 * 99 + 12, "SALA 3");
            memoria.escreveNaMatrizPorEndereco((byte) 0x33, (byte) 0x00, new byte[]{0, 1});
            memoria.escreveNaMatrizPorEndereco((byte) 0x33, (byte) 0x10, new byte[]{28, 2, 25, 14, 30, 1, 1, 5, 5, 5, 5});
            memoria.escreveNaMatrizPorEndereco((byte) 0x3C, (byte) 0x00, new byte[]{0, 1});
            byte[] bloco = memoria.getDadosTodosBlocosRelatorioEventos(new ArrayList<>(), "read", 1).get(0);
            // This record uses the other layout: event, laço, device, two-digit year, month, day,
            // hour, minute, second, as the asserted row shows.
            memoria.escreveNaMatrizPorEndereco(bloco[1], bloco[2], new byte[]{20, 2, 12, 25, 3, 15, 9, 5, 0});
            controle.atualiza(central, "DEPOIS");
            // Saved again, as a second "Salvar central": the reports are stored once, not twice.
            controle.atualiza(central, "DEPOIS");

            Central lida = ServiceLocator.getCentralService().readById(id);
            assertEquals("DEPOIS", lida.getNome());
            // The stored programming is the memory matrix as it was at the time of saving.
            assertArrayEquals(memoria.getMatrizProgramacao(), lida.getProgramacao());
            assertEquals(List.of("1 5555 2025-02-28 14:30:01.0"), ServiceLocator.getAcessosService().readAll().stream()
                    .filter(a -> id.equals(a.getCentral_FK()))
                    .map(a -> a.getNivel_Acesso() + " " + a.getSenha() + " " + a.getData_Hora()).collect(Collectors.toList()));
            assertEquals(List.of("20 2 12 2025-03-15 09:05:00.0"), ServiceLocator.getEventos_RecebidosService().readAll().stream()
                    .filter(e -> id.equals(e.getID_central_fk()))
                    .map(e -> e.getID_evento_fk() + " " + e.getLaco() + " " + e.getNum_dispositivo() + " " + e.getDia_hora())
                    .collect(Collectors.toList()));
            // The central's devices are the named sensor read from memory plus a row of plus
            // signs; a set compare ignores their order.
            assertEquals(Set.of("+ + ++++++++++++", "2 12 SALA 3"), ServiceLocator.getDispositivosService().readAll().stream()
                    .filter(d -> id.equals(d.getID_central_fk()))
                    .map(d -> d.getLaco() + " " + d.getNum_dispositivo() + " " + d.getNome_dispositivo()).collect(Collectors.toSet()));
        } finally {
            // Removes the central and its rows even when an assertion fails.
            ProgramacaoComCentralSubstitutaTest.apagarCentral(id);
        }
    }

    @Test
    public void arquivoDeProgramacaoSalvoEAbertoDeNovo() throws Exception {
        // salvarProgramacao is expected to write into this folder under the central's name plus
        // .xml.
        File pasta = new File("C://Fabricante//Incendio//Programa\u00e7\u00e3o//Vulcano");
        File arquivo = new File(pasta, central.getNome() + ".xml");
        try {
            controle.setZonaNome(10, "GARAGEM");
            controle.setConfigGPRSAPN2("apn");
            // Snapshot taken after the edits and before saving, to compare with the file and with
            // what is reopened.
            byte[] programacao = bytes(memoria);
            controle.salvarProgramacao();
            assertArrayEquals(programacao, Files.readAllBytes(arquivo.toPath()));

            // Loading the default changes memory, so the later equality shows abrirArquivo really
            // restored the file's bytes.
            controle.carregaProgramacaoPadrao();
            assertFalse(Arrays.equals(programacao, bytes(memoria)));
            // The private chooser is replaced through reflection with one that selects the saved
            // file and approves it without showing a dialog.
            Field seletor = ControleCentralVulcano.class.getDeclaredField("seletorArquivo");
            seletor.setAccessible(true);
            seletor.set(controle, new JFileChooser() {
                @Override
                public int showOpenDialog(Component parent) {
                    setSelectedFile(arquivo);
                    return APPROVE_OPTION;
                }
            });
            controle.abrirArquivo();
            assertArrayEquals(programacao, bytes(memoria));

            // Uma pasta no lugar do arquivo: nem gravar nem ler dá certo, o erro chega a quem
            // chamou e a memória fica como estava.
            Files.delete(arquivo.toPath());
            Files.createDirectory(arquivo.toPath());
            assertThrows(Exception.class, controle::salvarProgramacao);
            assertThrows(Exception.class, controle::abrirArquivo);
            assertArrayEquals(programacao, bytes(memoria));
        } finally {
            Files.deleteIfExists(arquivo.toPath());
            // Deletes upward from the folder while File.delete succeeds; it stops at the first
            // folder that still has other entries, since such a folder cannot be deleted.
            for (File f = pasta; f != null && f.delete(); f = f.getParentFile()) {
                // remove only the folders left empty
            }
        }
    }
}
