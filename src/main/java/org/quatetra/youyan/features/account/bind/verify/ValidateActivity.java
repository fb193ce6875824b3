/*
 * Hosts the code verification fragment and connects its presenter. onCreate reuses a fragment
 * already in the content frame, as after recreation. Only when none exists does it build one from
 * the intent's bind flag, from flag and address. It then builds the component with that fragment
 * as the view and injects the presenter field.
 */
package org.quatetra.youyan.features.account.bind.verify;

import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;

public class ValidateActivity extends BaseActivity {

    @Inject
    BindVerifyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getBundleExtra(Bundle.class.getName());
        ValidateFragment validateFragment =
                (ValidateFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The bundle's contents are read only on this branch, so a restored fragment does not
        // depend on the intent extras.
        if (validateFragment == null) {
            validateFragment = ValidateFragment.newInstance(bundle.getInt(BindKeys.KEY_BIND_FLAG),
                    bundle.getInt(BindKeys.KEY_FROM_FLAG), bundle.getString(String.class.getName()));
            NavigationUtils.addFragment(getSupportFragmentManager(), validateFragment, R.id.contentFrame);
        }

        // Built after the fragment is settled, so the module wraps the fragment instance actually
        // on screen.
        ValidateComponent component = DaggerValidateComponent.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .bindVerifyModule(new BindVerifyModule(validateFragment))
                .build();
        component.inject(this);

    }

}
