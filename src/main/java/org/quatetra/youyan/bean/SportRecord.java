/*
 * Holds one user's exercise totals for a date: counts and durations for left, right and double,
 * plus a combined count. Each score defaults to 100 and each duration to 0, dateType defaults to
 * DAY, and showDate is the display label, empty unless the second constructor sets it.
 */
package org.quatetra.youyan.bean;

import java.util.Date;

public class SportRecord {

    public int userID;
    public Date date;
    public int leftcount;
    public int rightcount;
    public int doublecount;
    /**
     * allcount is not derived from the three counts here, so whoever fills the record must set it.
     */
    public int allcount;
    public int leftDuration=0;
    public int rightDuration=0;
    public int doubleDuration=0;
    public DateType dateType= DateType.DAY;
    public String showDate="";
    public int leftScore=100;
    public int rightScore=100;
    public int doubleScore=100;

    public SportRecord(){

    }

    public SportRecord(String showDate){
        this.showDate=showDate;
    }

    @Override
    public String toString() {
        return "SportRecord{" +
                "userID=" + userID +
                ", date=" + date +
                ", leftcount=" + leftcount +
                ", rightcount=" + rightcount +
                ", doublecount=" + doublecount +
                ", allcount=" + allcount +
                ", leftDuration=" + leftDuration +
                ", rightDuration=" + rightDuration +
                ", doubleDuration=" + doubleDuration +
                ", dateType=" + dateType +
                ", showDate='" + showDate + '\'' +
                ", leftScore=" + leftScore +
                ", rightScore=" + rightScore +
                ", doubleScore=" + doubleScore +
                '}';
    }
}
