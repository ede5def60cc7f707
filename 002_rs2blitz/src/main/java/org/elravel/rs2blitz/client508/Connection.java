/*
 * Wraps a TCP socket with blocking reads and flushed writes, and counts every byte read in
 * bytesRead. It also carries two static helpers: one clears the model and client caches, and one
 * draws a vertical line into TextureCache.rows.
 */
package org.elravel.rs2blitz.client508;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Connection {
    public Socket socket;
    public InputStream in;
    public OutputStream out;
    public Network factory;
    public int bytesRead;

    public Connection(Socket socket, Network factory) throws IOException {
        this.socket = socket;
        this.factory = factory;
        // A read that waits longer than 30000 ms throws SocketTimeoutException instead of blocking
        // forever.
        socket.setSoTimeout(30000);
        socket.setTcpNoDelay(true);
        in = socket.getInputStream();
        out = socket.getOutputStream();
    }

    // Drops the cached models and files so that the collector can take them.
    public static void flush(int check) {
        Cache.models.clear((byte) 94);
        Client.cache.clear((byte) 94);
    }

    // Vertical line at x from y1 to y2 on the 2D drawing target.
    public static void drawSpan(int check, int x, int y1, int color, int y2) {
        // Walks from the smaller y to the larger, so the ends may be given in either order; both
        // must lie inside rows.
        for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
            TextureCache.rows[y][x] = color;
        }
    }

    public void write(int offset, byte check, int length, byte[] data) throws IOException {
        out.write(data, offset, length);
        out.flush();
    }

    public int readResponse(int check) throws IOException {
        int value = in.read();
        // read gives -1 at end of stream, and that becomes EOFException, so callers never get a
        // negative byte.
        if (value < 0) {
            throw new EOFException();
        }
        bytesRead++;
        return value;
    }

    public int available(byte check) throws IOException {
        return in.available();
    }

    public void readFully(int check, int length, int offset, byte[] data) throws IOException {
        while (length > 0) {
            // read may return fewer bytes than asked; for example, asking for 10 and getting 6
            // leaves 4 to read, starting at offset plus 6.
            int read = in.read(data, offset, length);
            if (read < 0) {
                throw new EOFException();
            }
            offset += read;
            length -= read;
            bytesRead += read;
        }
    }

    public void close(int check) {
        try {
            // An error on close is ignored, because the socket is being dropped either way.
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
