/*
 * Job whose name URL Downloader measures into size, -1 if unknown.
 */
package org.elravel.rs2blitz.client;

public class SizeCheck implements DownloadJob
{
	public String name;
	public long size;
}
