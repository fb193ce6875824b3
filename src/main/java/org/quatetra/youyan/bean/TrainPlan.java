/*
 * One day's plan; only the trained time can change after construction.
 */
package org.quatetra.youyan.bean;

/**
 * 一天的训练计划: 已训练秒数, 计划秒数, 日期 (yyyy-MM-dd)
 */
public class TrainPlan {
    private long time;
    private long schedule_time;
    private String date;
    private int status;

    public TrainPlan(long time, long schedule_time, String date, int status) {
        this.time = time;
        this.schedule_time = schedule_time;
        this.date = date;
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    /**
     * The only setter; schedule_time, date and status keep their constructor values.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public long getSchedule_time() {
        return schedule_time;
    }

    public String getDate() {
        return date;
    }
}
