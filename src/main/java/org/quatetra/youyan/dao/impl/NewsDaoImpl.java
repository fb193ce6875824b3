package org.quatetra.youyan.dao.impl;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;

import java.util.List;

import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.dao.NewsDao;

public class NewsDaoImpl implements NewsDao {

    @Override
    public void replaceNews(List<News> newsData, int category_id) {
        // Old news of the category is deleted inside the save transaction.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(News.class).where("category_id = ?", category_id).execute();

            // Saves every item in newsData.
            for (int i = 0; i < newsData.size(); i++) {
                newsData.get(i).save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
