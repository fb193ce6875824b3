/*
 * Stream and file helpers that move text or bytes in 1024-byte chunks, decoding and encoding
 * strings with the platform default charset. Only readStreamToString lets its IOException through.
 * The other methods print and swallow failures, so callers see a null string or a partly written
 * file rather than an exception.
 */
package org.quatetra.youyan.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {

    public static String readStreamToString(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        // The caller's stream is closed here on success; on a read error it stays open and the
        // IOException propagates.
        inStream.close();
        String str = outStream.toString();
        outStream.close();
        return str;
    }

    /**
     * Overwrites any existing file and returns its absolute path whether or not the write
     * succeeded.
     */
    public static String writeStringToFile(String string, String absoluteFilePath) {
        File file = new File(absoluteFilePath);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write(string);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return file.getAbsolutePath();
    }

    public static String readFileToString(File sourceFile) {
        String string = null;
        try {
            // Returns null when the file cannot be opened or read.
            string = readStreamToString(new FileInputStream(sourceFile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Closes both the destination and the caller's input stream in every case, so the input cannot
     * be reused afterwards.
     */
    public static void copyStreamToFile(InputStream inStream, File destFile) {
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null)
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (inStream != null)
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
