/*
 * Shows the first-launch pages in a ViewPager fed by WelcomePagerAdapter, with a row of dot
 * indicators, one per adapter page. Selecting a page marks its dot focused and every other dot
 * unfocused. Reaching the last page asks that page's fragment to animate its enter button, which
 * leads to login. Creation also records the first entry through TrainHelper with the value 1.
 */
package org.quatetra.youyan.launch.welcome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.WelcomePagerAdapter;
import org.quatetra.youyan.util.TrainHelper;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    private WelcomePagerAdapter adapter;
    private ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        adapter = new WelcomePagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        pager.setAdapter(adapter);
        // dots is filled only after this listener is added; the listener reads it only when a page
        // is selected.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < adapter.getCount(); i++) {
                    if (position != i) {
                        dots[i].setBackgroundResource(R.drawable.point_unfocused);
                    }
                }
                // Assumes dots.length equals adapter.getCount(), which holds because both come
                // from the same adapter in onCreate.
                dots[position].setBackgroundResource(R.drawable.point_focused);
                if (position == adapter.getCount()-1) {
                    // last page: animate the enter button in
                    WelcomePage5Fragment page5Fragment = (WelcomePage5Fragment) adapter.getItem(position);
                    page5Fragment.animateEnterButton();
                }

            }
        });

        //设置导航栏
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_circle_container);
        dots = new ImageView[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView imageView = new ImageView(this);
            // Sizes and margins here are raw pixels, not dp: 10 by 10 px dots with 5 px on each
            // side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
            layoutParams.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(layoutParams);
            // Page 0 gets no selection event when the pager opens, so its dot starts focused here.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.point_focused);
            } else {
                imageView.setBackgroundResource(R.drawable.point_unfocused);
            }
            dots[i] = imageView;
            ll.addView(dots[i]);
        }
        TrainHelper.saveFirstIn(this, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
