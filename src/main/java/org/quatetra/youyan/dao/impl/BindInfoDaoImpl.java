/*
 * Stores BindInfo rows through ActiveAndroid, where a user's row is the one whose ID column equals
 * the user ID.
 */
package org.quatetra.youyan.dao.impl;

import com.activeandroid.query.Select;

import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.dao.BindInfoDao;

public class BindInfoDaoImpl implements BindInfoDao {

    @Override
    public void saveBindInfo(BindInfo bi) {
        // A null argument is ignored rather than saved.
        if (bi != null) {
            bi.save();
        }
    }
    
    @Override
    public BindInfo getBindInfo(long userId) {
        // Returns the first row with ID equal to userId, or null when there is none.
        return new Select().from(BindInfo.class).where("ID=?", userId).executeSingle();
    }

    @Override
    public void updateBindInfo(BindInfo bindInfo) {
        bindInfo.save();
    }

}
