package org.quatetra.youyan.common.modules.uploadbook;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.quatetra.youyan.common.data.GlobalParam;

/**
 * 保存文件。
 */
public class UyuFileUtils {
    /**
     * Copies inStream into fileName under the wifi book directory. tempfile is deleted in every
     * case, even when the name is refused or the copy fails; I/O errors are only printed, never
     * thrown to the caller.
     */
    public static void saveFile(InputStream inStream, String fileName, File tempfile) {
        //保存文件到指定位置
        File baseDir = new File(GlobalParam.PATH_BOOK_WIFI + File.separatorChar);
        File file = new File(GlobalParam.PATH_BOOK_WIFI + File.separatorChar + fileName);
        try {
            // A name that resolves outside the base directory, for example through "..", is
            // skipped without writing anything.
            if (!isInsideDir(baseDir, file)) {
                return;
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            if (inStream != null) {
                byte[] buf = new byte[2048];
                int len;
                while ((len = inStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                    outputStream.flush();
                }
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            tempfile.delete();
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
