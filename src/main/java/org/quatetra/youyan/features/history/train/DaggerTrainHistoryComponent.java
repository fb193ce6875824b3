/*
 * Wires the train-history screen's objects and injects the presenter into the activity. The
 * Builder takes a TrainHistoryModule and an AppComponent, and both are required. build() passes
 * them to initialize(), which chains the providers: the AppComponent's ApiService feeds the record
 * repository, and the repository feeds the presenter's members injector. The module supplies the
 * view, and the view and that injector together feed the presenter provider used by the activity
 * injector. No provider here caches its result, so every inject() call builds a new presenter and
 * repository.
 */
package org.quatetra.youyan.features.history.train;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.di.TrainRecordRepositoryFactory;

public final class DaggerTrainHistoryComponent implements TrainHistoryComponent {
  private Provider<TrainHistoryContract.View2> view;
  private MembersInjector<TrainHistoryPresenter> presenterMembersInjector;
  private Provider<TrainHistoryPresenter> presenterProvider;
  private Provider<TrainRecordRepository> repository;
  private Provider<ApiService> apiService;
  private MembersInjector<TrainHistoryActivity> activityMembersInjector;

  private DaggerTrainHistoryComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here because each provider is built from ones assigned above it. apiService must
   * exist before repository, and the view and members injector must exist before
   * presenterProvider.
   */
  private void initialize(final Builder builder) {  
    this.apiService = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        // The check runs on every get(), so a null ApiService from the AppComponent fails here
        // with a NullPointerException rather than later inside the repository.
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.repository =
        TrainRecordRepositoryFactory.create(MembersInjectors.<TrainRecordRepository>noOp(), apiService);

    this.presenterMembersInjector = TrainMembersInjector.create(repository);

    this.view = TrainHistoryModule_ProvideViewFactory.create(builder.module);

    this.presenterProvider = TrainHistoryPresenter_Factory.create(presenterMembersInjector, view);

    this.activityMembersInjector = TrainHistoryActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(TrainHistoryActivity activity) {  
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TrainHistoryModule module;
    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * A dependency that was never set fails the build with an IllegalStateException naming its
     * class. Passing null to a setter fails earlier, with a NullPointerException.
     */
    public TrainHistoryComponent build() {  
      if (module == null) {
        throw new IllegalStateException(
            TrainHistoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrainHistoryComponent(this);
    }

    public Builder module(TrainHistoryModule module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
