/*
 * Supplies the view passed to its constructor, which the activity sets to the fragment, so the
 * presenter's @Inject constructor can receive it.
 */
package org.quatetra.youyan.features.account.manage;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountManageModule {
    AccountManageContract.View2 view;

    public AccountManageModule(AccountManageContract.View2 view) {
        this.view = view;
    }

    @Provides
    AccountManageContract.View2 provideView() {
        return view;
    }
}
