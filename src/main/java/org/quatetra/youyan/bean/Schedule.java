/*
 * Holds one dated entry: a date string and an integer time value.
 */
package org.quatetra.youyan.bean;

public class Schedule {//与schedule同级的日期

    public String date;
    public int time;
}
