/*
 * Supplies the count view to the injection graph; it holds the fragment given by the activity and
 * returns that same object on every request.
 */
package org.quatetra.youyan.features.count;

import dagger.Module;
import dagger.Provides;

/**
 * @desc: 统计Module
 */
@Module
public class CountModule {

    // 统计接口
    private CountContract.View2 view;

    public CountModule(CountContract.View2 view) {
        this.view = view;
    }

    @Provides
    CountContract.View2 provideView() {
        return view;
    }
}
