package org.elravel.rs2blitz.client;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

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

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);

        screenPanel.setBackground(new java.awt.Color(0, 0, 0));

        agfLogo.setBackground(new java.awt.Color(0, 0, 0));
        agfLogo.setFont(new java.awt.Font("Lucida Grande", 1, 45));
        agfLogo.setForeground(new java.awt.Color(255, 0, 0));
        agfLogo.setText("~All-Go-Free~");

        downloadProgress.setBackground(new java.awt.Color(0, 0, 0));

        downloadLable.setBackground(new java.awt.Color(0, 0, 0));
        downloadLable.setForeground(new java.awt.Color(255, 255, 255));
        downloadLable.setText("Downloading:");

        downloadName.setBackground(new java.awt.Color(0, 0, 0));
        downloadName.setForeground(new java.awt.Color(0, 204, 255));
        downloadName.setText("filename");

        waitLable.setBackground(new java.awt.Color(0, 0, 0));
        waitLable.setFont(new java.awt.Font("Lucida Grande", 0, 18));
        waitLable.setForeground(new java.awt.Color(0, 0, 102));
        waitLable.setText("Please Wait.");

        statusLable.setBackground(new java.awt.Color(0, 0, 0));
        statusLable.setForeground(new java.awt.Color(153, 153, 153));
        statusLable.setText("Status");

        // -1 and -2 stand for the default and the preferred component size
        GroupLayout screenPanelLayout = new GroupLayout(screenPanel);
        screenPanel.setLayout(screenPanelLayout);
        screenPanelLayout.setHorizontalGroup(screenPanelLayout.createParallelGroup(1).add(screenPanelLayout.createSequentialGroup().add(screenPanelLayout.createParallelGroup(1).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(agfLogo, -1, 357, Short.MAX_VALUE)).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(downloadLable).add(3, 3, 3).add(screenPanelLayout.createParallelGroup(1).add(downloadProgress, -2, 171, -2).add(downloadName)).add(96, 96, 96)).add(screenPanelLayout.createSequentialGroup().add(140, 140, 140).add(waitLable)).add(screenPanelLayout.createSequentialGroup().addContainerGap().add(statusLable))).addContainerGap()));
        screenPanelLayout.setVerticalGroup(screenPanelLayout.createParallelGroup(1).add(screenPanelLayout.createSequentialGroup().add(agfLogo).addPreferredGap(0).add(waitLable).addPreferredGap(0, 14, Short.MAX_VALUE).add(statusLable).addPreferredGap(0).add(screenPanelLayout.createParallelGroup(3).add(downloadLable).add(downloadName)).add(4, 4, 4).add(downloadProgress, -2, -1, -2).add(86, 86, 86)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(screenPanel, -1, -1, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(screenPanel, -1, -1, Short.MAX_VALUE));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CacheScreenLook().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel agfLogo;
    private JLabel downloadLable;
    private JLabel downloadName;
    private JProgressBar downloadProgress;
    private JPanel screenPanel;
    private JLabel statusLable;
    private JLabel waitLable;
    // End of variables declaration//GEN-END:variables
}
