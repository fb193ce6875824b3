/*
 * Hosts news tabs above a ViewPager and keeps the tab highlight in step with the selected page.
 * onCreate registers the activity with ActivityTracker, binds the tab widget and pager, reads the
 * selected and normal colours, and sets up the action bar with an up arrow and a title. onDestroy
 * unregisters the activity. selectTab records the index, resets every tab to the normal look,
 * highlights the chosen tab and moves the pager to that page.
 */
package org.quatetra.youyan.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TabWidget;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.NewsTabView;
import org.quatetra.youyan.util.ActivityTracker;

/**
 * 新闻界面
 */
public class NewsActivity extends AppCompatActivity {

    @Bind(R.id.mTabWidget)
    public TabWidget mTabWidget;

    @Bind(R.id.myviewPager)
    public ViewPager mViewPager;

    /**
     * selectTab indexes this array directly, so it must be filled before selectTab runs, and the
     * index passed in must lie in 0 to length minus 1.
     */
    NewsTabView[] tabViews;

    /**
     * 选中的文字和背景颜色
     */
    private int selectTextColor;
    private int selectBgColor;

    /**
     * 未选中的文字和背景颜色
     */
    private int normalTextColor;
    private int normalBgColor;

    /**
     * 当前选项卡索引
     */
    private int currentIndex = 0;

    /**
     * tab点击事件
     */
    private View.OnClickListener tabClickListener = new NewsTabClickListener(this);

    /**
     * 页面切换监听
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new NewsPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Paired with removeActivity in onDestroy, so the tracker holds this activity only while
        // it exists.
        ActivityTracker.addActivity(this);
        ButterKnife.bind(this);

        Resources resource = getResources();

        normalTextColor = resource.getColor(R.color.tab_normal_color);
        selectTextColor = resource.getColor(R.color.tab_select_color);

        normalBgColor = resource.getColor(R.color.tab_normal_bg_color);
        selectBgColor = resource.getColor(R.color.tab_select_bg_color);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 选择Tab项
     *
     * @param index 下标
     */
    public void selectTab(int index) {
        // The index is stored before the views change, so currentIndex already names the new tab
        // while the loop runs.
        currentIndex = index;
        // Clearing every tab first and then highlighting one leaves exactly one tab selected, even
        // when the same index is chosen twice in a row.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setBackgroundResource(R.drawable.news_tab_normal_bg);
            tabViews[i].setTextColor(normalTextColor);
        }
        tabViews[index].setBackgroundResource(R.drawable.news_tab_select_bg);
        tabViews[index].setTextColor(selectTextColor);
        mViewPager.setCurrentItem(index);
    }
}
