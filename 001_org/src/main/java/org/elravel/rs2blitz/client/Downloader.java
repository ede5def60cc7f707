/*
 * Runs queued jobs one at a time on a thread the caller supplies: run loops in processQueue until
 * finished is set, polling the queue about once a second. A UrlDownload is streamed byte by byte
 * into folder or its own directory, with percent and status updated as it goes. A SizeCheck only
 * asks the server for the content length. Each state change goes through updateView to the
 * listener unless silent is set. Callers learn that a download has ended by polling its done flag
 * and then reading its error.
 */
package org.elravel.rs2blitz.client;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Works through the queue of jobs on its own thread and reports progress to a listener
 */
public class Downloader implements Runnable
{
	/**
	 * Used without a null check, so it must be set before the thread starts unless silent is true.
	 */
	private ProgressListener listener;

	public String folder = "./";
	private boolean transferring = false;
	private int percent = 0;
	private UrlDownload current = null;
	/**
	 * A concurrent queue, so other threads can enqueue while this thread polls.
	 */
	private final Queue<DownloadJob> queue = new ConcurrentLinkedQueue<DownloadJob>();
	public boolean finished = false;
	private String status = "Idle";
	public boolean silent = false;
	public boolean paused = false;

	public Downloader()
	{
		this("./");
	}

	public Downloader(String folder)
	{
		this.folder = folder;
	}

	public void setListener(ProgressListener listener)
	{
		this.listener = listener;
	}

	public void enqueue(DownloadJob download)
	{
		queue.add(download);
	}

	private void downloadFile()
	{
		final String fileName = current.fileName;
		final String urladdy = current.url;
		String dir = current.directory;
		// An empty job directory means the file is saved into folder; UrlDownload always sets
		// directory empty.
		if (dir.equalsIgnoreCase(""))
		{
			dir = folder;
		}
		int bytes = 0;
		OutputStream out = null;
		URLConnection conn = null;
		InputStream in = null;
		int i = -1;
		try
		{
			status = "Connecting...";
			updateView();
			URL url = new URL(urladdy);
			conn = url.openConnection();
			int contentLength = conn.getContentLength();
			in = conn.getInputStream();
			out = new BufferedOutputStream(new FileOutputStream(dir + fileName));
			while (true)
			{
				transferring = true;
				status = statusText();
				updateView();
				// Reads one byte at a time and updates the status before each read, so the
				// listener sees every percent step.
				if ((i = in.read()) != -1)
				{
					bytes++;
					// Example: with 512 bytes read of a 2048-byte body, (512 / 2048) * 100 = 25.
					percent = (int) (((double) bytes / contentLength) * 100);
					out.write(i);
				}
				else
				{
					break;
				}
			}
		}
		catch (Exception e)
		{
			// The failure is stored on the job for the callers polling it, not thrown.
			current.error = e;
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			}
			catch (IOException ioe)
			{
				current.error = ioe;
				ioe.printStackTrace();
			}
			// Set in finally, so a failed job still reports done and waiting callers stop polling.
			current.done = true;
		}
	}

	private String statusText()
	{
		if (transferring)
		{
			return "Transferring - " + percent + "%";
		}
		else
		{
			return "Idle";
		}
	}

	private void fetchSize(SizeCheck sz)
	{
		status = "Checking remote file size...";
		updateView();
		// The SizeCheck's name serves as the URL; the constructor throws if it has no slash or
		// ends with one, and processQueue's catch absorbs that.
		UrlDownload dl = new UrlDownload(sz.name);
		sz.size = dl.fetchLength();
		status = "Idle";
		updateView();
	}

	private void processQueue()
	{
		while (!finished)
		{
			// While paused, the queue is left untouched and checked again each second.
			if (paused)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (Exception e)
				{
				}
				continue;
			}
			try
			{
				// poll returns null on an empty queue; the loop still resets the state and sleeps.
				final DownloadJob job = queue.poll();
				if (job != null)
				{
					if (job instanceof UrlDownload)
					{
						current = (UrlDownload) job;
						downloadFile();
					}
					else if (job instanceof SizeCheck)
					{
						fetchSize((SizeCheck) job);
					}
				}
				// Resets to idle after every pass, so between jobs the view shows Idle, 0 and an
				// empty filename.
				current = null;
				percent = 0;
				transferring = false;
				status = statusText();
				updateView();
				Thread.sleep(1000);
			}
			catch (Exception e)
			{
			}
		}
	}

	private void updateView()
	{
		// While silent is set the listener is never touched, so it may stay null.
		if (silent)
		{
			return;
		}
		listener.setPercent(percent);
		listener.setStatus(status);
		if (current == null)
		{
			listener.setFilename("");
		}
		else
		{
			listener.setFilename(current.name);
		}
	}

	@Override
	public void run()
	{
		processQueue();
	}
}
