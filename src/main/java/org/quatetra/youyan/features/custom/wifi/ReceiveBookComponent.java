/*
 * Declares the receive-book injector. It needs ReceiveBookModule and an AppComponent dependency,
 * and it injects ReceiveBookActivity.
 */
package org.quatetra.youyan.features.custom.wifi;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = {
        ReceiveBookModule.class
}, dependencies = {
        AppComponent.class
})
public interface ReceiveBookComponent {
    void inject(ReceiveBookActivity activity);
}
