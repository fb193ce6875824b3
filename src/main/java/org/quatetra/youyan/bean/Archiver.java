package org.quatetra.youyan.bean;

import java.io.Serializable;

/**
 * 检查档案 (历史日期条目)
 */
public class Archiver implements Serializable {

    public long id;       //档案id
    public String end_date;

    public Archiver() {
    }

    public Archiver(long id, String end_date) {
        this.id = id;
        this.end_date = end_date;
    }
}
