/*
 * Defines the two sides of the publish screen: the presenter takes the post fields as strings and
 * sends them, and the view reports success or shows an error message.
 */
package org.quatetra.youyan.features.dynamic.publish;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

public interface PublishContract {
    interface PublishPresenter extends ScanListener {

        void publish(String img, String content, String Point, String loc_id, String show_place, String from_id, String origin_id);
    }

    interface PublishView extends ValueConsumer<PublishPresenter> {

        /**
         * 发布动态成功
         */
        public void onPublishSuccess();

        public void showError(String msg);
    }
}
