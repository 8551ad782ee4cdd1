package br.com.BRISARO.programadorLinhaIncendio.Relatorio;

import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

/**
 * JasperViewer, visualizador de relatórios jasper
 *
 */
public class JFLJasperViewer extends JDialog {

    private static final long serialVersionUID = 10200;
    private JRViewer viewer;
    /**
     * indica se o JasperViewer deve encerrar a aplicação ao ser fechado, isto
     * é, quando usado como aplicação independente
     */
    private boolean exitOnClose = true;
    private JPanel panel;

    /**
     * Builds a modal dialog that covers the whole screen and offers saving only as PDF.
     */
    public JFLJasperViewer(JasperPrint jasperPrint) {
        super.setLocale(Locale.getDefault());
        // Closing the dialog disposes it instead of calling System.exit, because this viewer is
        // embedded in the application.
        exitOnClose = false;

        // The panel must exist before the viewer is added to it at the end of the constructor.
        inicializarComponentes();
        viewer = new JRViewer(jasperPrint, Locale.getDefault());

        // Only the PDF save contributor is kept. If the viewer offers none, the save list ends up
        // empty.
        List<JRSaveContributor> saveContributors = new LinkedList<>();

        for (JRSaveContributor contributor : viewer.getSaveContributors()) {
            if (contributor instanceof JRPdfSaveContributor) {
                saveContributors.add(contributor);
            }
        }
        viewer.setSaveContributors(saveContributors.toArray(new JRSaveContributor[0]));

        panel.add(viewer, BorderLayout.CENTER);
    }

    /**
     * Este método é chamado de dentro do construtor.
     */
    private void inicializarComponentes() {
        try {
            // Modal, so the caller's setVisible(true) blocks until the dialog is closed.
            this.setModal(true);
            panel = new JPanel();

            setTitle("JFL - Visualizador relatórios");
            setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/figuras/icone_64x64.png")));
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent evt) {
                    fechar();
                }
            });
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }

        panel.setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);

        // pack() runs first, then the size is replaced by the full screen size. The centering
        // offsets are therefore always zero.
        pack();
        //pegando a resolução da tela
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension tamanhoTela = toolkit.getScreenSize();
        //e pegando a altura da tela
        int alturaTela = (int) tamanhoTela.getHeight();
        int larguraTela = (int) tamanhoTela.getWidth();

        setSize(new Dimension(larguraTela, alturaTela));
        //centralizando a janela na tela em sua nova resolucao
        setLocation((tamanhoTela.width - larguraTela) / 2, (tamanhoTela.height - alturaTela) / 2);
    }

    /**
     * Fecha o JasperViewer.
     */
    void fechar() {
        /*
	 * se estiver sendo usado como uma aplicação independente,
         * encerra a aplicação, senão fecha esta janela e desaloca
         * todos os recursos usados por esta janela
         */
        if (exitOnClose) {
            System.exit(0);
        } else {
            // The viewer's pages are cleared before dispose. After this, viewer is null, so the
            // zoom methods must not be called once the dialog is closed.
            setVisible(false);
            viewer.clear();
            viewer = null;
            getContentPane().removeAll();
            dispose();
        }
    }

    /**
     * muda o zoom da visualização do documento para a escala desejada
     *
     * @param percent a percentagem desejada da escala de ampliação
     */
    public void setZoomRatio(float percent) {
        // Valid only before fechar, which sets viewer to null.
        viewer.setZoomRatio(percent);
    }

    /**
     * ajusta o zoom da visualização do documento à largura da página
     */
    public void setFitWidthZoomRatio() {
        viewer.setFitWidthZoomRatio();
    }

    /**
     * ajusta o zoom da visualização do documento ao tamanho da página
     */
    public void setFitPageZoomRatio() {
        viewer.setFitPageZoomRatio();
    }

    /**
     * O método principal do JasperViewer.
     *
     * @param args a combinação de parâmetros e argumentos
     */
    public static void main(String[] args) {
        String file = null;
        boolean xml = false;

        // -XML sets the flag. -F takes the file name from the rest of the same argument, e.g.
        // -Frel.jrprint gives rel.jrprint. Any other argument is taken as the file name, and the
        // last one wins.
        for (String arg : args) {
            if (arg.startsWith("-XML")) {
                xml = true;
            } else if (arg.startsWith("-F")) {
                file = arg.substring(2);
            } else {
                file = arg;
            }
        }
        // Without a file name, only the usage text is printed.
        if (file == null) {
            imprimirUso();
            return;
        }
        if (!xml && file.endsWith(".jrpxml")) {
            xml = true;
        }
        // Lê o relatório salvo (XML ou JasperPrint serializado) e o mostra; um erro vai para o log.
        try {
            new JFLJasperViewer(xml ? JRPrintXmlLoader.load(file) : (JasperPrint) JRLoader.loadObjectFromFile(file)).setVisible(true);
        } catch (JRException ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }

    private static void imprimirUso() {
        System.out.println("JasperViewer usage:");
        System.out.println("\tjava JasperViewer [-XML] file");
    }
}
