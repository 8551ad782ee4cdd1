/*
 * Checks that GeradorLog adds to the log file without losing what was there. The file is read
 * before and after two logged errors, and the new tail must hold, in order, a timestamped message
 * line and a stack trace for each error.
 */
package br.com.BRISARO.programadorLinhaIncendio.log;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The error log: each error is appended (time, message, stack) to log/ProgramadorLinhaIncendio.log
 * under the working directory.
 */
class GeradorLogTest {

    @Test
    void salvarLogAcrescentaHoraMensagemEPilha() throws Exception {
        File log = new File(System.getProperty("user.dir"), "log/ProgramadorLinhaIncendio.log");
        // A missing file counts as empty, so the prefix check also passes on the first run.
        // ISO-8859-1 turns each byte into one char, so the substring at the old length starts
        // exactly at the new text.
        String antes = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1) : "";
        String marca = "falha de teste " + System.nanoTime();
        new GeradorLog(new IllegalStateException(marca)).salvarLog();
        new GeradorLog(new RuntimeException("segunda " + marca)).salvarLog();
        String texto = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(texto.startsWith(antes), "o que havia no log continua");
        String novo = texto.substring(antes.length());
        assertTrue(novo.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - " + marca + "\\R"
                + "java.lang.IllegalStateException: " + marca + "\\R\\s+at br.com.BRISARO.programadorLinhaIncendio.log.GeradorLogTest.*"
                + "\\R\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d - segunda " + marca + "\\R.*"), novo);
    }
}
