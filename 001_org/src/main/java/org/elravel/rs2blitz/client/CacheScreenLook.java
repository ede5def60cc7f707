/*
 * Builds a fixed-size, black-background frame laid out like the downloader's progress window: a
 * red banner, a wait message, a status line, a filename label and a progress bar. The constructor
 * runs initComponents, which creates and styles the components, arranges them with two
 * GroupLayouts and packs the frame; main shows the frame on the Swing event thread. No code
 * changes the components after construction. They are private and have no setters, so the labels
 * keep their placeholder text.
 */
package org.elravel.rs2blitz.client;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CacheScreenLook extends javax.swing.JFrame {
	
    /**
     * Creates new form CacheScreenLook
     */
    public CacheScreenLook() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        screenPanel = new JPanel();
        agfLogo = new JLabel();
        downloadProgress = new JProgressBar();
        downloadLable = new JLabel();
        downloadName = new JLabel();
        waitLable = new JLabel();
        statusLable = new JLabel();

        // Closing this frame ends the whole JVM; DownloaderScreen instead ignores the close
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Together with pack below, this keeps the window at exactly its computed preferred size.
        setResizable(false);

        // Every background is black; a JLabel paints its background only when opaque, so the
        // panel's colour is what shows behind the labels.
        screenPanel.setBackground(new java.awt.Color(0, 0, 0));

        agfLogo.setBackground(new java.awt.Color(0, 0, 0));
        agfLogo.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.BOLD, 45));
        agfLogo.setForeground(new java.awt.Color(255, 0, 0));
        agfLogo.setText("~All-Go-Free~");

        // The bar keeps JProgressBar's default range of 0 to 100 and is never advanced here.
        downloadProgress.setBackground(new java.awt.Color(0, 0, 0));

        downloadLable.setBackground(new java.awt.Color(0, 0, 0));
        downloadLable.setForeground(new java.awt.Color(255, 255, 255));
        downloadLable.setText("Downloading:");

        downloadName.setBackground(new java.awt.Color(0, 0, 0));
        downloadName.setForeground(new java.awt.Color(0, 204, 255));
        downloadName.setText("filename");

        waitLable.setBackground(new java.awt.Color(0, 0, 0));
        waitLable.setFont(new java.awt.Font("Lucida Grande", java.awt.Font.PLAIN, 18));
        waitLable.setForeground(new java.awt.Color(0, 0, 102));
        waitLable.setText("Please Wait.");

        statusLable.setBackground(new java.awt.Color(0, 0, 0));
        statusLable.setForeground(new java.awt.Color(153, 153, 153));
        statusLable.setText("Status");

        // This layout places every child of the panel; the content pane layout below only
        // stretches the panel.
        GroupLayout screenPanelLayout = new GroupLayout(screenPanel);
        screenPanel.setLayout(screenPanelLayout);
        // Horizontally, rows start at the container gap. The banner prefers 357 px and can grow
        // without limit. The download row holds the label, a fixed 3 px gap, a column with the 171
        // px bar above the filename, and then a fixed 96 px gap. The wait text is indented by a
        // fixed 140 px instead of the container gap.
        screenPanelLayout.setHorizontalGroup(screenPanelLayout.createParallelGroup(GroupLayout.LEADING).add(screenPanelLayout.createSequentialGroup().add(screenPanelLayout.createParallelGroup(GroupLayout.LEADING).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(agfLogo, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(downloadLable).add(3, 3, 3).add(screenPanelLayout.createParallelGroup(GroupLayout.LEADING).add(downloadProgress, GroupLayout.PREFERRED_SIZE, 171, GroupLayout.PREFERRED_SIZE).add(downloadName)).add(96, 96, 96)).add(screenPanelLayout.createSequentialGroup().add(140, 140, 140).add(waitLable)).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(statusLable))).addContainerGap()));
        // Vertically, from the top: the banner, a related gap, the wait text, a gap that prefers
        // 14 px and can grow, the status line, a related gap, the label and filename aligned on
        // their text baseline, 4 px, the bar at its preferred height, and 86 px of fixed space at
        // the bottom.
        screenPanelLayout.setVerticalGroup(screenPanelLayout.createParallelGroup(GroupLayout.LEADING).add(screenPanelLayout.createSequentialGroup().add(agfLogo).addPreferredGap(LayoutStyle.RELATED).add(waitLable).addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE).add(statusLable).addPreferredGap(LayoutStyle.RELATED).add(screenPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(downloadLable).add(downloadName)).add(4, 4, 4).add(downloadProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(86, 86, 86)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel fills the content pane on both axes, up to Short.MAX_VALUE.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(screenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(screenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Must run after both layouts are set, so that the frame takes their preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame is created and shown on the event thread, where Swing expects
                // component work to happen.
                new CacheScreenLook().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel agfLogo;
    private JLabel downloadLable;
    /**
     * The placeholder texts Downloading:, filename and Status are set once in initComponents and
     * never replaced.
     */
    private JLabel downloadName;
    private JProgressBar downloadProgress;
    private JPanel screenPanel;
    private JLabel statusLable;
    private JLabel waitLable;
    // End of variables declaration//GEN-END:variables
}
