/*
 * A vertical picker of text-size levels: it fills a scroll container with one sample-text row per
 * entry in AppUtils.checkLevels, with a blank spacer above and below, and keeps a cover view sized
 * to and centred on whatever sits at the vertical middle. Scroll callbacks resize the cover
 * continuously. After a touch ends, a handler polls the scroll offset until it stops changing,
 * then snaps to the nearest row and stores its list index minus one in levelIndex. setLevelIndex
 * sizes the spacers once the container has a height, waits for layout, then scrolls to the stored
 * level. Arrow clicks go to a PrefNextListener, which must be set before an arrow is tapped.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.AppUtils;

/**
 * @see R.layout.layout_check_page
 *
 * @see PrefNextListener prev,next btn callback
 */
public class CheckPage extends LinearLayout implements ScrollViewListener {
    @Bind(R.id.mycontainer)
    public RelativeLayout mycontainer;
    @Bind(R.id.myscrollview)
    public ObservableScrollView myscrollview;
    @Bind(R.id.container_all_items)
    public LinearLayout container_all_items;
    @Bind(R.id.tv_check_title)
    public TextView tv_check_title;
    @Bind(R.id.select_cover)
    public TextView select_cover;
    @Bind(R.id.container_opt_select_cover)
    public RelativeLayout container_opt_select_cover;
    @Bind(R.id.view_check_pref)
    public ImageView view_check_pref;
    @Bind(R.id.view_check_next)
    public ImageView view_check_next;

    public String content = "此地有崇山峻岭，茂林修竹；又有清流激湍，映带左右，引以为流觞曲水，列坐其次。虽无丝竹管弦之盛，一觞一咏，亦足以畅叙幽情。是日也，天朗气清，惠风和畅，仰观宇宙之大，俯察品类之盛，所以游目骋怀，足以极视听之娱，信可乐也。夫人之相与，俯仰一世，或取诸怀抱，悟言一室之内；或因寄所托，放浪形骸之外。虽趣舍万殊，静躁不同，当其欣于所遇，暂得于己，快然自足，不知老之将至。及其所之既倦，情随事迁，感慨系之矣。向之所欣，俯仰之间，已为陈迹，犹不能不以之兴怀。况修短随化，终期于尽。古人云：“死生亦大矣。”岂不痛哉！";
    /**
     * Index 0 and the last index are spacers; level i lives at index i + 1, so there are
     * checkLevels.length + 2 entries.
     */
    public List<TextView> listViews;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Rows whose level index is above this value get rowMinHeight as a minimum height in pixels.
     */
    private final int rowMinHeightBelongIndex = 11;
    private int rowMinHeight = 100;
    private int textColor = Color.RED;
    private int levelIndex = 0;

    private boolean isShowPref = true;
    private boolean isShowNext = true;

    public CheckPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public CheckPage(Context cxt) {
        super(cxt);
        this.context = cxt;
        initLayout();
    }

    public void initLayout() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(R.layout.layout_check_page, this, true);
        ButterKnife.bind(this, view);
        Resources resources = context.getResources();
        // Must be read before initViews below, because initTextView colours each row with it.
        textColor = resources.getColor(R.color.content_color);
        inflater = LayoutInflater.from(context);
        myscrollview.setScrollViewListener(this);
        myscrollview.setOnTouchListener(new OnTouchListener() {
            // Scroll offset seen at the previous poll; it is compared with the current offset to
            // detect that a fling has ended.
            int lastY = 0;
            int touchEventId = -9983761;
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;

                    if (msg.what == touchEventId) {
                        // Two equal readings in a row mean scrolling has stopped, e.g. offsets
                        // 300, 340, 340 stop on the third poll; otherwise it polls again 5 ms
                        // later.
                        if (lastY == myscrollview.getScrollY()) {
                            handleStop(scrollView);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, myscrollview), 5);
                            lastY = myscrollview.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Polling starts only when the finger lifts, so snapping never fights an
                    // active drag.
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, myscrollview), 1);

                }
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // and flings normally.
                return false;
            }

            void handleStop(Object scrollViewTag) {
                // 当滚动停止时调用本方法
                scrollToNearRow();
            }
        });

        // Needs inflater and textColor from the lines above.
        initViews();
    }

    private PrefNextListener prefNextListener;
    public void setListener(PrefNextListener listener) {
        prefNextListener = listener;
    }

    public void setShow(boolean isShowPref, boolean isShowNext) {
        this.isShowPref = isShowPref;
        this.isShowNext = isShowNext;
        view_check_pref.setVisibility(this.isShowPref ? VISIBLE : GONE);
        view_check_next.setVisibility(this.isShowNext ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        tv_check_title.setText(title);
    }

    public int getLevelIndex() {
        return this.levelIndex;
    }

    public void setLevelIndex(final int levelIndex) {
        this.levelIndex = levelIndex;
        // Re-sizes the spacers and scrolls to the new level, possibly after layout has finished.
        changeViewHeight();
    }

    @OnClick(R.id.view_check_pref)
    public void clickCheckPref(View view) {
        prefNextListener.prev();
        Log.i(this.getClass().getName(), "click pref");
    }

    @OnClick(R.id.view_check_next)
    public void clickCheckNext(View view) {
        prefNextListener.next();
    }

    public void initViews() {
        listViews = new ArrayList<>();

        // blank item above the first row, so the first row can reach the center
        int height = getResources().getDisplayMetrics().heightPixels;

        TextView my_item = (TextView) inflater.inflate(R.layout.my_list_item, null);
        my_item.setText(" ");
        // Screen height is only a first guess; changeViewHeight later trims both spacers so the
        // end rows can reach the centre exactly.
        my_item.setMinHeight(height);
        listViews.add(my_item);

        container_all_items.addView(my_item);
        for (int i = 0; i < AppUtils.checkLevels.length; i++) {
            TextView item = initTextView(i, AppUtils.checkLevels[i].getTextSize());
            listViews.add(item);

            container_all_items.addView(item);
        }


        // blank item below the last row, so the last row can reach the center
        TextView my_item1 = (TextView) inflater.inflate(R.layout.my_list_item, null);
        my_item1.setText(" ");
        my_item1.setMinHeight(height);
        listViews.add(my_item1);

        container_all_items.addView(my_item1);
    }

    /**
     * Fits the row to 85% of the screen width: it measures one wide glyph at k_size sp and shows
     * that many leading characters of content, e.g. 1080 px wide gives 918 px, and a 40 px glyph
     * gives 22 characters.
     */
    public TextView initTextView(int i, float k_size) {
        Resources resources = context.getResources();
        TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.density = resources.getDisplayMetrics().density;
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, k_size, resources.getDisplayMetrics()));

        int widthPx = resources.getDisplayMetrics().widthPixels;
        int per_row = (int) (widthPx * 0.85);
        float w = mTextPaint.measureText("一");
        int length = (int) (per_row / w);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;

        TextView view = (TextView) inflater.inflate(R.layout.layout_normal_textview, null);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, k_size);

        view.setText(content.substring(0, length));
        // Only rows past the threshold index get a minimum height; earlier rows keep their natural
        // height.
        if (i > rowMinHeightBelongIndex) {
            view.setMinHeight(rowMinHeight);
        }
        return view;
    }

    private View view;

    /**
     * Walks the rows from the top, moving on while the viewport centre is below a row's midpoint.
     * That leaves the centre between the midpoints of rows cursorIndex - 1 and cursorIndex, and
     * heightScrolled at the top of row cursorIndex.
     */
    public void changeCoverHeightWithScroll() {
        int cy = myscrollview.getScrollY();
        int parentHeight = mycontainer.getHeight();

        // 取滚动容器的中心：滚动高度 + 容器高度的一半
        int center = cy + parentHeight / 2;

        // 记录目前所在的集合位置
        int cursorIndex = 0;
        // 记录已经滚出的 高度
        int heightScrolled = 0;
        while (cursorIndex < listViews.size()) {
            int h_cur = listViews.get(cursorIndex).getHeight();
            if (center > heightScrolled + h_cur / 2) {
                heightScrolled += h_cur;
                cursorIndex++;
            } else {
                break;
            }
        }
        int h_cover;
        // The centre is still above the top spacer's midpoint, so the cover takes the first real
        // row's height.
        if (cursorIndex == 0) { // 以滚到第一条
            h_cover = listViews.get(1).getHeight();
        } else if (cursorIndex == listViews.size()) { // 到底了
            h_cover = listViews.get(listViews.size() - 2).getHeight();
        } else {
            // Interpolates linearly between the two rows' heights by how far the centre has
            // travelled between their midpoints. For heights 100 and 60, the midpoints are 80
            // apart; with the centre 40 past the first midpoint, scale is 0.5 and the cover is 100
            // - 0.5 * 40 = 80.
            int h_cover_diff = listViews.get(cursorIndex - 1).getHeight();
            int h_cover_over = listViews.get(cursorIndex).getHeight();


            int scrolledInCurrent = heightScrolled - h_cover_diff / 2;
            int diff = center - scrolledInCurrent;

            float dl = (float) (h_cover_diff + h_cover_over) / 2;

            float all = h_cover_diff - h_cover_over;

            float scale = diff / dl;
            h_cover = (int) ((h_cover_diff - (scale * all)));
        }

        // The top margin centres the cover vertically; both cover views get the same params so
        // they stay aligned.
        int margin_top = (parentHeight - h_cover) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h_cover);
        params.setMargins(0, margin_top, 0, 0);

        select_cover.setLayoutParams(params);
        container_opt_select_cover.setLayoutParams(params);
    }

    // 滚动到离中心最近的一行
    public void scrollToNearRow() {
        // Unlike the cover calculation, this walk moves on only while the centre is below a row's
        // bottom edge, so cursorIndex ends on the row that contains the centre, and scrolled holds
        // that row's top.
        int cy = myscrollview.getScrollY();
        int parentHeight = mycontainer.getHeight();
        int center = cy + parentHeight / 2;

        int cursorIndex = 0;
        int scrolled = 0;
        while (cursorIndex < listViews.size()) {
            int currentHeight = listViews.get(cursorIndex).getHeight();
            if (center > scrolled + currentHeight) {
                scrolled += currentHeight;
                cursorIndex++;
            } else {
                break;
            }
        }
        // Keeps the target off both spacers and inside the list.
        if (cursorIndex == 0) {
            // Moves from the top spacer to the first real row; its top is the spacer's height.
            scrolled += listViews.get(0).getHeight();
            cursorIndex = 1;
        } else if (cursorIndex >= listViews.size() - 1) {
            // Steps back from the bottom spacer, or from past the end, to the last real row,
            // subtracting each height so scrolled stays that row's top.
            while (cursorIndex > listViews.size() - 2) {
                cursorIndex--;
                scrolled -= listViews.get(cursorIndex).getHeight();
            }
        }
        int targetHealf = listViews.get(cursorIndex).getHeight();
        // Puts the row's midpoint at the container's middle, e.g. top 500, height 80 and container
        // 600 give an offset of 240.
        int toPlace = scrolled + targetHealf / 2  - parentHeight / 2;

        myscrollview.smoothScrollTo(0, toPlace);

        // Uses the current offset, not the target; onScrollChanged keeps the cover updated while
        // the smooth scroll runs.
        changeCoverHeightWithScroll();

        levelIndex = cursorIndex - 1;
    }

    public void refreshWithLevelIndex() {
        int parentHeight = mycontainer.getHeight();
        int center = parentHeight / 2;

        // Maps the level back to its list index; the clamps keep an out-of-range value of exactly
        // one step off a spacer.
        int to = levelIndex + 1;
        if (to == listViews.size()) {
            to -= 1;
        } else if (to == 0) {
            to += 1;
        }

        int scrolled = 0;
        // Adds the heights of every entry above the target to get its top edge, then centres it as
        // scrollToNearRow does.
        for (int i = 0; i < to; i++) {
            scrolled += listViews.get(i).getHeight();
        }

        int targetHealf = listViews.get(to).getHeight();
        int toPlace = scrolled + (targetHealf / 2) - center;

        myscrollview.smoothScrollTo(0, toPlace);
        changeCoverHeightWithScroll();
    }

    private final int WhatNotSetSuccess = -1, WhatSetSuccess = -2;
    /**
     * Polls every 10 ms until the bottom spacer reports a non-zero height, meaning layout has run
     * after changeViewHeight, and only then scrolls, because the height sums need real heights.
     */
    Handler firstSetHeightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WhatNotSetSuccess) {
                if (listViews.get(listViews.size() - 1).getHeight() > 0) {
                    firstSetHeightHandler.sendEmptyMessage(WhatSetSuccess);
                } else {
                    firstSetHeightHandler.sendEmptyMessageDelayed(WhatNotSetSuccess, 10);
                }
            } else if (msg.what == WhatSetSuccess) {
                refreshWithLevelIndex();
            }
        }
    };

    private void changeViewHeight() {
        int height = mycontainer.getHeight();
        // Before the first layout the container has no height, so a one-shot listener removes
        // itself and retries once layout has happened.
        if (height == 0) {
            mycontainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mycontainer.removeOnLayoutChangeListener(this);
                    changeViewHeight();
                }
            });
            return;
        }
        // Each spacer gets half of what is left beside its neighbouring row, so that row can sit
        // centred; e.g. container 600 and first row 80 give 260, and 260 + 40 = 300 is the centre
        // at offset 0.
        int frist_h = (height - listViews.get(1).getHeight()) / 2;
        listViews.get(0).setHeight(frist_h);

        int count = listViews.size();
        int last_h = (height - listViews.get(count - 2).getHeight()) / 2;
        listViews.get(count - 1).setHeight(last_h);

        firstSetHeightHandler.sendEmptyMessageDelayed(WhatNotSetSuccess, 10);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        changeCoverHeightWithScroll();
    }
}
