/*
 * Wires the objects a SportFragment needs, using a TrainModule that supplies the view and an
 * AppComponent that supplies the ApiService. The Builder collects both inputs, and build checks
 * them before calling the constructor, which runs initialize. initialize chains providers from the
 * ApiService through four repositories, then the presenter's field injector and the presenter
 * factory, and ends at the fragment injector. inject hands the fragment to that last injector.
 * Every provider field is assigned once in initialize and only read afterwards.
 */
package org.quatetra.youyan.main.train.train;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.CategoryRepositoryFactory;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.FeedbackRepositoryFactory;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.di.TrainRecordRepositoryFactory;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.di.UpdateRepositoryFactory;
import org.quatetra.youyan.main.train.SportFragment;
import org.quatetra.youyan.main.train.SportFragment_MembersInjector;

public final class DaggerTrainComponent implements TrainComponent {
  private Provider<ApiService> apiServiceProvider;

  private Provider<TrainRecordRepository> apiWrapperProvider;

  private Provider<UpdateRepository> toolApiProvider;

  private Provider<FeedbackRepository> newsApiProvider;

  private Provider<CategoryRepository> cloudBookApiProvider;

  private MembersInjector<TrainPresenter> presenterMembersInjector;

  private Provider<TrainContract.View2> viewProvider;

  private Provider<TrainPresenter> presenterProvider;

  private MembersInjector<SportFragment> fragmentMembersInjector;

  private DaggerTrainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Asks the AppComponent for the ApiService on every get rather than holding one. A null return
    // is turned into a NullPointerException carrying this message.
    this.apiServiceProvider =
        new Factory<ApiService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                appComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Each of the four repositories gets a no-op members injector and the same ApiService
    // provider, so all of them reach the network through the one service the AppComponent hands
    // out.
    this.apiWrapperProvider =
        TrainRecordRepositoryFactory.create(MembersInjectors.<TrainRecordRepository>noOp(), apiServiceProvider);

      this.toolApiProvider =
        UpdateRepositoryFactory.create(MembersInjectors.<UpdateRepository>noOp(), apiServiceProvider);

      this.newsApiProvider =
        FeedbackRepositoryFactory.create(MembersInjectors.<FeedbackRepository>noOp(), apiServiceProvider);

      this.cloudBookApiProvider =
        CategoryRepositoryFactory.create(MembersInjectors.<CategoryRepository>noOp(), apiServiceProvider);

      // The repository providers must be assigned before this line, because they are passed in
      // here as arguments. This injector in turn must exist before the presenter factory below is
      // created.
      this.presenterMembersInjector =
        TrainPresenter_MembersInjector.create(apiWrapperProvider, toolApiProvider, newsApiProvider, cloudBookApiProvider);

    this.viewProvider =
        TrainModule_ProvideViewFactory.create(builder.trainModule);

      this.presenterProvider =
              TrainPresenter_Factory.create(presenterMembersInjector, viewProvider);

    this.fragmentMembersInjector =
        SportFragment_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SportFragment fragment) {
    fragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private TrainModule trainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required. A missing one fails here with an IllegalStateException naming its
     * class, so a component is never built half configured.
     */
    public TrainComponent build() {
      if (trainModule == null) {
        throw new IllegalStateException(TrainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrainComponent(this);
    }

    /**
     * Both setters reject null at once through checkNotNull, so the null check in build only
     * catches a setter that was never called.
     */
    public Builder trainModule(TrainModule trainModule) {
      this.trainModule = Preconditions.checkNotNull(trainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
