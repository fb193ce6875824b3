/*
 * Lists up to five news categories as tap targets and lets the user add one to their training
 * list. onCreate binds views, groups the five labels and five icons into index-aligned arrays, and
 * asks the news service for categories with a callback that holds this activity. showCategories
 * then fills the tabs from the categories list. A tap on a category row saves a TrainContent row
 * for that category unless this user already has one, and plays a shrink-and-fade animation on its
 * icon. Two other rows either open the desk window at the bottom of the screen, or post a training
 * message to MainActivity's handler and close this screen with result 1001.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.logic.service.impl.NewsServiceImpl;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.window.DeskWindow;
import org.quatetra.youyan.util.AppUtils;

/**
 * 说明： 新闻
 */
public class NewsAActivity extends BaseActivity {

    @Bind(R.id.root)
    RelativeLayout rlRoot;

    @Bind(R.id.img_news)
    ImageView imgNews;
    @Bind(R.id.img_keji)
    ImageView imgKeji;
    @Bind(R.id.img_caijing)
    ImageView imgCaijing;
    @Bind(R.id.img_tiyu)
    ImageView imgTiyu;
    @Bind(R.id.img_yule)
    ImageView imgYule;

    @Bind(R.id.tv_news)
    TextView tvNews;
    @Bind(R.id.tv_keji)
    TextView tvKeji;
    @Bind(R.id.tv_caijing)
    TextView tvCaijing;
    @Bind(R.id.tv_tiyu)
    TextView tvTiyu;
    @Bind(R.id.tv_yule)
    TextView tvYule;

    @Bind(R.id.title_layout)
    HeadLayout title_layout;

    /**
     * Slot i of both arrays belongs to the same tab, in the order news, keji, caijing, tiyu, yule,
     * which matches category index i.
     */
    TextView[] tabTextViews;
    ImageView[] tabImageViews;

    /**
     * Starts empty, so taps made before any categories are added are ignored by the size check in
     * onClick.
     */
    List<NewsCategory> categories;

    INewsService newsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsa);
        ButterKnife.bind(this);
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        newsService = new NewsServiceImpl();

        categories = new ArrayList<>();

        // The arrays are built after ButterKnife.bind, because before it the fields are still
        // null.
        tabTextViews = new TextView[]{tvNews, tvKeji, tvCaijing, tvTiyu, tvYule};
        tabImageViews = new ImageView[]{imgNews, imgKeji, imgCaijing, imgTiyu, imgYule};

        loadCategories();
    }

    private void loadCategories() {
        newsService.getNewsCategories(AppConstants.token, new NewsCategoriesCallback(this));
    }

    @Override
    public void initData() {

    }

    final void showCategories() {
        // Fills tab i from category i; with three categories, only the first three tabs change and
        // the other two keep their layout defaults.
        for (int i = 0; i < categories.size(); i++) {
            tabTextViews[i].setText(categories.get(i).category_name);
            // category_pic is a path appended to the server root, and ImageLoader loads the result
            // into the icon in the same slot.
            ImageLoader.getInstance().displayImage("http://203.0.113.10:9090" + categories.get(i).category_pic, tabImageViews[i]);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_news, R.id.ll_keji, R.id.ll_caijing, R.id.ll_tiyu, R.id.ll_yule})
    public void onClick(View v) {
        // Maps the row id to its tab slot, e.g. ll_caijing gives 2; with only two categories
        // loaded, 2 >= 2 and the tap is ignored.
        int index = Arrays.asList(R.id.ll_news, R.id.ll_keji, R.id.ll_caijing, R.id.ll_tiyu, R.id.ll_yule).indexOf(v.getId());
        if (index >= categories.size()) {
            return;
        }
        // Each case reads the same fixed slot as its position in the list above, so the size check
        // keeps categories.get within range.
        switch (v.getId()) {
            case R.id.ll_news:
                saveCategoryToTraining(categories.get(0).category_name, categories.get(0).category_pic, categories.get(0).id);
                playClickAnimation((ImageView) findViewById(R.id.img_news));
                break;
            case R.id.ll_keji:
                saveCategoryToTraining(categories.get(1).category_name, categories.get(1).category_pic, categories.get(1).id);
                playClickAnimation((ImageView) findViewById(R.id.img_keji));
                break;
            case R.id.ll_caijing:
                saveCategoryToTraining(categories.get(2).category_name, categories.get(2).category_pic, categories.get(2).id);
                playClickAnimation((ImageView) findViewById(R.id.img_caijing));
                break;
            case R.id.ll_tiyu:
                saveCategoryToTraining(categories.get(3).category_name, categories.get(3).category_pic, categories.get(3).id);
                playClickAnimation((ImageView) findViewById(R.id.img_tiyu));
                break;
            case R.id.ll_yule:
                saveCategoryToTraining(categories.get(4).category_name, categories.get(4).category_pic, categories.get(4).id);
                playClickAnimation((ImageView) findViewById(R.id.img_yule));
                break;

            default:
                break;
        }
    }

    /**
     * 把新闻类别添加到训练页面
     *
     * @param title      名称
     * @param PicUrl     logo图片
     * @param categoryId 对应新闻类别的id
     */
    public void saveCategoryToTraining(String title, String PicUrl, long categoryId) {
        // Looks for a training row with CategoryID -2, this news category and the current user; -2
        // is also the CategoryID written below, so the check finds rows this method created.
        if (!new Select().from(TrainContent.class).where("CategoryID=?", -2).
                and("news_category_id=?", categoryId).and("userID=?", AppConstants.userId).exists()) {
            TrainContent myContent = new TrainContent();
            myContent.CategoryID = -2;
            myContent.UserID = AppConstants.userId;
            myContent.Title = title;
            myContent.newsCategoryId = categoryId;
            myContent.IsVisible = 1;
            myContent.setPicUrl(PicUrl);

            myContent.CreateDate = AppUtils.formatDate(Calendar.getInstance().getTime());
            myContent.DownloadUserID = AppUtils.getDownloadUserId(this);

            // A failed save is only printed to the stack trace, and no message is shown to the
            // user in that case.
            try {
                myContent.save();
                AppUtils.showMessage("保存成功", this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the category is already saved, the user still sees a success toast, and no
            // duplicate row is written.
            MyToast.show(GlobalParam.context, "添加成功");
        }
    }

    private void playClickAnimation(ImageView imageView) {
        // Shrinks the icon from full size to 10 percent around its own centre (pivot 0.5, 0.5
        // relative to itself).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.1f, 1, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Fades the icon from opacity 1.0 to 0.3 at the same time as the shrink.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // The set gives both parts the same 500 ms duration; fillAfter is not set, so the icon
        // returns to full size and opacity when the animation ends.
        animationSet.setDuration(500);
        imageView.startAnimation(animationSet);
    }

    @OnClick(R.id.ll_desk)
    public void onDesk(View view) {
        // Anchored to the root layout with gravity BOTTOM and zero offsets, so the window appears
        // along the bottom edge.
        new DeskWindow(this).showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ll_go_training)
    public void onGoTraining(View view) {
        // Relies on MainActivity.appHelper having been set before this screen is used; the message
        // is sent before the activity finishes.
        MainActivity.appHelper.obtainMessage(MessageWhat.GO_TRAINING, 0).sendToTarget();
        // The result is set before finish so that the calling activity receives 1001.
        setResult(1001);
        finish();
    }
}
