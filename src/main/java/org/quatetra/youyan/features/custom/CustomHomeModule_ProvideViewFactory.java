/*
 * Provides the view held by CustomHomeModule. get and provideView both return module.provideView
 * and reject null with a NullPointerException that carries the message below, so a module built
 * with a null view fails as soon as the presenter is created.
 */
package org.quatetra.youyan.features.custom;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomHomeModule_ProvideViewFactory implements Factory {  
  private final CustomHomeModule module;  

  @Override
  public Object get() {
    return provideView(); 
  }

  public CustomHomeModule_ProvideViewFactory(CustomHomeModule module) {  
    assert module != null;
    this.module = module;
  }

  public CustomHomeContract.View2 provideView() {  
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomHomeContract.View2> create(CustomHomeModule module) {  
    return new CustomHomeModule_ProvideViewFactory(module);
  }
}
