/*
 * Returns the absolute path of primary external storage when it is mounted, otherwise an empty
 * string, which callers must check for.
 */
package org.quatetra.youyan.engine.server;

import android.os.Environment;

public class ExternalStorage {
	public static String getExternalStoragePath() {
    	String storge= "";
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		storge=Environment.getExternalStorageDirectory().getAbsolutePath();
    	}
    	return storge;
    }
}
