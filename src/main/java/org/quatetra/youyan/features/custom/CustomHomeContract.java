package org.quatetra.youyan.features.custom;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface CustomHomeContract {


    /**
     * start comes from ScanListener. Through it the fragment starts both syncs.
     */
    interface Presenter  extends ScanListener {

        //同步新闻所有分类
        void syncNews();

        //同步全部云图书
        void syncCloudBooks();

        void addNewsCategory(String title, String picUrl, long newsCategoryId);
    }

    /**
     * The fragment receives its presenter through setPresenter.
     */
    interface View2 extends ValueConsumer<Presenter> {

    }
}
