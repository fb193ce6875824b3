/*
 * Sets MainActivity's five presenter fields from providers, calling each provider at the moment of
 * injection. The component creates it through create, with the providers in a fixed order:
 * instrument, me, shop, sport, main. injectMembers rejects a null activity and then assigns every
 * field, while the static helpers each set a single field. The activity's fields have no access
 * modifier, so this class must stay in the activity's package.
 */
package org.quatetra.youyan.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.quatetra.youyan.main.instrument.InstrumentPresenter;
import org.quatetra.youyan.main.me.MePresenter;
import org.quatetra.youyan.main.shop.ShopPresenter;
import org.quatetra.youyan.main.train.SportPresenterImpl;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<InstrumentPresenter> instrumentPresenterProvider;
    private final Provider<MePresenter> mePresenterProvider;
    private final Provider<ShopPresenter> shopPresenterProvider;
    private final Provider<SportPresenterImpl> sportPresenterProvider;
    private final Provider<MainPresenter> mainPresenterProvider;

    /**
     * The asserts only run when the JVM has assertions enabled; otherwise a null provider is
     * stored and fails later, at injection time.
     */
    public MainActivityMembersInjector(Provider<InstrumentPresenter> instrumentPresenterProvider, Provider<MePresenter> mePresenterProvider, Provider<ShopPresenter> shopPresenterProvider, Provider<SportPresenterImpl> sportPresenterProvider, Provider<MainPresenter> mainPresenterProvider) {
        assert instrumentPresenterProvider != null;
        this.instrumentPresenterProvider = instrumentPresenterProvider;
        assert mePresenterProvider != null;
        this.mePresenterProvider = mePresenterProvider;
        assert shopPresenterProvider != null;
        this.shopPresenterProvider = shopPresenterProvider;
        assert sportPresenterProvider != null;
        this.sportPresenterProvider = sportPresenterProvider;
        assert mainPresenterProvider != null;
        this.mainPresenterProvider = mainPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<InstrumentPresenter> instrumentPresenterProvider, Provider<MePresenter> mePresenterProvider, Provider<ShopPresenter> shopPresenterProvider, Provider<SportPresenterImpl> sportPresenterProvider, Provider<MainPresenter> mainPresenterProvider) {
        return new MainActivityMembersInjector(instrumentPresenterProvider, mePresenterProvider, shopPresenterProvider, sportPresenterProvider, mainPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Rejects null up front with an explicit message instead of failing on the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.instrumentPresenter = instrumentPresenterProvider.get();
            instance.mePresenter = mePresenterProvider.get();
            instance.shopPresenter = shopPresenterProvider.get();
            // The sport presenter provider fills the field named trainPresenter.
            instance.trainPresenter = sportPresenterProvider.get();
            instance.mainPresenter = mainPresenterProvider.get();
        }
    }

    /**
     * These single-field helpers skip the null check, so a null activity fails on the field write
     * itself.
     */
    public static void injectInstrumentPresenter(MainActivity instance, Provider<InstrumentPresenter> instrumentPresenterProvider) {
        instance.instrumentPresenter = instrumentPresenterProvider.get();
    }

    public static void injectMePresenter(MainActivity instance, Provider<MePresenter> mePresenterProvider) {
        instance.mePresenter = mePresenterProvider.get();
    }

    public static void injectShopPresenter(MainActivity instance, Provider<ShopPresenter> shopPresenterProvider) {
        instance.shopPresenter = shopPresenterProvider.get();
    }

    public static void injectSportPresenter(MainActivity instance, Provider<SportPresenterImpl> sportPresenterProvider) {
        instance.trainPresenter = sportPresenterProvider.get();
    }

    public static void injectMainPresenter(MainActivity instance, Provider<MainPresenter> mainPresenterProvider) {
        instance.mainPresenter = mainPresenterProvider.get();
    }
}
