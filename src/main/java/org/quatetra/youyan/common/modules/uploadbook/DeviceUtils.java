/*
 * Returns the external storage root path when storage is mounted, otherwise an empty string.
 */
package org.quatetra.youyan.common.modules.uploadbook;

import android.os.Environment;

public class DeviceUtils {

	public static String sdPath() {
		String path = "";
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return path;
	}
}
