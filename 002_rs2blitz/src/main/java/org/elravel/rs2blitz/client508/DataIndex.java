/*
 * Stores each file of one cache index as its own file, named by id, inside a folder. Reads go
 * straight to disk and return null on any IO error. Writes are added to the shared Queues.queue
 * and carried out by one daemon writer thread, which starts lazily.
 */
package org.elravel.rs2blitz.client508;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DataIndex {
    public static Thread writer;
    public File folder;

    public DataIndex(File folder) {
        this.folder = folder;
    }

    // Each file is stored on its own under the index folder; a missing file reads as null.
    public byte[] getData(int fileId, boolean check) {
        try {
            return Files.readAllBytes(new File(folder, Integer.toString(fileId)).toPath());
        } catch (IOException ex) {
            return null;
        }
    }

    // Queues the file for the writer thread; until it is written, CacheHelper reads it from the queue.
    public void put(int fileId, byte[] data) {
        Timed request = new Timed();
        request.owner = this;
        request.timestamp = fileId;
        request.data = data;
        synchronized (Queues.queue) {
            Queues.queue.addLast((byte) 0, request);
            Queues.queue.notifyAll();
        }
        // Only the first put starts the thread; writer is static, so every DataIndex shares one
        // thread and one queue.
        if (writer == null) {
            writer = new Thread(DataIndex::write);
            writer.setDaemon(true);
            writer.start();
        }
    }

    public static void write() {
        try {
            while (true) {
                Timed request;
                synchronized (Queues.queue) {
                    // The loop peeks instead of removing, so the request stays in the queue, where
                    // readers can find it, until its write finishes.
                    while ((request = (Timed) Queues.queue.peekFirst(0)) == null) {
                        Queues.queue.wait();
                    }
                }
                request.owner.folder.mkdirs();
                // timestamp carries the file id set in put, so the file name matches the one
                // getData reads.
                Files.write(new File(request.owner.folder, Long.toString(request.timestamp)).toPath(), request.data);
                synchronized (Queues.queue) {
                    // The unlink happens under the queue lock so it does not race with put adding
                    // to the same queue.
                    request.unlink(-17_554);
                }
            }
        } catch (IOException | InterruptedException ex) {
            // Any IO failure or interrupt ends the writer thread with an unchecked exception.
            throw new RuntimeException(ex);
        }
    }
}
