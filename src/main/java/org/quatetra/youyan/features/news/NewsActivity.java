/*
 * Hosts the news list screen. It reads the title, category and mode from the launching intent,
 * shows the title with a suffix, attaches a NewsFragment to contentFrame unless one is already
 * there, and then builds the news component around that fragment to inject the presenter. The
 * fragment, not the activity, is the view that the presenter talks to. Closing the screen plays a
 * slide-out animation.
 */
package org.quatetra.youyan.features.news;

import android.content.Intent;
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
 * 新闻
 */
public class NewsActivity extends BaseActivity {
    @Bind(R.id.titleView)
    TitleView titleView;
    @Inject
    NewsPresenter presenter;

    public class Extras {

    }

    /**
     * Intent keys shared with callers; the category and mode keys are also reused as NewsFragment
     * argument keys.
     */
    public static final String EXTRA_NEWS_ID = "news id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CATEGORY_ID = "categoryId";
    public static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // Starting without an intent is treated as a hard error, before any extra is read.
        if (intent == null) {
            throw new NullPointerException();
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        titleView.setTitle(title + "新闻");

        //新闻列表fragment
        NewsFragment mainFragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is created and added only on first launch.
        if (mainFragment == null) {
            // Missing extras fall back to category 0 and mode false, which means fetch mode rather
            // than select mode.
            mainFragment = NewsFragment.newInstance(intent.getIntExtra(EXTRA_CATEGORY_ID, 0), intent.getBooleanExtra(EXTRA_MODE, false));

            // Show the main fragment
            NavigationUtils.addFragment(getSupportFragmentManager(), mainFragment, R.id.contentFrame);
        }


        // Injection must run after the fragment exists, because NewsModule hands this fragment to
        // the presenter, whose constructor calls setPresenter on it.
        NewsComponentImpl.builder()
                .appComponent(UApplication.getInstance().getAppComponent())
                .module(new NewsModule(mainFragment))
                .build()
                .inject(this);
    }


    @Override
    public void finish() {
        super.finish();
        // The transition is applied right after finish so that the closing slide replaces the
        // default exit animation.
        this.overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}
