package org.quatetra.youyan.features.custom.cloud;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Category;
import org.quatetra.youyan.bean.CloudBook;

/**
 * 云图书MVP结构
 */
public interface CloudBookContract {
    /**
     * Besides the display callbacks, the view receives its presenter through setPresenter.
     */
    interface View2 extends ValueConsumer<Presenter> {
        /**
         * 显示云图书分类
         *
         * @param categories 相应出来的分类子集合
         */
        void showCategories(List<Category> categories);

        /**
         * 拿去分类错误
         */
        void showCategoryError();

        /**
         * 显示云图书列表
         *
         * @param books 图书列表
         */
        void showBooks(List<CloudBook> books);

        /**
         * 拿去图书列表错误
         */
        void showBooksError();
    }

    /**
     * start comes from ScanListener; the fragment calls it once to load the root categories.
     * Ids and page values travel as strings.
     */
    interface Presenter extends ScanListener{
        /**
         * 拿去云图书的分类信息
         *
         * @param parentId 父id
         */
        void loadCategories(String parentId);

        /**
         * 拿去云图书列表
         *
         * @param categoryId 分类id
         * @param pageIndex  当前页码
         * @param pageSize   页面大小
         */
        void loadBooks(String categoryId, String pageIndex, String pageSize);
    }

}
