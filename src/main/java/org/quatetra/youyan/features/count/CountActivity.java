/*
 * Hosts the count screen. It inflates the layout, reuses or adds a CountFragment in the content
 * frame, then builds the injection graph around that fragment, so the presenter it creates is
 * handed to the fragment. The fragment later calls showTitle to put the remaining count in the
 * title bar.
 */
package org.quatetra.youyan.features.count;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

/**
 * @desc: 次数统计Activity
 */
public class CountActivity extends BaseActivity {

    // Title
    @Bind(R.id.titleView)
    TitleView titleView;

    // 注入视图Presenter
    @Inject
    CountPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count);
        // 联合ButterKnife注解
        ButterKnife.bind(this);
        // After recreation the fragment manager may already hold the fragment, so a new one is
        // added only when none is found.
        CountFragment countFragment = (CountFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (countFragment == null) {
            // The type comes from the launching intent; without that extra it is -1.
            countFragment = CountFragment.newInstance(getIntent().getIntExtra(CountFragment.DATA_TYPE, -1));
            NavigationUtils.addFragment(getSupportFragmentManager(), countFragment, R.id.contentFrame);
        }
        // 初始化依赖注入
        DaggerCountActivityComponent.builder()
                .setComponent(UApplication.getInstance().getAppComponent())
                .setModule(new CountModule(countFragment))
                .build()
                .inject(this);
    }

    public void showTitle(String text){
        titleView.setTitle(text);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the closing slide replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_closeenter_right,R.anim.slide_closeexit_right);
    }
}
