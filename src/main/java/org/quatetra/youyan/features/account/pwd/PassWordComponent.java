/*
 * Declares the injector for PassWordActivity, assembled from PassWordActivityModule plus the
 * AppComponent that supplies the ApiService.
 */
package org.quatetra.youyan.features.account.pwd;

import dagger.Component;

import org.quatetra.youyan.AppComponent;

@Component(modules = {PassWordActivityModule.class}, dependencies = {AppComponent.class})
public interface PassWordComponent {
	void inject(PassWordActivity modifyPassWordActivity);
}
