package org.quatetra.youyan.features.dynamic.topic;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.Topic;

public interface TopicContract {

    /**
     * The view receives its presenter through setPresenter rather than through injection.
     */
    interface TopicView extends ValueConsumer<TopicPresenter> {
        void showTopics(List<Topic> result);

    }

    interface TopicPresenter extends ScanListener {
        void search(String name);
    }
}
