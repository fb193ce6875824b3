package org.quatetra.youyan.features.account.setting;

import java.util.List;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.ValueConsumer;
import org.quatetra.youyan.bean.User;

/**
 * 切换用户组功能契约
 */
public class AccountSettingContract
{
    /**
     * start(), which the fragment calls, comes to this interface through ScanListener.
     */
    interface Presenter extends ScanListener
    {
        /**
         * 检测Token
         */
        void verifyAccount(User user);

        /**
         * 加载本地账号表信息
         */
        void loadAccounts();

        /**
         * 注销账户
         */
        void logout();
    }

    /**
     * setPresenter() is inherited through ValueConsumer; the presenter calls it from its constructor to
     * attach itself.
     */
    interface View extends ValueConsumer<Presenter>
    {
        /**
         * 显示账号信息
         */
        void showAccounts(List<User> users);

        /**
         * 账号切换成功
         */
        void onAccountChanged();

        /**
         * 账号丢失
         */
        void showAccountLost(User user);

        /**
         * 账号注销成功
         */
        void onLoggedOut();

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();
    }
}
