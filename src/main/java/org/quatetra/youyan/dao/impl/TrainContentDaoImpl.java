/*
 * Creates, saves, finds, counts and deletes TrainContent rows through ActiveAndroid. It also turns
 * a News item into a hidden content row whose text is written to a .txt file. Rows with CategoryID
 * -1 are temporary: createTrainContent marks them hidden, and deleteTempContent removes one of
 * them together with its file. saveNewsAsContent first calls deleteTempContent, then writes the
 * news text under AppConfig.newsDir and saves a row pointing at that file. Finally it reads back
 * the newest row to obtain the returned ID.
 */
package org.quatetra.youyan.dao.impl;

import com.activeandroid.query.Select;

import java.io.File;
import java.util.Calendar;

import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.dao.TrainContentDao;
import org.quatetra.youyan.util.FileUtils2;
import org.quatetra.youyan.util.TrainHelper;

public class TrainContentDaoImpl implements TrainContentDao {

    @Override
    public Long createTrainContent(long userID, int categoryID, String title, String content) {
        TrainContent trainContent = new TrainContent();
        trainContent.CategoryID = categoryID;
        // A category of -1 gives IsVisible 0, and any other category gives 1.
        trainContent.IsVisible = (categoryID == -1) ? 0 : 1;
        trainContent.Title = title;
        // The content argument is stored as the row's path, not as text.
        trainContent.path = content;
        trainContent.UserID = userID;
        trainContent.Breif = "";
        trainContent.CreateDate = TrainHelper.formatDateTime(Calendar
                .getInstance().getTime());

        trainContent.DownloadUserID = userID;
        // Returns the ID that ActiveAndroid assigns to the saved row.
        return trainContent.save();
    }

    @Override
    public TrainContent getLatestTrainContent() {
        // Newest means the highest LocalID. Returns null when the table is empty.
        TrainContent data = new Select()
                .from(TrainContent.class)
                .orderBy("LocalID desc")
                .executeSingle();
        return data;
    }

    @Override
    public void deleteTempContent() {
        // Only the first row with CategoryID -1 is removed per call, together with its file if
        // that file exists. With no such row, nothing happens.
        TrainContent tc = new Select().from(TrainContent.class).where("CategoryID == -1").executeSingle();
        if (tc != null) {
            File file = new File(tc.getPath());
            if (file.exists()) {
                file.delete();
            }
            tc.delete();
        }
    }

    @Override
    public long saveNewsAsContent(News data, long userId) {
        deleteTempContent();

        // The news text goes to a file named after the cleaned title inside AppConfig.newsDir. For
        // example, the title "a/b" becomes a_b.txt, and the path returned by the write is stored
        // on the row.
        String path = FileUtils2.writeStringToFile(data.news_content, (AppConfig.newsDir + toFileName(data.news_title) + ".txt"));
        TrainContent trainContent = new TrainContent();
        trainContent.CategoryID = TrainContent.CATEGORY_NEWS;
        trainContent.newsCategoryId = data.category_id;

        trainContent.IsVisible = TrainContent.INVISIBLE;
        trainContent.Title = data.news_title;
        trainContent.path = path;
        trainContent.UserID = userId;
        trainContent.Breif = "";
        trainContent.CreateDate = TrainHelper.formatDateTime(Calendar
                .getInstance().getTime());
        trainContent.DownloadUserID = userId;
        // The row's ID is taken from the news item's id.
        trainContent.ID = data.id;

        trainContent.save();

        // The returned value comes from reading back the highest-LocalID row, which is taken to be
        // the row just saved.
        TrainContent newT = getLatestTrainContent();
        return newT.getRealID();
    }

    private static String toFileName(String title) {
        // The title is trimmed, and '/', '\' and NUL are each replaced by '_'. A null title throws
        // NullPointerException.
        return title.trim().replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * 训练内容计数
     */
    @Override
    public long countTrainContents() {
        long count = new Select()
                .from(TrainContent.class)
                .count();
        return count;
    }

    @Override
    public long saveTrainContent(TrainContent trainContent) {
        // A null argument returns 0 instead of an ID.
        if (trainContent != null) {
            Long id = trainContent.save();
            return id.longValue();
        } else {
            return 0;
        }
    }
}
