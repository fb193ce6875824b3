/*
 * Generic holder that pairs a list of schedule items of any type T with the lv integer and the
 * preg string, and toString prints all three.
 */
package org.quatetra.youyan.bean;

import java.util.List;

/**
 * 自带日期的schedule
 */

public class ScheduleObject<T> {

    public List<T> schedule;
    public int lv;
    public String preg;

    @Override
    public String toString() {
        return "ScheduleObject{" +
                "schedule=" + schedule +
                ", lv=" + lv +
                ", preg='" + preg + '\'' +
                '}';
    }

}
