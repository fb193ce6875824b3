/*
 * ActiveAndroid row in table TrainContent, keyed by LocalID, describing one reading-training item.
 * It holds a title, a file path, a category, a visibility flag, owner and download user ids, and
 * ids linking it to a cloud book or a news category. The static constants name the visibility
 * flags and the category ids. Accessors read and write fields directly. getRealID prefers the
 * database row id and falls back to the ID column when no row id exists.
 */
package org.quatetra.youyan.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 自定义训练内容
 */
@Table(name = "TrainContent", id = "LocalID")
public class TrainContent extends Model
{
    /**
     * 无效的
     */
    public static final int INVISIBLE = 0;


    /**
     *  有效的
     */
    public static final int VISIBLE = 1;

    /**
     * key = -1,新闻独立分类
     */
    public static final int CATEGORY_SINGLE_NEWS = -1;

    /**
     * key = -2,新闻的总分类
     */
    public static final int CATEGORY_NEWS_CLASSIFY = -2;

    /**
     *  key = 1,WIFI 传书分类下的内容
     */
    public static final int CATEGORY_WIFI_BOOK = 1;

    /**
     * key = 2,DIY 分类下的内容
     */
    public static final int CATEGORY_DIY_BOOK = 2;

    /**
     * key = 3,云书库的内容
     */
    public static final int CATEGORY_CLOUD_BOOK = 3;


    /**
     * ID is an int column distinct from the row id returned by getId(); note the case difference
     * between getID and getId.
     */
    @Column(name = "ID")
    public int ID;

    @Column(name = "Title")
    public String Title;

    /**
     * ShowContent passes getPath() to TextReader to load the text, so this must point to a
     * readable file for non-letter content.
     */
    @Column(name = "path")
    public String path;

    /**
     * The CATEGORY_ constants (-2, -1, 1, 2, 3) name values for this column.
     */
    @Column(name = "CategoryID")
    public int CategoryID;

    /**
     * The column string Breif is what stored rows use; changing the annotation would stop existing
     * data loading into this field.
     */
    @Column(name = "Breif")
    public String Breif;

    @Column(name = "Content")
    public String Content;

    /**
     * The int default of 0 equals INVISIBLE, so a new object counts as invisible until set to
     * VISIBLE (1).
     */
    @Column(name = "IsVisible")
    public int IsVisible;

    /**
     * Java field UserID maps to the column named userID.
     */
    @Column(name = "userID")
    public long UserID;

    @Column(name = "DownloadAmount")
    public int DownloadAmount;

    /**
     * Creation date is kept as text, so ordering by it compares strings.
     */
    @Column(name = "CreateDate")
    public String CreateDate;

    @Column(name = "PicUrl")
    public String PicUrl;//训练内容封面图

    /**
     *  下载到这台设备的用户ID
     */
    @Column(name = "DownloadUserID")
    public long DownloadUserID;

    /**
     *  云书库中书籍 id
     */
    @Column(name = "cloud_book_id")
    public long cloudBookId;

    /**
     * 新闻分类对应的 id
     */
    @Column(name = "news_category_id")
    public long newsCategoryId;

    /**
     * Works on the ID column only, not on the ActiveAndroid row id.
     */
    public int getID()
    {
        return ID;
    }
    public void setID(int iD)
    {
        ID = iD;
    }
    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }
    public int getCategoryID()
    {
        return CategoryID;
    }

    public void setCategoryID(int categoryID)
    {
        CategoryID = categoryID;
    }
    public String getBreif()
    {
        return Breif;
    }
    public void setBreif(String breif)
    {
        Breif = breif;
    }
    public String getContent()
    {
        return Content;
    }
    public void setContent(String content)
    {
        Content = content;
    }
    public int getIsVisible()
    {
        return IsVisible;
    }
    public void setIsVisible(int isVisible)
    {
        IsVisible = isVisible;
    }
    public long getUserID()
    {
        return UserID;
    }
    public void setUserID(long userID)
    {
        UserID = userID;
    }
    public int getDownloadAmount()
    {
        return DownloadAmount;
    }
    public void setDownloadAmount(int downloadAmount)
    {
        DownloadAmount = downloadAmount;
    }
    public String getCreateDate()
    {
        return CreateDate;
    }
    public void setCreateDate(String createDate)
    {
        CreateDate = createDate;
    }
    public String getPicUrl()
    {
        return PicUrl;
    }
    public void setPicUrl(String picUrl)
    {
        PicUrl = picUrl;
    }
    public long getDownloadUserID()
    {
        return DownloadUserID;
    }
    public void setDownloadUserID(long downloadUserID)
    {
        DownloadUserID = downloadUserID;
    }
    /**
     * Returns the raw path with no check for null or existence.
     */
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }

    public long getRealID()
    {
        // Example: a saved row with id 7 and ID 12 returns 7; an unsaved object (getId() null) or
        // one with a non-positive row id returns 12, widened to long.
        return getId() != null && getId().longValue() > 0 ? getId().longValue() : getID();
    }

    @Override
    public String toString() {
        // The output starts with TrainingContent{ and lists only Title, path, CategoryID and
        // IsVisible.
        return "TrainingContent{" +
                "Title='" + Title + '\'' +
                ", path='" + path + '\'' +
                ", CategoryID=" + CategoryID +
                ", IsVisible=" + IsVisible +
                '}';
    }
}
