package org.quatetra.youyan.features.count;

import org.quatetra.youyan.bean.ArchiveHistoryResponse;
import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;

/**
 * @desc: 统计子类契约
 */
public interface CountContract {

    /**
     * 视图
     */
    interface View2 extends ValueConsumer<Presenter> {

        /**
         * 显示历史记录
         */
        void showHistory(ArchiveHistoryResponse historyResponse);

        /**
         * 显示加载错误
         */
        void showLoadError();

        /**
         * 显示没有数据
         */
        void showEmpty();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 视图是否准备好
         */
        boolean isActive();
    }

    /**
     * Presenter
     */
    interface Presenter extends ScanListener {

        /**
         * 历史结果
         */
        void loadHistory(int page, int pageSize, int type);
    }
}
