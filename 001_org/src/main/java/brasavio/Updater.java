/*
 * Downloads the client jar into the working directory while showing a progress window, then copies
 * it into any macOS .app bundle found beside it or in /Applications. update starts the screen and
 * a Downloader thread, then blocks in downloadAndWait until the job reports done. Next it calls
 * copyFile once for each bundle whose Java folder exists. Any exception is shown as an error
 * dialog, and the method then ends the process with System.exit(0).
 */
package brasavio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

import org.elravel.rs2blitz.client.DownloaderScreen;
import org.elravel.rs2blitz.client.UrlDownload;
import org.elravel.rs2blitz.client.Downloader;

public class Updater
{
	public static void main(String[] args)
	{
		new Updater().update();
	}

	public void update()
	{
		try
		{
			DownloaderScreen gui = new DownloaderScreen(true);

			// The folder is joined to the file name by plain concatenation, so it must end with
			// the separator; the jar lands in the working directory.
			Downloader downloader = new Downloader("."+File.separator);
			gui.start();
			// The listener has to be set before the thread starts, because Downloader calls it
			// without a null check unless silent is set.
			downloader.setListener(gui);
			new Thread(downloader).start();
			// The updater.url system property overrides the default address. The saved file is
			// named after the URL's last path segment, so the copy source below matches only when
			// that segment is the client jar's name.
			downloadAndWait(downloader, new UrlDownload(System.getProperty("updater.url",
					"http://downloads.example/rs/client/ElraVel_RS_Client.jar")));
			// Stops the downloader's loop after its current sleep; System.exit below ends the
			// process in any case.
			downloader.finished = true;
			gui.setVisible(false);
			JOptionPane
					.showMessageDialog(null, "The update was completed successfully.", "Success", JOptionPane.INFORMATION_MESSAGE);

			String osxFileName = "."+File.separator+"WorldScape Classic Client.app" + File.separator
						+ "Contents" + File.separator + "Resources" + File.separator + "Java" + File.separator
						+ "ElraVel_RS_Client.jar";
			File osxFile = new File(osxFileName);
			
			String osxAppFileName = File.separator+"Applications"+File.separator+"WorldScape Classic Client.app" + File.separator
				+ "Contents" + File.separator + "Resources" + File.separator + "Java" + File.separator
				+ "ElraVel_RS_Client.jar";
			File osxAppFile = new File(osxAppFileName);
			
			File normalFile = new File("."+File.separator+"ElraVel_RS_Client.jar");
			
			String message = null;
			// Only the Java folder inside the bundle is checked, and the jar already there is
			// overwritten.
			if (osxFile.getParentFile().exists())
			{
				copyFile(normalFile, osxFile);
				message = "The Mac OS X .app version of the client was updated.";
			}
			
			if (osxAppFile.getParentFile().exists())
			{
				copyFile(normalFile, osxAppFile);
				// message is non-null here only when the local bundle was also updated, so the
				// combined text covers both copies.
				if (message != null)
				{
					message = "The Mac OS X .app version of the client (including the one in Applications folder) was updated.";
				}
				else
				{
					message = "The Mac OS X .app version of the client in Applications folder was updated.";
				}
			}
			
			if (message != null)
			{
				JOptionPane.showMessageDialog(null, message, "Mac OS X", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}

		System.exit(0);
	}

	/**
	 * Polls once a second. Downloader sets done in a finally block, so the loop also ends after a
	 * failure, and the stored error is then rethrown to update.
	 */
	public static void downloadAndWait(Downloader downloader, UrlDownload dl) throws Exception
	{
		downloader.enqueue(dl);

		while (!dl.isDone())
		{
			Thread.sleep(1000);
		}
		if (dl.error != null)
		{
			throw dl.error;
		}
	}
	
	static void copyFile(File sourceFile, File destFile) throws IOException
	 {
	  try (InputStream in = new FileInputStream(sourceFile);
	       OutputStream out = new FileOutputStream(destFile)) {
	   byte[] buffer = new byte[1024];
	   int len;
	   // Copies in 1024-byte chunks until the end of the stream; try-with-resources closes both
	   // streams even if a write fails.
	   while ((len = in.read(buffer)) > 0){out.write(buffer, 0, len);}
	  }
	 }
}
