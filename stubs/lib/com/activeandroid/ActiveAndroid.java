// Stand-in for ActiveAndroid (com.activeandroid.ActiveAndroid), a small ORM written for this
// project on android.database.sqlite. Start it once with the app's model classes:
//   ActiveAndroid.initialize(context, User.class, TrainRecord.class, ...);
// which opens <package name>.db and creates the table of each class.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    @SafeVarargs
    public static void initialize(Context context, Class<? extends Model>... models) {
        Cache.initialize(context, models);
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
