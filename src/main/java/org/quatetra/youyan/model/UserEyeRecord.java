package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "LocalID", name = "UserEyeRecord")
public class UserEyeRecord
		extends Model {

	/**
	 * Independent of LocalID; nothing here keeps the two values in step.
	 */
	@Column(name = "ID")
	public long ID ;

	/**
	 * The Java field is UserID, but the column is named userID.
	 */
	@Column(name = "userID")
	public long UserID;
	
	@Column(name = "StartDate")
	public String StartDate;

	@Column(name = "EndDate")
	public String EndDate;
	
	@Column(name = "CreateDate")
	public String CreateDate;

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public long getUserID() {
		return UserID;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	//上一次记录的为米数
	@Column(name = "lastMis")
	public long lastMis = 0;

	/**
	 * lastMis defaults to 0, so a record saved without setting it stores 0.
	 */
	public long getLastMis() {
		return lastMis;
	}

	public void setLastMis(long lastMis) {
		this.lastMis = lastMis;
	}
}
