/*
 * ActiveAndroid model in the UserEyeRecord table, with row-id column LocalID, that stores a
 * separate ID, the owning userID, and start, end and creation dates as strings. Its getters and
 * setters only pass values through, with no checks or conversion.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "UserEyeRecord",id = "LocalID")
public class UserEyeRecord extends Model {
    @Column(name = "ID")
    public long ID;

    @Column(name = "userID")
    public long UserID;

    @Column(name = "StartDate")
    public String StartDate;

    @Column(name = "EndDate")
    public String EndDate;

    @Column(name = "CreateDate")
    public String CreateDate;

    /**
     * This is the only numeric time-like column, defaulting to 0, and nothing here states its unit
     * or who updates it.
     */
    @Column(name = "lastMis")
    public long lastMis = 0;

    public long getID() {
        return ID;
    }

    public void setID(long value) {
        ID = value;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long value) {
        UserID = value;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String value) {
        StartDate = value;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String value) {
        EndDate = value;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        CreateDate = value;
    }

    public long getLastMis() {
        return lastMis;
    }

    public void setLastMis(long lastMis) {
        this.lastMis = lastMis;
    }
}
