/*
 * Shows news categories and reports the user's choice back to the presenter. onCreateView inflates
 * and binds the layout and makes the prompt layout's retry click reload categories.
 * onActivityCreated calls presenter.start, and the presenter answers on the main thread with
 * showCategories or showNetError. Each category becomes a tile that carries its NewsCategory as a
 * tag; a tap passes that category's name, picture and id to saveCategory and plays a
 * shrink-and-fade. showMessage shows the presenter's text in a toast and sends a
 * SYNC_TRAIN_CONTENT broadcast.
 */
package org.quatetra.youyan.features.custom.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.PromptRelativeLayout;

/**
 * Shows the news categories in a grid; tapping one saves it as train content. presenter stays null
 * until setPresenter is called.
 */
public class NewsClassifyFragment extends Fragment implements NewsClassifyContract.View2 {


    @Bind(R.id.rl_content)
    PromptRelativeLayout rl_content;
    @Bind(R.id.gridView)
    GridLayout gridView;

    private NewsClassifyContract.Presenter presenter;

    /**
     * One listener serves all tiles, and the tag set in showCategories identifies which category
     * was tapped.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewsCategory category = (NewsCategory) v.getTag();
            presenter.saveCategory(category.category_name, category.category_pic, category.id);
            playAnimation(v);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_classify, container, false);
        ButterKnife.bind(this, v);
        // The prompt view appears after a network error, and its click retries by calling
        // loadCategories on the presenter.
        rl_content.setOnViewClickListener(new PromptRelativeLayout.OnViewClickListener() {
            @Override
            public void onClick() {
                presenter.loadCategories();
            }
        });
        return v;
    }

    public static NewsClassifyFragment newInstance() {
        return new NewsClassifyFragment();
    }

    /**
     * presenter must be set by now. The activity injects it in its onCreate, which finishes before
     * this callback runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    /**
     * Unbinding nulls gridView and rl_content, which the show methods check before touching any
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(NewsClassifyContract.Presenter result) {
        this.presenter = result;
    }

    /**
     * 显示分类
     */
    @Override
    public void showCategories(List<NewsCategory> updateContentList) {
        // Returns without effect once the views are unbound. Each call appends tiles without
        // removing earlier ones, and an empty list just shows the grid with no tiles.
        if (gridView == null) {
            return;
        }
        gridView.setVisibility(View.VISIBLE);
        rl_content.hidePromptView();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The scale is densityDpi / 160 as a float. 480 dpi gives 3, so items are 300x450 px.
        // 240 dpi gives 1.5, so 150x225. 120 dpi gives 0.75, so 75x112.
        int itemWidth = (int) (dm.densityDpi / 160f * 100);
        int itemHeight = (int) (dm.densityDpi / 160f * 150);
        for (int i = 0; i < updateContentList.size(); i++) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tile is itemWidth by itemHeight and stacks a square image of side itemWidth
            // above a wrap-content label, centered. At 240 dpi that is a 150x225 tile with a
            // 150x150 image, leaving 75 px for the label.
            LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(parentLayoutParams);

            LinearLayout.LayoutParams imgeview_Layoutparms = new LinearLayout.LayoutParams(itemWidth, itemWidth);

            ImageView imageView = new ImageView(getActivity());
            linearLayout.setTag(updateContentList.get(i));
            imageView.setLayoutParams(imgeview_Layoutparms);
            // category_pic is appended to GlobalURL.DOMAIN to form the URL. Glide loads it tied to
            // this fragment's lifecycle.
            Glide.with(this).load(GlobalURL.DOMAIN + updateContentList.get(i).category_pic).into(imageView);

            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(layoutParams);
            textView.setText(updateContentList.get(i).category_name);
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


            linearLayout.addView(imageView);
            linearLayout.addView(textView);
            linearLayout.setOnClickListener(itemClickListener);
            gridView.addView(linearLayout);
        }
    }

    @Override
    public void showNetError() {
        // Hides the grid and shows the network prompt, whose click retries the load.
        if (gridView == null) {
            return;
        }
        gridView.setVisibility(View.GONE);
        rl_content.showPromptView(PromptRelativeLayout.Prompt.NET);
    }

    @Override
    public void showMessage(String message) {
        MyToast.show(getActivity(), message);
        // The broadcast carries action SYNC_TRAIN_CONTENT with extra WHAT_SYNC set to 1, for any
        // registered receiver.
        getActivity().sendBroadcast(new Intent("SYNC_TRAIN_CONTENT").putExtra("WHAT_SYNC", 1));

    }

    /**
     * Shrinks the view to a tenth about its center while it fades to 30% opacity, both over 500 ms
     * with one shared interpolator. No fill-after is set, so the view returns to full size and
     * opacity when the animation ends.
     */
    private void playAnimation(View view) {


        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation aa = new AlphaAnimation(1, 0.3f);


        AnimationSet set = new AnimationSet(true);
        set.addAnimation(sa);
        set.addAnimation(aa);
        set.setDuration(500);
        view.startAnimation(set);

    }
}
