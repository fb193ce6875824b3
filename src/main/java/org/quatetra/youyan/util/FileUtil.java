package org.quatetra.youyan.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.quatetra.youyan.content.AppConfig;

/**
 * 保存文件。
 */
public class FileUtil {
    /**
     * Wi-Fi传书收到的文件所在目录, 以分隔符结尾
     */
    public static String wifiBookDir() {
        return AppConfig.appDir + File.separator + "wifibook" + File.separator;
    }

    /**
     * 去掉目录与扩展名, 如 /sdcard/books/abc.txt 为 abc
     */
    public static String getFileNameWithoutExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Copies inStream into fileName under the wifi book directory. tempfile, null for an upload
     * kept in memory, is deleted in every case, even when the name is refused or the copy fails;
     * I/O errors are only printed, never thrown to the caller.
     */
    public static void saveFile(InputStream inStream, String fileName, File tempfile) {
        //保存文件到指定位置
        File baseDir = new File(wifiBookDir());
        File file = new File(wifiBookDir() + fileName);
        try {
            // A name that resolves outside the base directory, for example through "..", is
            // skipped without writing anything.
            if (!isInsideDir(baseDir, file)) {
                return;
            }
            baseDir.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                if (inStream != null) {
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = inStream.read(buf)) != -1) {
                        outputStream.write(buf, 0, len);
                        outputStream.flush();
                    }
                }
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (tempfile != null) {
                tempfile.delete();
            }
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator keeps a sibling such as "books2" from passing as inside "books".
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }


}
