/*
 * Lets the user pick a text size by scrolling a SelectFontScrollView, then returns the choice to
 * the caller. The starting size comes from the textSize extra, and the scroll view is moved to the
 * matching position once it can handle it. Each selection updates selectedTextSize and resizes the
 * mask view to the height the scroll view reports. bt_finish returns result code 0 with the chosen
 * size; the title back button and the system back key return code 1 with no data.
 */
package org.quatetra.youyan.main.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.util.TrainingLevels;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.SelectFontScrollView;
import org.quatetra.youyan.widget.TitleView;

public class SelectFrontActivity extends BaseActivity {

    private static final String TAG = "SelectFrontActivity";

    @Bind(R.id.scrollView)
    SelectFontScrollView scrollView;

    @Bind(R.id.titleView)
    TitleView titleView;

    @Bind(R.id.view)
    View masklayer;

    @Bind(R.id.bt_finish)
    View bt_finish;

    /**
     * Holds the size returned on finish; it is seeded from the intent and replaced by each
     * onSelect.
     */
    private float selectedTextSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_front);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Defaults to 1.0f when the caller passes no textSize extra.
        selectedTextSize = intent.getFloatExtra("textSize", 1.0f);
        titleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBack() {
                setCancelledResult();
                finish();
            }
        });

        // Posting defers the positioning until the main thread has handled its pending work, such
        // as the scroll view's layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The position comes from TrainingLevels.reverseIndexOfTextSize applied to the
                // starting size.
                scrollView.setCurrentPosition(TrainingLevels.reverseIndexOfTextSize(selectedTextSize));
            }
        });
        scrollView.addOnSelectListener(new SelectFontScrollView.OnSelectListener() {
            @Override
            public void onSelect(int heigt, float currentTextSize) {
                // When masklayer is null, the selection is only logged and selectedTextSize keeps
                // its previous value.
                if (masklayer != null) {
                    selectedTextSize = currentTextSize;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) masklayer.getLayoutParams();
                    // The height arrives from the scroll view as a pixel value and replaces the
                    // mask's current layout height.
                    params.height = heigt;
                    masklayer.setLayoutParams(params);
                } else {
                    Logger.verbose(TAG, "activity destory！");
                }
            }

            @Override
            public void onUpdata(int height) {
                // onUpdata only resizes the mask and leaves selectedTextSize unchanged; only
                // onSelect changes the returned size.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) masklayer.getLayoutParams();
                params.height = height;
                masklayer.setLayoutParams(params);
            }
        });
        bt_finish.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        it.putExtra("textSize", selectedTextSize);
                        // Code 0 marks a confirmed choice, with the size in the textSize extra;
                        // setCancelledResult uses 1 and attaches no data.
                        setResult(0, it);
                        finish();
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        setCancelledResult();
        finish();
    }

    private void setCancelledResult() {
        // Both back paths call this before finish, so the caller receives code 1 and no textSize
        // extra.
        setResult(1);
    }
}
