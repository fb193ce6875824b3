/*
 * Pairs the presenter's operations with the view's callbacks. The view asks for tweets or toggles
 * likes and favorites by tweet id, and the presenter answers through showTweets and showMessage.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Dynamic;

public interface TopicTweetsContract {

    interface Presenter extends ScanListener {

        /**
         * The fragment passes 0 for both ids to reload from the start, and passes the last shown
         * tweet's id as maxId to load more.
         */
        void loadTweets(String topic, int sinceId, int maxId);

        void favorite(int tweetId);

        void unfavorite(int tweetId);

        void like(int tweetId);

        void unlike(int tweetId);

    }

    /**
     * The presenter reaches the view through setPresenter, inherited from ValueConsumer.
     */
    interface View2 extends ValueConsumer<Presenter> {

        void showTweets(List<Dynamic> tweets);

        void showMessage(String message);
    }

}
