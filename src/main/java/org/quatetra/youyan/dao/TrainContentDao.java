/*
 * Declares storage for TrainContent: creating and saving entries, saving a News item as content
 * for a user, fetching the newest entry, counting entries and removing temporary content.
 */
package org.quatetra.youyan.dao;

import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.TrainContent;

public interface TrainContentDao extends BaseDao {

    public long saveNewsAsContent(News data, long userId);

    public long saveTrainContent(TrainContent trainContent);

    public Long createTrainContent(long userID, int categoryID, String title, String content);

    public TrainContent getLatestTrainContent();

    /**
     * 删除临时生成的新闻内容
     */
    public void deleteTempContent();

    public long countTrainContents();
}
