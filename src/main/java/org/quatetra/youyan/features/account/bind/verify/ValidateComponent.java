/*
 * Declares the verification screen's graph: BindVerifyModule supplies the view, AppComponent
 * supplies shared services, and inject fills ValidateActivity.
 */
package org.quatetra.youyan.features.account.bind.verify;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(
        modules = BindVerifyModule.class,
        dependencies = AppComponent.class)
public interface ValidateComponent {

    void inject(ValidateActivity activity);
}
