/*
 * Supplies the fragment's View to the dependency graph, returning the instance given to the
 * constructor for every request.
 */
package org.quatetra.youyan.main.instrument;

import dagger.Module;
import dagger.Provides;

/**
 * 功能说明：  注入添加优眼仪界面到整个项目中。
 */
@Module
public class InstrumentModule {
    private InstrumentContract.View view;

    public InstrumentModule(InstrumentContract.View view) {
        this.view = view;
    }

    @Provides
    InstrumentContract.View provideView() {
        return view;
    }

}
