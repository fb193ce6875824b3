/*
 * Persists one pairing of a user id with a training id. The @Table annotation gives no id
 * attribute, so the table keeps ActiveAndroid's default key column. The accessors only read or
 * write the matching field.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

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
