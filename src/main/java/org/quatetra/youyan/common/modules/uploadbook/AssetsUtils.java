/*
 * Copies an asset directory tree onto device storage. copyAssets lists the entries under an asset
 * path, streams each leaf entry into the target folder, and calls itself for each subdirectory. It
 * builds each nested target path by appending the entry name and a slash.
 */
package org.quatetra.youyan.common.modules.uploadbook;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class that allows to export files from assets folder into a folder on the device
 *
 */
public class AssetsUtils {
    private final static String TAG = AssetsUtils.class.getSimpleName();

    Context context;

    public AssetsUtils(Context context) {
        this.context = context;
    }

    /**
     * Copies content of assets folder 'fileName' into 'toLocation' folder
     * @return True if all is ok, false otherwise
     */
    public boolean copyAssets(String fileName, String toLocation) {
        //有多少文件就复制多少文件到 path 指定的目录
        boolean success = true;
        Log.d(TAG, "开始复制文件:" + fileName + " , to: " + toLocation);
        String[] files;
        try {
            //获取assets目录下的所有文件及目录名
            files = context.getResources().getAssets().list(fileName);
        } catch (Exception e) {
            // A listing failure returns before any directory is created.
            return false;
        }
        //创建目标目录
        File file = new File(toLocation);
        if (!file.exists()) {
            // A failed mkdirs is only logged; a later file write into the missing folder throws
            // and ends the loop with false.
            boolean isSuccess = file.mkdirs();

            if (isSuccess) {
                Log.d(TAG, "mkdir isSuccess! " + file.getAbsolutePath());
            } else {
                Log.d(TAG, "mkdir fail ! " + file.getAbsolutePath());
            }

        }
        for (String filename : files) {
            try {
                // An empty fileName means the assets root, so no separator is prefixed.
                String assetPath = fileName.length() != 0 ? fileName + "/" + filename : filename;
                // An entry with no children of its own is copied as a file; otherwise it is
                // treated as a directory.
                if (context.getAssets().list(assetPath).length == 0) {
                    File outfile = new File(file, filename);

                    // Existing files are kept, except names containing .conf, which are deleted
                    // and copied afresh.
                    if (outfile.exists()) {
                        if (filename.contains(".conf")) {
                            outfile.delete();
                        } else {
                            continue;
                        }
                    }

                    InputStream inStream;
                    if (fileName.length() != 0) {
                        inStream = context.getAssets().open(fileName + "/" + filename);
                    } else {
                        inStream = context.getAssets().open(filename);
                    }

                    try (InputStream in = inStream;
                         OutputStream outStream = new FileOutputStream(outfile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = in.read(buffer)) > 0) {
                            outStream.write(buffer, 0, length);
                        }
                    }
                } else {
                    if (fileName.length() == 0) {
                        // toLocation must end with a separator: from "/data/x/", the entry "fonts"
                        // goes to "/data/x/fonts/".
                        copyAssets(filename, toLocation + filename + "/");
                    } else {
                        copyAssets(fileName + "/" + filename, toLocation + filename + "/");
                    }
                }

            } catch (Exception e) {
                // The first failure skips the remaining entries of this level; files already
                // written stay on disk.
                success = false;
                break;
            }
        }
        return success;
    }

}
