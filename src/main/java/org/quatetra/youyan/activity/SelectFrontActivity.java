/*
 * Lets the user choose a font from a scrolling list. The current font size comes in through the
 * intent, and the title bar is set up with a back action and the title "选择字体". A runnable posted
 * to the scroll view, a select listener and a finish-button listener each get this activity and do
 * the rest of the work.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.selectfont.SelectFontScrollView;

public class SelectFrontActivity extends Activity {

    /**
     * 字体大小
     * */
    float fontSize;
    /**
     * 返回码
     * */
    private final int resultCode = 200;

    @Bind(R.id.scrollView)
    public SelectFontScrollView scrollView;

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    @Bind(R.id.view)
    public View masklayer;

    @Bind(R.id.bt_finish)
    public View bt_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_front);
        ButterKnife.bind(this);

        fontSize = getIntent().getFloatExtra("fontSize", 1f);
        title_layout.enableBack(true);
        title_layout.setTitle("选择字体");
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        // post runs the runnable after the scroll view is attached and laid out, so it can rely on
        // measured sizes.
        scrollView.post(new FontScrollRunnable(this));

        scrollView.addOnSelectListener(new FontSelectListener(this));

        bt_finish.setOnClickListener(new FinishClickListener(this));
    }

}
