package org.quatetra.youyan.features.custom.news;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.NewsCategory;

public interface NewsClassifyContract {

    /**
     * The view receives its presenter through setPresenter instead of a constructor.
     */
    interface View2 extends ValueConsumer<Presenter> {
        void showNetError();

        void showCategories(List<NewsCategory> updateContentList);

        void showMessage(String titleViewName);
    }

    /**
     * start, which the presenter overrides, comes from ScanListener.
     */
    interface Presenter extends ScanListener {
        void loadCategories();

        void saveCategory(String category_name, String category_pic, long id);
    }
}
