// Stand-in for ActiveAndroid's query start (com.activeandroid.query.Select), written for this
// project: new Select().from(Type.class) begins a query of every column of Type's table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
