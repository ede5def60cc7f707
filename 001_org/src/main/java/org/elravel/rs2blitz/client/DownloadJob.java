package org.elravel.rs2blitz.client;

/**
 * A job that the Downloader takes from its queue and works on
 *
 */
public interface DownloadJob
{

}
