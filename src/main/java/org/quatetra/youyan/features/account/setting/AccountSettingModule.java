/*
 * Holds the view instance that the activity passes in and offers it to the graph, so the
 * presenter's constructor receives that exact fragment.
 */
package org.quatetra.youyan.features.account.setting;

@dagger.Module
public class AccountSettingModule
{
    private AccountSettingContract.View view;
    public AccountSettingModule(AccountSettingContract.View view){
        this.view = view;
    }
    @dagger.Provides
    AccountSettingContract.View provideView(){
        return this.view;
    }
}
