package org.quatetra.youyan.main.instrument;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.BuyCount;
import org.quatetra.youyan.bean.TrainContent;

/**
 * 功能说明：  优眼仪界面的逻辑接口
 */
public interface InstrumentContract {

    /**
     * 优眼仪界面的显示逻辑接口
     */
    interface View extends ValueConsumer<Presenter> {
        /**
         * 显示消息
         *
         * @param msg 消息
         */
        void showMessage(String msg);

        /**
         * 显示购买次数
         *
         * @param buyCount 包含购买次数和剩余次数的实体
         */
        void showBuyCount(BuyCount buyCount);

        /**
         * 显示推送弹出框
         */
        void showPushDialog(String msg);

        /**
         * 显示推送模式选择框
         */
        void showPushModeDialog(TrainContent content);

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 设置购买链接
         */
        void setBuyUrl(String perfectUrl);

        /**
         * 取消显示加载中
         */
        void hideLoading();

        /**
         * 显示训练桌面
         */
        void showDeskWindow();
    }

    /**
     * 优眼仪界面的响应逻辑接口
     */
    interface Presenter extends ScanListener {
        /**
         * 推送内容
         */
        void pushContent(TrainContent content);

        /**
         * 推送训练内容
         *
         * @param mode 推送的模式：0代表循环，1代表顺序，2代表随机
         */
        void pushTraining(int mode);

        /**
         * 获取训练状态
         */
        void loadTrainingState();

        /**
         * 根据上传的CheckType请求购买次数
         *
         * @param checkType 检查或训练的类型
         */
        void loadBuyCount(String checkType);

        /**
         * 加载获取训练购买次数的链接
         */
        void loadBuyUrl();

    }

}
