/*
 * Checks Downloader against a local HTTP server that serves the same 17 bytes for any path and a
 * 404 for paths under /gone/. Each test starts a fresh server and a Downloader on a daemon thread,
 * writing into a temporary folder, and records the listener's calls in a thread-safe list. The
 * tests enqueue a URL download and expect f.jar with those bytes plus filename, percent and status
 * reports. They also expect a failed download to end Updater.downloadAndWait with
 * FileNotFoundException while leaving an existing jar untouched, and a size check to return the
 * content length. After each test, the finished flag is set and the server stops.
 */
package org.elravel.rs2blitz.client;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloaderTest
{
	static final byte[] DATA = "made-up jar bytes".getBytes();
	HttpServer server;
	String url;
	Downloader downloader;
	/**
	 * A copy-on-write list, because the listener runs on the downloader thread while the test
	 * thread reads it.
	 */
	final List<String> seen = new CopyOnWriteArrayList<String>();

	@BeforeEach
	void start(@TempDir Path dir) throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			if (ex.getRequestURI().getPath().startsWith("/gone/"))
			{
				// A length of -1 sends the 404 with no body.
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			ex.sendResponseHeaders(200, DATA.length);
			ex.getResponseBody().write(DATA);
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.jar";
		// The folder keeps a trailing separator; the tests join file names to it with Path.of.
		downloader = new Downloader(dir + File.separator);
		downloader.setListener(new ProgressListener()
		{
			public void setStatus(String status) { seen.add("status " + status); }
			public void setFilename(String filename) { seen.add("file " + filename); }
			public void setPercent(int percent) { seen.add("percent " + percent); }
		});
		// A daemon thread, so a downloader that is still running cannot keep the JVM alive after
		// the tests.
		Thread t = new Thread(downloader);
		t.setDaemon(true);
		t.start();
	}

	@AfterEach
	void stop()
	{
		downloader.finished = true;
		server.stop(0);
	}

	@Test
	void queuedDownloadWritesFileAndReports() throws Exception
	{
		UrlDownload dl = new UrlDownload(url);
		downloader.enqueue(dl);
		// Polls for up to 100 times 100 ms, 10 seconds in all.
		for (int i = 0; i < 100 && !dl.isDone(); i++)
			Thread.sleep(100);
		assertArrayEquals(DATA, Files.readAllBytes(Path.of(downloader.folder, "f.jar")));
		// containsAll checks that the reports are present but not their order.
		assertTrue(seen.containsAll(List.of("file f.jar", "percent 100", "status Transferring - 100%")));
	}

	@Test
	void failedDownloadEndsTheUpdatersWaitWithItsError() throws Exception
	{
		// the address is gone: the wait ends with the error, and the jar already there stays as it was
		Files.write(Path.of(downloader.folder, "f.jar"), DATA);
		UrlDownload dl = new UrlDownload(url.replace("/f.jar", "/gone/f.jar"));
		// assertTimeoutPreemptively runs the call on another thread and rethrows its exception, so
		// assertThrows sees the FileNotFoundException. A wait longer than 10 seconds fails
		// instead.
		assertThrows(java.io.FileNotFoundException.class, () -> assertTimeoutPreemptively(java.time.Duration.ofSeconds(10),
				() -> brasavio.Updater.downloadAndWait(downloader, dl)));
		assertTrue(dl.isDone());
		assertArrayEquals(DATA, Files.readAllBytes(Path.of(downloader.folder, "f.jar")));
	}

	@Test
	void queuedSizeCheckGetsSize() throws Exception
	{
		SizeCheck sz = new SizeCheck();
		sz.name = url;
		downloader.enqueue(sz);
		// Polls until the size is no longer 0, for at most 10 seconds.
		for (int i = 0; i < 100 && sz.size == 0; i++)
			Thread.sleep(100);
		// 17 bytes, the content length the server sends for DATA.
		assertEquals(DATA.length, sz.size);
	}
}
