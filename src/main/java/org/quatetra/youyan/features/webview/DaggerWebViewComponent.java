/*
 * Builds the object graph that gives a WebViewActivity its ShopPresenter. The builder needs both a
 * ShopModule and an AppComponent before build(). initialize then chains the providers: the
 * ApiService taken from the AppComponent feeds a PayRepository factory, and the presenter's
 * members injector uses that repository. The module supplies the View2 that the presenter is
 * created with. inject passes the activity to the activity injector, which asks the presenter
 * provider for a value.
 */
package org.quatetra.youyan.features.webview;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.quatetra.youyan.AppComponent;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.di.PayRepository;
import org.quatetra.youyan.di.PayRepositoryFactory;
import org.quatetra.youyan.main.shop.ShopContract;
import org.quatetra.youyan.main.shop.ShopModule;
import org.quatetra.youyan.main.shop.ShopModule_ProvideViewFactory;
import org.quatetra.youyan.main.shop.ShopPresenter;
import org.quatetra.youyan.main.shop.ShopPresenter_Factory;
import org.quatetra.youyan.main.shop.ShopPresenter_MembersInjector;

public final class DaggerWebViewComponent implements WebViewComponent {
  private MembersInjector<WebViewActivity> activityInjector;

  private Provider<ShopContract.View2> shopViewProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<PayRepository> retrofitProvider;

  private MembersInjector<ShopPresenter> shopManagerInjector;

  private Provider<ShopPresenter> shopManagerProvider;

  private DaggerWebViewComponent(WebViewComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static WebViewComponentBuilder builder() {
    return new WebViewComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final WebViewComponentBuilder builder) {

    // The anonymous Factory keeps the AppComponent it captured from the builder during initialize.
    // If that component returns null it throws with a message, because the component method is not
    // marked nullable.
    this.apiServiceProvider = new Factory<ApiService>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(
            appComponent.getApiService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // PayRepository gets no member injection; it only receives apiServiceProvider as its
    // constructor input.
    this.retrofitProvider =
        PayRepositoryFactory.create(MembersInjectors.<PayRepository>noOp(), apiServiceProvider);

    this.shopManagerInjector = ShopPresenter_MembersInjector.create(retrofitProvider);

    this.shopViewProvider = ShopModule_ProvideViewFactory.create(builder.shopModule);

    // Each provider is built from fields assigned above it, and fields are null until assigned.
    // Reordering these lines would pass a null provider into a factory.
    this.shopManagerProvider = ShopPresenter_Factory.create(shopManagerInjector, shopViewProvider);

    this.activityInjector = WebViewActivityMembersInjector.create(shopManagerProvider);
  }

  @Override
  public void inject(WebViewActivity activity) {
    activityInjector.injectMembers(activity);
  }

  public static final class WebViewComponentBuilder {
    private ShopModule shopModule;

    private AppComponent appComponent;

    private WebViewComponentBuilder() {}

    /**
     * Both inputs are required. A missing one throws IllegalStateException with that class's
     * canonical name, before any component is made.
     */
    public WebViewComponent build() {
      if (shopModule == null) {
        throw new IllegalStateException(ShopModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWebViewComponent(this);
    }

    /**
     * checkNotNull rejects null when the value is set, so the checks in build only catch a setter
     * that was never called.
     */
    public WebViewComponentBuilder shopModule(ShopModule shopModule) {
      this.shopModule = Preconditions.checkNotNull(shopModule);
      return this;
    }

    public WebViewComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
