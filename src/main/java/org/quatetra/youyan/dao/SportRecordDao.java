/*
 * Declares one query that returns a list of SportRecord objects.
 */
package org.quatetra.youyan.dao;

import java.util.List;

import org.quatetra.youyan.bean.SportRecord;

public interface SportRecordDao {

    /**
     * 获取所有的SportRecord集合
     */
    List<SportRecord> getSportRecords();

}
