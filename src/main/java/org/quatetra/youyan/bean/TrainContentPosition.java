/*
 * ActiveAndroid row keyed by userID and trainID that records how far into one training text a user
 * has read. ShowContent sets position to 0 and calls save() when the text is used up or its path
 * fails.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 存储训练文章到哪一段位置
 */
@Table(name = "TrainContentPosition")
public class TrainContentPosition extends Model {
    @Column(name = "userID")
    public long userID;
    @Column(name = "trainID")
    public long trainID;
    @Column(name = "position")
    public int position;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
