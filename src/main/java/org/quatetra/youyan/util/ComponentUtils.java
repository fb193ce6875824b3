/*
 * Asks the PackageManager whether an explicit intent resolves to any installed activity.
 */
package org.quatetra.youyan.util;

import android.content.Context;
import android.content.Intent;

public class ComponentUtils {
    /**
     * 判断指定包名和类名的Activity组件是否存在
     */
    public static boolean isComponentAvailable(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // True when at least one activity matches the package and class pair; flags 0 adds no
        // extra match options.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }
}
