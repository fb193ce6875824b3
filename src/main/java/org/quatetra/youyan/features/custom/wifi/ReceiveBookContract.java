package org.quatetra.youyan.features.custom.wifi;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

/**
 * Contracts in Receive Book
 */
public interface ReceiveBookContract {

    /**
     * The view gets its presenter through setPresenter, inherited from ValueConsumer.
     */
    interface View2 extends ValueConsumer<Presenter> {
        /**
         *上传成功
         */
        void showUploadSuccess();

        void showUploadFail();
    }

    /**
     * start from ScanListener starts receiving; saveTrainContent stores one received file.
     */
    interface Presenter extends ScanListener {
        /**
         * 保存由Wifi传输接收的书籍
         * @param fileName 文件路径
         */
        void saveTrainContent(String fileName);
    }
}
