/*
 * Pairs the news presenter and its view. The presenter fetches lists and single news content. The
 * view gets its presenter through ValueConsumer's setPresenter and shows either the results or an
 * error message.
 */
package org.quatetra.youyan.features.news;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.News;

public interface NewsContract {
    interface Presenter extends ScanListener {
        /**
         * 获取新闻列表
         *
         * @param categoryId 新闻分类编号
         * @param lastDate   最后一条新闻的日期
         */
        void loadNewsList(int categoryId, int lastDate);

        /**
         * 获取新闻内容
         */
        void loadNewsContent(int newsId);


    }

    interface View2 extends ValueConsumer<Presenter> {
        void showNewsList(List<News> news);

        void showNewsContent(News news);

        void showError(String message);
    }
}
