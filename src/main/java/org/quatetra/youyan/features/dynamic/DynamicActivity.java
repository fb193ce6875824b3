package org.quatetra.youyan.features.dynamic;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class DynamicActivity extends AppCompatActivity {

    @Inject
    DynamicPresenter presenter;

    DynamicFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);

        // Kept in a field and obtained before injection, because the module passes this fragment to
        // the presenter as its view.
        fragment = (DynamicFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = DynamicFragment.newInstance();

            // The injection below must finish in onCreate, because the fragment calls
            // presenter.start() in onActivityCreated.
            NavigationUtils.addFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }

        // Inject with Dagger
        DynamicComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setModule(new DynamicModule(fragment))
                .build()
                .inject(this);
    }
}
