package org.quatetra.youyan.dao.impl;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;

import java.util.List;

import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.dao.NewsDao;

public class NewsDaoImpl implements NewsDao {

    @Override
    public void replaceNews(List<News> newsData, int category_id) {
        // Old news of the category is deleted before, and outside, the save transaction.
        new Delete().from(News.class).where("category_id = ?", category_id).execute();

        ActiveAndroid.beginTransaction();
        try {
            // Saves exactly the first 10 items, so newsData must hold at least 10.
            for (int i = 0; i < 10; i++) {
                newsData.get(i).save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
