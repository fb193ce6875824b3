/*
 * Declares how BindInfo records are saved, updated and looked up by user ID.
 */
package org.quatetra.youyan.dao;

import org.quatetra.youyan.bean.BindInfo;

public interface BindInfoDao {

    void saveBindInfo(BindInfo bi);

    BindInfo getBindInfo(long userId);

    void updateBindInfo(BindInfo bindInfo);
}
