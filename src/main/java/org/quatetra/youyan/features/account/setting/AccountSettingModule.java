package org.quatetra.youyan.features.account.setting;

@b.f_2
public class AccountSettingModule
{
    /**
     * The fragment passed in by the activity, later supplied to the presenter.
     */
    private AccountSettingContract.View view;
    public AccountSettingModule(AccountSettingContract.View view){
        this.view = view;
    }
    @b.h_2
    AccountSettingContract.View provideView(){
        return this.view;
    }
}
