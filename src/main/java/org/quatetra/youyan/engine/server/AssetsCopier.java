/*
 * Copies a tree of APK assets into a folder on the device, creating target folders and recursing
 * into sub-folders. An existing file is skipped unless its name contains .conf; such files are
 * deleted and copied again. Repeated runs therefore refresh configuration files and leave the
 * other files in place. The result is false when the asset listing fails or when any item in this
 * folder throws.
 */
package org.quatetra.youyan.engine.server;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsCopier {

	Context context;
	private static final String TAG = "AssetsUtils";

    public AssetsCopier(Context context){
        this.context = context;
    }

    /**
     * 拷贝assets中的文件到指定目录
     *
     * @param oldPath
     *            要拷贝的路径
     * @param newPath
     *            目标地址
     * @return 全部拷贝完成返回true
     */
    public boolean copyAssets(String oldPath, String newPath) {

        String fileNames[];
        boolean flag = true;
        Log.d(TAG, "开始复制文件:" + oldPath + "" + newPath);

        try {
            // An empty oldPath lists the assets root; if listing fails, nothing is created and
            // false is returned.
            fileNames = context.getResources().getAssets().list(oldPath);
        } catch (Exception e) {
            return false;
        }
        // The target folder is created when absent; the mkdirs result is only logged.
        File file = new File(newPath);
        if (!file.exists()) {
            if(file.mkdirs())
                Log.d(TAG, "" + file.getAbsolutePath());
            else
                Log.d(TAG, ""+file.getAbsolutePath());
        }
        // 逐项拷贝，出错时停止
        for (int i = 0; i < fileNames.length; i++) {
            try {
                String fileName = fileNames[i];
                // A root-level item has no leading folder; a nested item is joined to oldPath with
                // a slash.
                String assetPath = oldPath.length() != 0 ? oldPath + "/" + fileName : fileName;
                // An asset path that lists no children is treated as a file and copied.
                if (context.getAssets().list(assetPath).length == 0) {
                    File outFile = new File(file, fileName);
                    if (outFile.exists()) {
                        // 已存在的.conf文件删除后重新拷贝，其他已存在的文件跳过
                        if (fileName.contains(".conf"))
                            outFile.delete();
                        else
                            continue;
                    }

                    InputStream is;
                    if (oldPath.length() != 0) {
                        is = context.getAssets().open(oldPath + "/" + fileName);
                    } else
                        is = context.getAssets().open(fileName);
                    // try-with-resources closes both streams even when the copy throws.
                    try (InputStream in = is;
                         OutputStream os = new FileOutputStream(outFile)) {
                        byte[] buffer = new byte[1024];
                        int length;

                        // Copies in 1 KB chunks until read returns no more bytes.
                        while ((length = in.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }
                    }
                }

                // 递归拷贝子目录
                else if (oldPath.length() == 0) {
                    // A sub-folder's target is newPath plus its name and a slash, so newPath must
                    // end with a slash for the paths to join correctly.
                    copyAssets(fileName, newPath + fileName + "/");
                } else
                    copyAssets(oldPath + "/" + fileNames[i], newPath
                            + fileNames[i] + "/");
            } catch (Exception e) {
                // The first exception stops the loop; files already copied stay on disk.
                flag = false;
                break;
            }
        }
        return flag;
    }
}
