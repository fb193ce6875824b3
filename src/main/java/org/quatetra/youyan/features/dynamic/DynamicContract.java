/*
 * Pairs the feed view with its presenter. The presenter loads dynamics and changes them by id, and
 * the view displays batches and messages.
 */
package org.quatetra.youyan.features.dynamic;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Dynamic;

public interface DynamicContract {

    /**
     * The view gets its presenter via setPresenter; showDynamics receives one batch per request.
     */
    interface View2 extends ValueConsumer<Presenter> {

        void showDynamics(List<Dynamic> result);

        void showToast(String message);
    }

    interface Presenter extends ScanListener {

         void requestTweets(String category, int pageSize);

         /**
          * The fragment passes the id of the last item currently listed, to fetch the next, older
          * page.
          */
         void loadTweetsBefore(int dynamicID);

        void favorite(int dynamicID);

        void unfavorite(int dynamicID);

        void like(int dynamicID);

        void unlike(int dynamicID);

    }
}
