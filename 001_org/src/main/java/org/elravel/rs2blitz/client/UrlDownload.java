/*
 * Describes one file to fetch and carries the result: Downloader sets done when the transfer ends,
 * and error holds any failure.
 */
package org.elravel.rs2blitz.client;

import java.net.URL;
import java.net.URLConnection;

public class UrlDownload implements DownloadJob
{
	public final String url;
	public final String fileName;
	public final String directory;
	public final String name;
	protected boolean done;
	public Exception error;

	public UrlDownload(String url)
	{
		// Example: for a URL ending in /files/app.jar, x is the last slash and name becomes
		// app.jar; a URL with no slash, or ending in one, is rejected.
		int x = url.lastIndexOf('/');
		this.url = url;
		if (x < 0 || x >= url.length() - 1)
		{
			throw new RuntimeException("Bad URL");
		}
		name = url.substring(x + 1);
		fileName = name;
		directory = "";
	}

	public boolean isDone()
	{
		return done;
	}

	public long fetchLength()
	{
		try
		{
			URLConnection conn = new URL(url).openConnection();
			// -1 when the server sends no length, because getContentLength returns -1 in that
			// case.
			long length = conn.getContentLength();
			conn.getInputStream().close();
			return length;
		}
		catch (Exception e)
		{
			return -1;
		}
	}
}
