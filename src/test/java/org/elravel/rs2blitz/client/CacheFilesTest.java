/*
 * Checks three parts of CacheFiles against a fresh temporary directory for each test. The first
 * test checks the names built for cache 508 with suffix "x", the second checks which directory
 * ensureCacheDir chooses or creates, and the third checks that writeFile, readFile and copyStream
 * return exactly the bytes they were given.
 */
package org.elravel.rs2blitz.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheFilesTest
{
	@TempDir
	Path dir;

	@Test
	void buildCacheDirsNamesSixCandidates()
	{
		// The expected list is the default roots with the suffix inserted after 508.
		Object[] expected = java.util.Arrays.stream(DefaultCacheDirs.defaultCacheRoots)
				.map(d -> d.replace("agf508cache", "agf508xcache")).toArray();
		assertArrayEquals(expected, CacheFiles.buildCacheDirs(508, "x"));
	}

	@Test
	void ensureCacheDirPrefersExistingOverCreated()
	{
		String made = dir + "/made/";
		String existing = dir.toString();
		// The first candidate does not exist yet, so the existing directory wins. On its own, the
		// first one is created and returned exactly as given, trailing slash included.
		assertEquals(existing, CacheFiles.ensureCacheDir(new String[] {made, existing}));
		assertEquals(made, CacheFiles.ensureCacheDir(new String[] {made}));
		assertTrue(new File(made).isDirectory());
	}

	@Test
	void writeReadAndCopyRoundTrip() throws Exception
	{
		// Seed 1 makes the 3000 bytes the same on every run.
		byte[] data = new byte[3000];
		new java.util.Random(1).nextBytes(data);
		File f = new File(dir.toFile(), "x.dat");
		CacheFiles.writeFile(f.getPath(), data);
		assertArrayEquals(data, CacheFiles.readFile(f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CacheFiles.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}
}
