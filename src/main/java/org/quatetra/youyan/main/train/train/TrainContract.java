package org.quatetra.youyan.main.train.train;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.bean.TrainRecord;

public interface TrainContract {

    /**
     * TrainPresenter also implements start, which comes from ScanListener and starts
     * fetchMaxCount, syncNews and syncCloudBooks.
     */
    interface Presenter extends ScanListener{

        void fetchMaxCount();

        void updateToolLevel(int level, int type);

        void saveNewsCategory(String article_title, String account_url, long category_id);

        void syncCloudBooks();

        void uploadTrainRecord(TrainRecord unUploadRecord);

        void syncNews();
    }

    /**
     * The presenter hands itself to the view through setPresenter from inside its own constructor.
     */
    interface View2 extends ValueConsumer<Presenter> {

        void onSyncComplete();

        void showMaxCount(MaxCount maxCount);

        void showError(String message);

        void showMessage(String message);
    }
}
