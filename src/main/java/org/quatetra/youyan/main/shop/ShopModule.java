/*
 * Places the given view into the injection graph so ShopPresenter can be built around it;
 * provideView returns the constructor argument.
 */
package org.quatetra.youyan.main.shop;

import dagger.Module;
import dagger.Provides;

@Module
public class ShopModule {
    private ShopContract.View2 view;

    public ShopModule(ShopContract.View2 view) {
        this.view = view;
    }

    @Provides
    ShopContract.View2 provideView() {
        return view;
    }

}
