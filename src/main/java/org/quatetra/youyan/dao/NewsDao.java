package org.quatetra.youyan.dao;

import java.util.List;

import org.quatetra.youyan.bean.News;

/**
 * 新闻
 */
public interface NewsDao {
    /**
     * 替换新闻并保存
     * @param newsData 最新的10条
     * @param category_id 新闻种类
     */
    void replaceNews(List<News> newsData, int category_id);
}
