/*
 * Small collection helpers: a null-or-empty check, and a per-element dump through Logger.verbose
 * that prints nothing while Logger's DEBUG flag is false.
 */
package org.quatetra.youyan.util;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * 集合类工具
 */
public class CollectionUtils {

    private static final String TAG = "CollectionUtils";

    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static void logList(List list) {
        for (int i = 0; i < list.size(); i++) {
            Logger.verbose(TAG, list.get(i).toString());

        }
    }
}
