/*
 * Hosts the news-category fragment in contentFrame and fills this activity's presenter through a
 * freshly built component, which also links that presenter to the fragment.
 */
package org.quatetra.youyan.features.custom.news;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.features.custom.BaseCutomActivity;
import org.quatetra.youyan.util.NavigationUtils;
import org.quatetra.youyan.widget.TitleView;

/**
 * 新闻分类主页
 */
public class NewsClassifyActivity extends BaseCutomActivity {

    /**
     * Set only by the component's inject at the end of onCreate, and null before that.
     */
    @Inject
    NewsClassifyPresenter presenter;
    @Bind(R.id.titleView)
    TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_classify);
        ButterKnife.bind(this);
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // contentFrame. A new fragment is added only when none is found, so two copies are never
        // stacked, and the module receives whichever fragment is live.
        NewsClassifyFragment newClassifyFragment = (NewsClassifyFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (newClassifyFragment == null) {
            newClassifyFragment = NewsClassifyFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), newClassifyFragment, R.id.contentFrame);
        }
        // inject() builds the presenter, which passes itself to the fragment through setPresenter.
        // This has to happen before the fragment's onActivityCreated uses it.
        DaggerNewsClassifyComponent.builder()
                .setAppComponent(UApplication.getInstance().getAppComponent())
                .setFragmentModule(new NewsClassifyModule(newClassifyFragment))
                .build().inject(this);
    }
}
