// Stand-in for ActiveAndroid's @Table annotation (com.activeandroid.annotation.Table), written for
// this project: marks a Model class as a table, with the name of its row-id column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    /** The row-id column that Model.getId() reads. */
    String id() default "Id";
}
