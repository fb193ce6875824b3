/*
 * Holds the view passed to its constructor and supplies it as ReceiveBookContract.View2 to the
 * presenter's constructor.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.Module;
import dagger.Provides;

@Module
public class ReceiveBookModule {
    private ReceiveBookContract.View2 view;

    public ReceiveBookModule(ReceiveBookContract.View2 view) {
        this.view = view;
    }

    @Provides
    ReceiveBookContract.View2 provideView() {
        return view;
    }
}
