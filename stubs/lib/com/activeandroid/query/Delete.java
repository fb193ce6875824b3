// Stand-in for ActiveAndroid's delete query start (com.activeandroid.query.Delete), written for
// this project: new Delete().from(Type.class).where(..).execute() deletes the matching rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
