/*
 * Callbacks for Downloader's status text, file name and 0-100 percent.
 */
package org.elravel.rs2blitz.client;

public interface ProgressListener
{
	void setStatus(String status);

	void setFilename(String filename);

	void setPercent(int percent);
}
