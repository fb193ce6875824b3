/*
 * Wires the location picker. LocationModule's view goes to a presenter factory, and a members
 * injector writes that factory's output into LocationActivity.presenter. The providers are
 * unscoped, so every injectMembers call constructs another LocationPresenter, and each one calls
 * setPresenter on the same fragment.
 */
package org.quatetra.youyan.features.dynamic.location;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;

public final class DaggerLocationComponent implements LocationComponent {
  private Provider<LocationContract.View2> viewProvider;
  private Provider<LocationPresenter> presenterProvider;
  private MembersInjector<LocationActivity> membersInjector;

  private DaggerLocationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three providers are chained, so they are created from the module outward, and each later
   * one holds a reference to the one before it.
   */
  private void initialize(final Builder builder) {

    this.viewProvider = LocationModule_ProvideViewFactory.create(builder.locationModule);

    this.presenterProvider = LocationPresenter_Factory.create(viewProvider);

    this.membersInjector = LocationActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(LocationActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LocationModule locationModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming whichever of LocationModule or AppComponent was never
     * set. The setters throw on null arguments.
     */
    public LocationComponent build() {
      if (locationModule == null) {
        throw new IllegalStateException(LocationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocationComponent(this);
    }

    public Builder setLocationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
