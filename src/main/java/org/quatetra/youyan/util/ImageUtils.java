/*
 * Converts between raw streams, byte arrays, Bitmaps and PNG files. saveBytesToFile chains the two
 * halves: bytes are decoded to a Bitmap, then re-encoded as PNG. The written file is therefore PNG
 * whatever format the input bytes had.
 */
package org.quatetra.youyan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Reads until the end of the stream; the stream is not closed here.
     */
    public static byte[] readStream(InputStream inStream) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            while (true) {
                len = inStream.read(buffer);
                if (len < 0)
                    break;
                outSteam.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // 读取失败时返回已读取的数据
        }
        byte[] data = outSteam.toByteArray();
        return data;
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] data = null;
        if (bitmap == null) {
            return data;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        data = baos.toByteArray();
        return data;
    }

    public static Bitmap bytesToBitmap(byte[] data) {
        Bitmap bitmap = null;
        // Returns null for an empty array; a non-empty array that is not a decodable image also
        // yields null from BitmapFactory.
        if (data.length == 0) {
            return bitmap;
        }
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap;
    }

    public static void saveBytesToFile(byte[] bytes, File file) throws IOException {
        Bitmap bitmap = bytesToBitmap(bytes);
        saveBitmapToFile(bitmap, file);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        if (file.exists())
            file.delete();
        // If the stream cannot be opened, the IOException reaches the caller and there is no
        // stream to close.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
