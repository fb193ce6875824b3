/*
 * ActiveAndroid model for a training text in the TrainContent table. Besides the separate int ID
 * it keeps metadata and the file path that ShowContent reads chunks from. getRealID prefers the
 * local row id once the row has one and falls back to ID otherwise. The class declares int
 * constants for visibility and category, but the fields are plain ints and the setters store any
 * value unchecked.
 */
package org.quatetra.youyan.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * id = "LocalID" renames the row-id column, so Model.getId() reads LocalID while the ID column
 * holds an unrelated value.
 */
@Table(name = "TrainContent",id = "LocalID")
public class TrainContent extends Model {
    public static final int VISIBLE = 1;
    public static final int INVISIBLE = 0;

    /**
     * This is not the ActiveAndroid row id; getRealID chooses between the two.
     */
    @Column(name = "ID")
    public int ID;

    @Column(name = "Title")
    public String Title;

    @Column(name = "Breif")
    public String Breif;

    @Column(name = "Content")
    public String Content;

    @Column(name = "CategoryID")
    public int CategoryID;

    /**
     * 是否可见
     */
    @Column(name = "IsVisible")
    public int IsVisible;

    @Column(name = "userID")
    public long UserID;

    @Column(name = "DownloadAmount")
    public int DownloadAmount;

    @Column(name = "CreateDate")
    public String CreateDate;

    @Column(name = "PicUrl")
    public String PicUrl;

    @Column(name = "DownloadUserID")
    public long DownloadUserID;

    /**
     * ShowContent reads chunks from this path; when the path is invalid, the saved position is
     * reset and the next content is requested.
     */
    @Column(name = "path")
    public String path;

    @Column(name = "news_category_id")
    public long newsCategoryId;

    @Column(name = "cloud_book_id")
    public long cloudBookId;

    /**
     * 本地分类
     */
    public static final int CATEGORY_CLOUD_BOOK = 3;
    public static final int CATEGORY_DIY_BOOK = 2;
    public static final int CATEGORY_WIFI_BOOK = 1;
    /**
     * The two news categories use negative values, while the book kinds use positive values from 1
     * to 3.
     */
    public static final int CATEGORY_NEWS = -1;
    public static final int CATEGORY_NEWS_CLASSIFY = -2;

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        ID = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        Title = value;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int value) {
        CategoryID = value;
    }

    public long getNewsCategoryId() {
        return newsCategoryId;
    }

    public void setNewsCategoryId(long newsCategoryId) {
        this.newsCategoryId = newsCategoryId;
    }

    public String getBreif() {
        return Breif;
    }

    public void setBreif(String value) {
        Breif = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        Content = value;
    }

    public int getIsVisible() {
        return IsVisible;
    }

    public void setIsVisible(int value) {
        IsVisible = value;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long value) {
        UserID = value;
    }

    public int getDownloadAmount() {
        return DownloadAmount;
    }

    public void setDownloadAmount(int value) {
        DownloadAmount = value;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String value) {
        CreateDate = value;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String value) {
        PicUrl = value;
    }

    public long getDownloadUserID() {
        return DownloadUserID;
    }

    public void setDownloadUserID(long value) {
        DownloadUserID = value;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the row id when getId() is non-null and positive, and otherwise returns the int ID
     * widened to long; for example, row 7 with ID 42 gives 7, and an unsaved model with ID 42
     * gives 42.
     */
    public long getRealID() {
        if (getId() != null && getId() > 0) {
            return getId();
        } else {
            return getID();
        }
    }

    @Override
    public String toString() {
        return "TrainingContent{" +
                "Title='" + Title + '\'' +
                ", path='" + path + '\'' +
                ", CategoryID=" + CategoryID +
                ", IsVisible=" + IsVisible +
                '}';
    }

    /**
     * ActiveAndroid builds instances from rows through this public no-argument constructor.
     */
    public TrainContent() {
        super();
    }



}
