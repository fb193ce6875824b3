/*
 * Dagger component that builds MainActivity's graph from seven modules plus the bindings
 * AppComponent exposes, and inject fills the activity's injected fields. MainModule needs the view
 * in its constructor, so the builder must be given an instance.
 */
package org.quatetra.youyan.main;

import dagger.Component;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.features.dynamic.DynamicModule;
import org.quatetra.youyan.main.instrument.InstrumentModule;
import org.quatetra.youyan.main.me.MeModule;
import org.quatetra.youyan.main.shop.ShopModule;
import org.quatetra.youyan.main.train.SportViewModule;
import org.quatetra.youyan.main.train.train.TrainModule;

@Component(modules = {MainModule.class, InstrumentModule.class, DynamicModule.class, ShopModule.class, MeModule.class, SportViewModule.class, TrainModule.class}, dependencies = AppComponent.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
