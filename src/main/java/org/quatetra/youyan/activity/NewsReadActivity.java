/*
 * Shows news for one category that the caller picks through the categoryId intent extra. onCreate
 * binds the title bar, hides the action bar and maps ids 1 to 5 to a Chinese category name. For
 * any non-zero id, it shows that name in the label, points the embedded NewsFragment at that page
 * and refreshes the fragment.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.fragment.NewsFragment;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class NewsReadActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    private TextView nameView;

    private int categoryId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_read);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        nameView = (TextView) findViewById(R.id.tv_name);

        Intent intent = getIntent();
        // A missing extra gives 0, which skips the label and the fragment refresh below.
        categoryId = intent.getIntExtra("categoryId", 0);
        String name = "";

        // Ids outside 1 to 5 leave name empty; for example, 7 is not zero, so the label is cleared
        // and the fragment still gets pageIndex 7.
        switch (categoryId) {
            case 1:
                name = "要闻";
                break;
            case 2:
                name = "科技";
                break;
            case 3:
                name = "财经";
                break;
            case 4:
                name = "体育";
                break;
            case 5:
                name = "娱乐";
                break;
            default:
                break;
        }

        NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_news);
        // The fragment comes from the layout by id, and pageIndex is set before refresh so that
        // the refresh uses the new category.
        if (categoryId != 0) {
            nameView.setText(name);
            newsFragment.pageIndex = categoryId;
            newsFragment.refresh();
        }
    }

}
