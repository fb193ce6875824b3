/*
 * Wires the fans screen. The Builder collects a FansModule and an AppComponent, and build throws
 * IllegalStateException if either is missing. initialize chains three providers in order: the
 * module's view goes into FansPresenter_Factory, and that goes into FansActivity_MembersInjector.
 * As a result, inject gives the activity a new FansPresenter built around the module's view.
 */
package org.quatetra.youyan.features.dynamic.fans;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;

public final class DaggerFansComponent implements FansComponent {
  private Provider<FansContract.View2> viewProvider;
  private Provider<FansPresenter> presenterProvider;
  private MembersInjector<FansActivity> membersInjector;

  private DaggerFansComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.viewProvider =
        FansModule_ProvideViewFactory.create(builder.module);

    // Each get on this provider constructs a new FansPresenter, which registers itself with the
    // view again.
    this.presenterProvider = FansPresenter_Factory.create(viewProvider);

    this.membersInjector =
        FansActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(FansActivity fansActivity) {
    membersInjector.injectMembers(fansActivity);
  }

  public static final class Builder {
    private FansModule module;
    private AppComponent appComponent;

    private Builder() {  
    }

    public FansComponent build() {  
      if (module == null) {
        throw new IllegalStateException(FansModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFansComponent(this);
    }

    /**
     * A null argument fails here through Preconditions.checkNotNull, not later in build.
     */
    public Builder module(FansModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
