/*
 * Writes byte arrays into the portrait folder on external storage, creating the folder first, and
 * reports failure as false instead of throwing.
 */
package org.quatetra.youyan.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用户头像缓存目录 (uYuUserPortrait) 下的文件读写
 */
public class FileUtils {

    public static final String rootPath = Environment.getExternalStorageDirectory() + "/" + "uYuUserPortrait";

    /** 把数据写入头像目录下的 fileName, 失败时返回 false */
    public static boolean saveFile(String fileName, byte[] data) {
        File file = new File(rootPath, fileName);
        // If the folder cannot be made, opening the stream fails with an IOException and the
        // method returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
