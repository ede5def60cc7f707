package org.elravel.rs2blitz.client;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.a;

public class DownloaderScreen extends JFrame implements Runnable, ProgressListener
{

	private final boolean isVisable;

	public DownloaderScreen()
	{
		initComponents();
		isVisable = false;
	}

	public DownloaderScreen(boolean isVisable)
	{
		initComponents();
		this.isVisable = isVisable;
	}

	private void initComponents()
	{

		setTitle("~All-Go-Free~ Downloader");
		screenPanel = new JPanel();
		agfLogo = new JLabel();
		downloadProgress = new JProgressBar();
		downloadLable = new JLabel();
		downloadName = new JLabel();
		waitLable = new JLabel();
		statusLable = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		screenPanel.setBackground(new java.awt.Color(0, 0, 0));
		agfLogo.setBackground(new java.awt.Color(0, 0, 0));
		agfLogo.setFont(new java.awt.Font("Lucida Grande", 1, 45));
		agfLogo.setForeground(new java.awt.Color(255, 0, 0));
		agfLogo.setText("~All-Go-Free~");
		downloadProgress.setBackground(new java.awt.Color(0, 0, 0));
		downloadProgress.setMaximum(100);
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
		a screenPanelLayout = new a(
				screenPanel);
		screenPanel.setLayout(screenPanelLayout);
		screenPanelLayout.a(screenPanelLayout.a(1).a(
				screenPanelLayout.d().a(
						screenPanelLayout
								.a(1)
								.a(screenPanelLayout.d().a()
										.a(agfLogo, -1, 357, Short.MAX_VALUE))
								.a(screenPanelLayout
										.d()
										.a()
										.a(downloadLable)
										.c(3, 3, 3)
										.a(screenPanelLayout.a(1)
												.a(downloadProgress, -2, 171, -2)
												.a(downloadName)).c(96, 96, 96))
								.a(screenPanelLayout.d().c(140, 140, 140).a(waitLable))
								.a(screenPanelLayout.d().a().a(statusLable))).a()));
		screenPanelLayout
				.b(screenPanelLayout
						.a(1)
						.a(screenPanelLayout
								.d()
								.a(agfLogo)
								.k(0)
								.a(waitLable)
								.d(0, 14, Short.MAX_VALUE)
								.a(statusLable)
								.k(0)
								.a(screenPanelLayout.a(3).a(downloadLable).a(downloadName)).c(4, 4, 4)
								.a(downloadProgress, -2, -1, -2)
								.c(86, 86, 86)));

		a layout = new a(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.a(layout.a(1).a(screenPanel, -1, -1,
				Short.MAX_VALUE));
		layout.b(layout.a(1).a(screenPanel, -1, -1,
				Short.MAX_VALUE));

		pack();
	}

	// Variables declaration - do not modify
	public JLabel agfLogo;
	public JLabel downloadLable;
	public JLabel downloadName;
	public JProgressBar downloadProgress;
	public JPanel screenPanel;
	public JLabel statusLable;
	public JLabel waitLable;

	// End of variables declaration

	@Override
	public void run()
	{
		setVisible(isVisable);
	}

	public void start()
	{
		EventQueue.invokeLater(this);
	}

	@Override
	public void setStatus(String status)
	{
		statusLable.setText(status);
	}

	@Override
	public void setFilename(String filename)
	{
		downloadName.setText(filename);
	}

	@Override
	public void setPercent(int percent)
	{
		downloadProgress.setValue(percent);
	}

}
