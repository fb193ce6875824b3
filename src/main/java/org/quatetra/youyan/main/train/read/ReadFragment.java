/*
 * Drives one reading-training screen. A three-page pager shows text in its center ReadView, a tap
 * handler starts a one-second timer and alternates between the two glass types, and two popups
 * pick a font size or a content desk. Font levels for each glass are loaded from and saved to
 * TrainingLevels for the current eye type, and applyFontSize turns the active glass's level into
 * fontSize. Elapsed seconds go into today's TrainRecord through timerRunnable and saveHandler
 * until pauseReading stops them. Content arrives through setContent or onShowContent, and the
 * number of characters drawn advances the stored reading position.
 */
package org.quatetra.youyan.main.train.read;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.ReadPagerAdapter;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.EyeType;
import org.quatetra.youyan.bean.FinishType;
import org.quatetra.youyan.bean.GlassType;
import org.quatetra.youyan.bean.ReadingPageListener;
import org.quatetra.youyan.bean.ShowContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.TrainStatus;
import org.quatetra.youyan.bean.TrainStruct;
import org.quatetra.youyan.util.ShowContentListener;
import org.quatetra.youyan.util.ProgressListener;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.util.TrainingLevels;
import org.quatetra.youyan.util.DensityUtil;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.widget.CustomViewPager;
import org.quatetra.youyan.widget.FontSizeSelectWindow;
import org.quatetra.youyan.widget.ReadLetterView;
import org.quatetra.youyan.widget.ReadView;
import org.quatetra.youyan.widget.TrainDeskWindow;

public class ReadFragment extends Fragment implements ReadingPageListener
        , ShowContentListener
        , ProgressListener
{


    @Bind(R.id.iv_select_fontsize)
    LinearLayout iv_select_fontsize;
    @Bind(R.id.iv_select_book)
    LinearLayout iv_select_book;
    @Bind(R.id.iv_type)
    ImageView iv_type;
    @Bind(R.id.rl_bottom)
    View rl_bottom;
    @Bind(R.id.container_main_click)
    FrameLayout container_main_click;
    @Bind(R.id.myViewPager)
    CustomViewPager viewPager;
    private View rootView;
    /**
     * Writes trainDuration into the current trainRecord and saves it each time a message with what
     * 0 arrives. timerRunnable sends one such message every tick.
     */
    private Handler saveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0) {
                int duration = 5 * 60 - trainDuration;
                trainRecord.training_duration = trainDuration;
                trainRecord.save();
            }
        }
    };
    private Handler timerHandler = new Handler();
    /**
     * Adds one second per run and queues a save. It reschedules itself only while trainStatus is
     * TRAINING, so setting PAUSE or calling removeCallbacks ends the loop.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            trainDuration ++;
            saveHandler.obtainMessage(0).sendToTarget();
            if(trainStatus == TrainStatus.TRAINING) {
                timerHandler.postDelayed(timerRunnable, 1000);
            }
        }
    };

    public String title = "";
    public String content = "";
    public int position;
    /**
     * Text size used until applyFontSize or onProgress replaces it from a training level.
     */
    private float fontSize = 45;

    private int currentFontIndex = 0;           // 当前字体档次
    private int zhengFontIndex = 0;             // 正镜字体档次
    private int fuFontIndex = 0;                // 负镜字体档次

    public TrainStatus trainStatus = TrainStatus.START;//训练状态
    public EyeType eyeType = EyeType.LEFT;//训练类型（左眼，右眼，双眼）
    public GlassType glassType = GlassType.Zheng;//镜片类型（正镜，负镜）
    public int trainDuration = 0;
    /**
     * Loads the stored zheng and fu levels for the current eye through initGlassState. A tap uses
     * currentFontIndex to count progress, and the stored level for the active glass is where later
     * size changes start.
     */
    private boolean firstLoad = true;

    private TrainStruct trainStruct = null;

    public ReadView readView;
    private Date startDate;
    private Date endDate;
    /**
     * Time of the previous training tap in milliseconds. onTrainViewClick uses it to decide
     * whether to reset to the zheng glass.
     */
    private long lastClickTime = 0L;
    private TrainRecord trainRecord;
    private static final String LOG_TAG = "TrainLog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.verbose(LOG_TAG,"ReadFragment onCreateView!");
        // The views must be bound before the pager and the adapter's center page are used below.
        rootView =  inflater.inflate(R.layout.fragment_read,container,false);
        ButterKnife.bind(this,rootView);

        pageAdapter = new ReadPagerAdapter(getActivity());
        viewPager.setAdapter(pageAdapter);
        // A limit of 3 keeps all three pages alive, so the center ReadView taken from the adapter
        // stays the same instance.
        viewPager.setOffscreenPageLimit(3);          // 设置加载页面数目
        viewPager.setCurrentItem(1);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Clears the title, text and position while an outer page is shown, so old text is
                // not visible before the newly loaded content replaces it.
                if (position != 1) {
                    title = "";
                    content = "";
                    ReadFragment.this.position = 0;
                    readView.setTitle("");
                    readView.getLetterView().setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentItem = viewPager.getCurrentItem();

                    // Settling on page 0 loads the next content and page 2 the previous. The pager
                    // then jumps back to page 1 without animation, so the same center page always
                    // shows the text.
                    if (currentItem == 0) {
                        ((MainActivity)getActivity()).loadContent(true);
                    }
                    else if (currentItem == 2) {
                        ((MainActivity)getActivity()).loadPreviousContent(true);
                    }
                    viewPager.setCurrentItem(1, false);
                } else {
                    // Any drag or settle hides the controls until the pager is idle again.
                    setControlsVisibility(View.GONE);
                }

            }
        });
        readView = pageAdapter.getCenterPage();
        readView.setmListener(this);        // 设置回调


        trainStruct = new TrainStruct(5);
        // loadTrainRecord may set trainRecord to today's unfinished record, but the next line
        // replaces it with what getOrCreateTodayRecord returns.
        loadTrainRecord();
        trainRecord = TrainHelper.getOrCreateTodayRecord(getActivity());
        return rootView;
    }

    ReadPagerAdapter pageAdapter;

    private void setControlsVisibility(int visibility) {
    }

    private void playShowAnimation() {
        setControlsVisibility(View.VISIBLE);

        // Both buttons grow from zero to full size in each direction at once. The clone copies the
        // holders and the 251 ms duration, and only the target is changed.
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(iv_select_fontsize, holder1, holder2)
                .setDuration(251);

        ObjectAnimator animator3 = animator2.clone();
        animator3.setTarget(iv_select_book);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator2, animator3);
        animatorSet.start();
    }

    /**
     * Both popups get the width of container_main_click and a height covering it, the bottom bar
     * and 10 dp more. Each drops down from rl_title, offset 4 dp in both directions.
     */
    @OnClick({R.id.iv_select_fontsize, R.id.iv_select_book})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_select_fontsize) {
            setControlsVisibility(View.GONE);

            final FontSizeSelectWindow selectWindow = new FontSizeSelectWindow(getActivity(),
                    container_main_click.getWidth(),container_main_click.getHeight()+rl_bottom.getHeight()+ DensityUtil.dpToPx(getContext(),10f));

            selectWindow.showAsDropDown(getActivity().findViewById(R.id.rl_title), DensityUtil.dpToPx(getContext(), 4f), DensityUtil.dpToPx(getContext(), 4f));
            selectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setControlsVisibility(View.VISIBLE);
                }
            });
            selectWindow.setDefaultSize(fontSize);
            selectWindow.setOnSelectFontListener(new FontSizeSelectWindow.OnSelectFontListener() {
                @Override
                public void onSelect(float selectSize) {
                    // The chosen size is mapped to a level and saved only for the glass now in
                    // use. applyFontSize then sets fontSize from that level, while the view is
                    // given the exact size that was chosen.
                    currentFontIndex = TrainingLevels.levelForTextSize(selectSize);
                    if(glassType == GlassType.Zheng){
                        zhengFontIndex = currentFontIndex;
                        TrainingLevels.saveTrainingLevel(getActivity(),eyeType,GlassType.Zheng,zhengFontIndex);
                    }else{
                        fuFontIndex = currentFontIndex;
                        TrainingLevels.saveTrainingLevel(getActivity(),eyeType,GlassType.Fu,fuFontIndex);
                    }
                        applyFontSize();
                    readView.getLetterView().setTextSize(selectSize);
                }
            });
        } else if (v.getId() == R.id.iv_select_book) {
            setControlsVisibility(View.GONE);

            final TrainDeskWindow selectWindow = new TrainDeskWindow(getActivity(),
                    container_main_click.getWidth(),container_main_click.getHeight()+rl_bottom.getHeight()+ DensityUtil.dpToPx(getContext(),10f));

            // Held only while the desk popup is showing, and cleared when it is dismissed.
            this.deskWindow = selectWindow;
            selectWindow.showAsDropDown(getActivity().findViewById(R.id.rl_title), DensityUtil.dpToPx(getContext(), 4f), DensityUtil.dpToPx(getContext(), 4f));
            selectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setControlsVisibility(View.VISIBLE);
                    deskWindow = null;
                }
            });
        }
    }
    private TrainDeskWindow deskWindow;
    private ProgressListener contentListener;
    @Override
    public void forwardContent(ShowContent showContent){
        // With no listener set, the content is not passed on.
        if(contentListener != null){
            contentListener.onShowContent(showContent);
        }
    }

    /**
     * Records a content item for the current user with category 1 and the current time as its
     * creation date. Any exception from save is printed and then dropped, so a failed write leaves
     * no trace for the caller.
     */
    public void saveTrainContent(String title, String picUrl,long newsCategoryId){
        long userId = TrainHelper.getUserId(getActivity());
        TrainContent wallpaperDown = new TrainContent();
        wallpaperDown.CategoryID = 1;
        wallpaperDown.UserID = userId;
        wallpaperDown.Title = title;
        wallpaperDown.newsCategoryId = newsCategoryId;
        wallpaperDown.IsVisible = TrainContent.VISIBLE;
        wallpaperDown.setPicUrl(picUrl);
        wallpaperDown.CreateDate = TrainHelper
                .formatDateTime(Calendar.getInstance().getTime());
        wallpaperDown.DownloadUserID = TrainHelper.getUserId(getActivity());
        try{
            wallpaperDown.save();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void loadTrainRecord(){
        // skipNextLoad is a one-shot flag. When it is set, this call only clears it, and the eye
        // type, duration and status stay as they were.
        if(skipNextLoad){
            skipNextLoad = false;
        }else{
            TrainRecord todayRecord = TrainHelper.getTodayRecord(getActivity());
            if(todayRecord != null){
                if(todayRecord.is_not_finish == FinishType.Unfinish.getValue()){
                    // 如果这条记录未完成，则取出眼睛类型和训练时长
                    trainRecord = todayRecord;
                    // eye_type is used as an index into EyeType.values(), so a stored value
                    // outside the enum's range throws.
                    eyeType = EyeType.values()[trainRecord.eye_type];
                    trainDuration = trainRecord.training_duration;
                    trainStatus = TrainStatus.PAUSE;
                }else{
                    // Once today's record is finished, the next eye type in the cycle of three is
                    // chosen. For example, eye_type 2 gives (2+1)%3 = 0.
                    int _eyeType = (todayRecord.eye_type+1)%3;
                    // 如果今天已完成，则取新的眼睛类型，其它重置
                    eyeType = EyeType.values()[_eyeType];
                    trainDuration = 0;
                    trainStatus = TrainStatus.START;
                }
            }else{
                eyeType = EyeType.LEFT;
                trainDuration = 0;
                trainStatus = TrainStatus.START;
            }
            initGlassState();
            refreshGlassView();
        }
    }

    public void refreshGlassView() {
        iv_type.setImageResource(glassType.getDrawable());
        if (trainStatus == TrainStatus.START || trainStatus == TrainStatus.TRAINING) {
        } else if (trainStatus == TrainStatus.PAUSE) {
        }
        refreshContent();
    }


    /**
     * Every load starts on the zheng glass and reads both stored levels for the current eyeType,
     * so changing the eye type needs this call to pick up that eye's levels.
     */
    public void initGlassState() {
        glassType = GlassType.Zheng;
        FragmentActivity context = getActivity();
        zhengFontIndex = TrainingLevels.loadTrainingLevel(context,eyeType,GlassType.Zheng);
        fuFontIndex = TrainingLevels.loadTrainingLevel(context,eyeType,GlassType.Fu);
    }


    boolean skipNextLoad = false;
    /*
        切换镜片，0表示仅切换正负，1表示加大字号，-1表示缩小字号
    */
    private void switchGlass(int option) {
        // 保存当前字体档次
        TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Zheng, zhengFontIndex);
        TrainingLevels.saveTrainingLevel(getActivity(), eyeType, GlassType.Fu, fuFontIndex);

        // Levels stay between 0 and maxLevel. Enlarging lowers the index and shrinking raises it,
        // and a step past either end does nothing.
        int maxLevel = TrainingLevels.LEVELS.length - 1;

        // 调整正负镜字体档次
        if (option == 0);
        else if (option == 1) {         // 加大字号
            if (glassType == GlassType.Zheng) {
                if (zhengFontIndex > 0)
                    zhengFontIndex -= 1;
            }
            else {
                if (fuFontIndex > 0)
                    fuFontIndex -= 1;
            }
        }
        else if (option == -1) {        // 缩小字号
            if (glassType == GlassType.Zheng) {
                if (zhengFontIndex < maxLevel)
                    zhengFontIndex += 1;
            }
            else {
                if (fuFontIndex < maxLevel)
                    fuFontIndex += 1;
            }
        }
        //训练次数增加
        trainRecord.detailCountAdd(glassType.getValue(), currentFontIndex);

        // 切换镜片
        glassType = GlassType.values()[1 - glassType.getValue()];

        iv_type.setImageResource(glassType.getDrawable());

        applyFontSize();
        readView.getLetterView().setTextSize(fontSize);

    }

    public void refreshContent() {
        iv_type.setImageResource(glassType.getDrawable());
        // startDate marks when this content was last shown.
        startDate = Calendar.getInstance().getTime();
        applyFontSize();
        readView.getLetterView().setTextSize(fontSize);
        if(showContent != null){
            if (showContent.contentMode == TrainContentType.BOOK &&
                    showContent.id == DefaultTrainingContent.EnglishLetter.getValue()) {
                // 英文字母模式
                // 字号大于25取1个字母，否则取3个字母
                int count = fontSize > 25 ? 1 : 3;
                String letter = TrainHelper.randomLetters(count);
                readView.getLetterView().setText(letter);
            }
        }
    }

    // 应用字体大小
    public void applyFontSize() {
        // fontSize always follows the level of the glass in use, so call this after any change to
        // glassType or to either level.
        if (glassType == GlassType.Zheng)
            currentFontIndex = zhengFontIndex;
        else
            currentFontIndex = fuFontIndex;

        fontSize = TrainingLevels.textSizeForLevel(currentFontIndex);
    }

    @Override
    public void onTrainViewClick() {
        // The first tap starts counting the reading time into today's record, from what it holds.
        if (trainStatus != TrainStatus.TRAINING) {
            trainRecord = TrainHelper.getOrCreateTodayRecord(getActivity());
            trainDuration = trainRecord.training_duration;
            trainStatus = TrainStatus.TRAINING;
            timerHandler.postDelayed(timerRunnable, 1000);
        }
        // The content's getContent result is shown here. The callback reports how many characters
        // were drawn, and that count is added to the saved position unless it is the
        // English-letter content or position updates are disabled.
        String content = showContent.getContent(3000,false);
        if(!TextUtils.isEmpty(content)){
            readView.getLetterView().setText(content, new ReadLetterView.OnDrawCompleteListener() {
                public void onComplete(final int drawn) {
                    if(showContent.id != DefaultTrainingContent.EnglishLetter.getValue()) {
                        if (showContent.isEnableUpdatePosition()) {
                            showContent.trainContentPosition.setPosition(showContent.trainContentPosition.getPosition() + drawn);
                            showContent.trainContentPosition.save();
                        }
                    }
                }
            });
        }

        long currentTime = System.currentTimeMillis();
        // The gap is in whole seconds. If more than one second has passed and the fu glass is in
        // use, the next tap goes back to zheng. Otherwise the glass simply alternates, so taps at
        // 0.5 s intervals go zheng, fu, zheng.
        int delay = (int)(currentTime - lastClickTime)/1000;
        lastClickTime = currentTime;
        if(delay > 1 && this.glassType == GlassType.Fu){
            glassType = GlassType.Zheng;
        }else{
            this.glassType = this.glassType==GlassType.Zheng?GlassType.Fu:GlassType.Zheng;
        }
        iv_type.setImageResource(glassType.getDrawable());
        // The same content object is passed to the progress listener after each tap.
        forwardContent(showContent);
    }
    public ShowContent showContent;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer before the views are unbound, so no more seconds are counted or saved
        // after the screen is gone.
        pauseReading();
        ButterKnife.unbind(this);
    }

    public void pauseReading() {
        trainStatus = TrainStatus.PAUSE;
        timerHandler.removeCallbacks(timerRunnable);
    }

    public void reload(){
        loadTrainRecord();
        // This runs even when skipNextLoad made loadTrainRecord return early, so the glass icon,
        // font size and letters are still refreshed.
        refreshGlassView();
    }
    public void setContent(ShowContent showContent,String content){
        this.showContent = showContent;
        // position and title come from the content object, while the text shown is the content
        // argument. After drawing, the saved position advances by the characters drawn, under the
        // same rules as a tap.
        position = this.showContent.getPosition();
        title = this.showContent.getTitle();
        this.content = content;
        readView.setTitle(title);
        readView.getLetterView().setText(this.content, new ReadLetterView.OnDrawCompleteListener() {
            @Override
            public void onComplete(final int drawn) {
                if(ReadFragment.this.showContent.id != DefaultTrainingContent.EnglishLetter.getValue()) {
                    if (ReadFragment.this.showContent.isEnableUpdatePosition()) {
                        ReadFragment.this.showContent.trainContentPosition.setPosition(ReadFragment.this.showContent.trainContentPosition.getPosition() + drawn);
                        ReadFragment.this.showContent.trainContentPosition.save();
                    }
                }
            }
        });
    }


    /**
     * A null listener turns off forwarding from forwardContent.
     */
    @Override
    public void setProgressListener(ProgressListener listener) {
        this.contentListener = listener;
    }
    @Override
    public void onShowContent(ShowContent showContent) {
        this.showContent = showContent;
        // This sets the text directly, without the draw callback, so showing content this way does
        // not move the saved reading position.
        readView.getLetterView().setText(this.showContent.letters);
    }

    @Override
    public void onProgress(int currentIndex, int zhengIndex, int fuIndex, float size) {
        // All four values are taken as given. Size is applied straight to the view without
        // applyFontSize, so fontSize may differ from the level-derived size until the next
        // applyFontSize call.
        this.currentFontIndex = currentIndex;
        this.zhengFontIndex = zhengIndex;
        this.fuFontIndex = fuIndex;
        this.fontSize = size;
        readView.getLetterView().setTextSize(size);
    }

    @Override
    public void forwardProgress(int currentIndex, int zhengIndex, int fuIndex, float size) {
    }

}
