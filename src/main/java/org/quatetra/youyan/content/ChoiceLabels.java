/*
 * Defines ten string labels as interface fields, implicitly public static final, so they act as
 * fixed choice values shared across the app.
 */
package org.quatetra.youyan.content;

public interface ChoiceLabels {

    String OPEN = "kai";
    String BIG = "da";
    String SMALL = "xiao";
    String CONTINUE = "jixu";
    String SAME = "yiyang";
    String NOT_SAME = "buyiyang";
    String ALL_CLEAR = "douqingchu";
    String NOT_ALL_CLEAR = "doubuqingchu";
    String LEFT = "zuo";
    String YO = "yo";
}
