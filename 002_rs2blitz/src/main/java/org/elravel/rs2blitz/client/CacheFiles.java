/*
 * Finds or creates a cache directory on the file system and moves bytes between streams and files.
 * buildCacheDirs fills the placeholder in each cacheDirs template with a name made from the
 * version and partner. ensureCacheDir then takes that list and returns the first candidate that
 * already exists, or else the first one it can create. copyStream, writeFile and readFile are
 * standalone helpers that share no state.
 */
package org.elravel.rs2blitz.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Common utility methods for all cache implementations that uses the file system.
 */
public class CacheFiles
{

    /**
     * Builds the candidate cache directories by replacing the "!!!CACHE!!!"
     * placeholder with a name made from the version and partner.
     */
    public static String[] buildCacheDirs(int nVersion, String sPartner)
    {
        // For example, version 508 with partner "" gives "agf508cache". A null partner is appended
        // as the text "null".
        String sCache = ((new StringBuilder()).append("agf")
                .append(nVersion).append(sPartner).append("cache")
                .toString());
        // The result keeps the order of cacheDirs, so each candidate keeps its lookup priority.
        String sRet[] = new String[cacheDirs.length];
        for(int i = 0; i < cacheDirs.length; i++)
            sRet[i] = cacheDirs[i].replaceAll("!!!CACHE!!!", sCache);

        return sRet;
    }

    public static String ensureCacheDir(String sDirs[])
    {
        // A directory that already exists anywhere in the list wins over creating an earlier
        // candidate.
        String sDir = findExistingDir(sDirs);
        if(sDir != null)
            return sDir;
        for(int i = 0; i < sDirs.length; i++)
        {
            String sDir2 = sDirs[i];
            // mkdirs returns false when it cannot create the path, so the loop moves on to the
            // next candidate.
            if((new File(sDir2)).mkdirs() && (new File(sDir2)).exists())
                return sDir2;
        }

        // Returned when no candidate exists or can be created, and also for an empty array.
        return null;
    }

    protected static String findExistingDir(String sDirs[])
    {
        for(int i = 0; i < sDirs.length; i++)
        {
            String sDir = sDirs[i];
            // exists() is also true for a plain file, so a file at a candidate path counts as
            // found.
            if((new File(sDir)).exists())
                return sDir;
        }

        return null;
    }

    public static void copyStream(InputStream inStream, OutputStream outStream)
        throws IOException
    {
        byte buffer[] = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1 (or 0). Neither stream is closed here.
        for(int bytesRead = 0; (bytesRead = inStream.read(buffer)) > 0;)
            outStream.write(buffer, 0, bytesRead);

    }

    public static void writeFile(String sFileName, byte data[])
        throws IOException
    {
        File fOut = new File(sFileName);
        // The stream replaces any existing content rather than appending to it.
        if(!fOut.exists())
            fOut.createNewFile();
        try(FileOutputStream writerFileOut = new FileOutputStream(fOut))
        {
            writerFileOut.write(data);
        }
    }

    public static byte[] readFile(File fFile)
        throws IOException
    {
        byte data[] = null;
        try(InputStream inFile = new FileInputStream(fFile))
        {
            // The size is read once, before reading, and cast to int.
            data = new byte[(int)fFile.length()];
            int offset = 0;
            // Reads until the array is full or read returns -1. For example, reads of 1024, 1024
            // and 952 bytes fill a 3000-byte file.
            for(int bytesRead = 0; offset < data.length && (bytesRead = inFile.read(data, offset, data.length - offset)) >= 0; offset += bytesRead);
            // Reached when the file ended before its recorded length was read.
            if(offset < data.length)
                throw new IOException("Could not completely read file " + fFile.getName());
        }
        return data;
    }

    /**
     * Six templates, tried in this order: filesystem root, home, /tmp, c:, d:, then the current
     * directory. Each one ends with a separator.
     */
    public static String cacheDirs[] = {
        (new StringBuilder()).append("").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString(), (new StringBuilder()).append(System.getProperty("user.home")).append("").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString(), (new StringBuilder()).append("").append(File.separator).append("tmp").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString(), (new StringBuilder()).append("c:").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString(), (new StringBuilder()).append("d:").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString(), (new StringBuilder()).append(".").append(File.separator).append("examplesoft").append(File.separator).append("!!!CACHE!!!").append(File.separator).append("").toString()
    };

}
