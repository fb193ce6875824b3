/*
 * Adds a result id and a reception start date to the inherited id and end_date.
 */
package org.quatetra.youyan.bean;

/**
 * 中心检查档案, 以接待开始时间为日期
 */
public class CenterArchiver extends Archiver {

    public long result_id;
    public String recept_start_date;
}
