/*
 * Pairs a userID with a trainID in the UserNowContent table; the accessors only pass values
 * through, and nothing here limits a user to one row.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 存储用户最近一次的内容
 */
@Table(name = "UserNowContent")
public class UserNowContent extends Model {
    @Column(name = "userID")
    public long userID;
    @Column(name = "trainID")
    public long trainID;


    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getTrainID() {
        return trainID;
    }

    public void setTrainID(long trainID) {
        this.trainID = trainID;
    }
}
