/*
 * ActiveAndroid row in table TrainContentPosition, using the library's default id column since
 * none is named. Each row stores a user id, a training item id and the reading position within
 * that item. ShowContent reads the position through getPosition and, when training ends, writes 0
 * back with setPosition and save.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 训练文章位置
 */
@Table(name = "TrainContentPosition")
public class TrainContentPosition extends Model
{
    /**
     * 用户id
     */
    @Column(name = "userID")
    public long userID;


    /**
     * 阅读内容id
     *
     * 1、-1 是新闻,新闻对应关系会在别的数据表中
     * 2、@see DefaultTrainingContent 中的 id
     * 3、自定义训练内容的 id
     */
    @Column(name = "trainID")
    public long trainID;


    /**
     * 阅读内容的位置
     * 比如字母 的第 3 个字母
     */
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

    /**
     * Only sets the field; the change reaches the database after save() is called.
     */
    public void setTrainID(long trainId) {
        this.trainID = trainId;
    }

    /**
     * This offset is what ShowContent hands to TextReader as the read start.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
