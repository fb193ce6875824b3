/*
 * Drives the reading screen of a training session. onCreateView builds the view once and keeps it,
 * and sets up a three-page pager whose middle page holds the ReadView; swiping to the left or
 * right page sends a content change to uiHandler. restoreTrainingRecord uses the last saved record
 * to choose the eye and whether the session resumes. resetGlassIndices, refreshTrainingLabels and
 * initTraining then apply the saved font level to the letter view. Content arrives through
 * setContent or onContentChanged, and the two buttons open popups that write into the shared
 * textSize and fontLevel fields.
 */
package org.quatetra.youyan.fragment;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.activity.MainActivity;
import org.quatetra.youyan.adapter.ReadPagerAdapter;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.enums.DefaultTrainingContent;
import org.quatetra.youyan.enums.EnumEyeType;
import org.quatetra.youyan.enums.EnumFinishType;
import org.quatetra.youyan.enums.EnumGlassType;
import org.quatetra.youyan.enums.TrainContentType;
import org.quatetra.youyan.enums.TrainStatus;
import org.quatetra.youyan.model.ReadingPageListener;
import org.quatetra.youyan.model.ShowContent;
import org.quatetra.youyan.model.SingleLetter;
import org.quatetra.youyan.model.TrainRecord;
import org.quatetra.youyan.observer.content.ContentSyncable;
import org.quatetra.youyan.observer.content.ReadContentListener;
import org.quatetra.youyan.timer.CountPacer;
import org.quatetra.youyan.ui.widget.ControlScrollViewPager;
import org.quatetra.youyan.ui.widget.LetterView;
import org.quatetra.youyan.ui.widget.ReadView;
import org.quatetra.youyan.ui.window.FontSizeWindow;
import org.quatetra.youyan.ui.window.TrainDeskWindow;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.DensityUtils;
import org.quatetra.youyan.util.HostActivity;
import org.quatetra.youyan.util.Logger;

public class ReadFragment extends Fragment implements ContentSyncable, ReadContentListener, ReadingPageListener {

    /**
     * These bound fields are null between onDestroyView and the next onCreateView, because unbind
     * clears them.
     */
    @Bind(R.id.tv_training_eye_type) public TextView tv_training_eye_type;
    @Bind(R.id.tv_training_glass_type) public TextView tv_training_glass_type;
    @Bind(R.id.iv_select_fontsize) public ImageView iv_select_fontsize;
    @Bind(R.id.iv_select_book) public ImageView iv_select_book;
    @Bind(R.id.myViewPager) public ControlScrollViewPager viewPager;

    /**
     * Holds the most recently opened book window; each book-button click replaces it.
     */
    TrainDeskWindow deskWindow;

    /**
     * Set from the host activity in onActivityCreated and used by contentAllTrainingFinish.
     */
    public HostActivity trainingCallback;
    private Date trainStartTime;
    public ReadPagerAdapter pagerAdapter;
    /**
     * Kept across view destruction, so onCreateView reuses this tree instead of inflating again.
     */
    private View rootView;
    public int position;
    public ReadView readView;
    private ReadContentListener contentListener;

    /**
     * Created with the constructing thread's Looper, so messages are handled on that thread, where
     * it updates views.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only msg.what is read; the position in arg1 and the direction in arg2 that the pager
            // listener sends are not used here.
            switch (msg.what) {
                case MessageWhat.CHANGE_CONTENT:
                case MessageWhat.NEXT_CONTENT:
                    // The size shrinks with the square root of the title length: a length of 100
                    // gives 2500 / 10 = 250, and 400 gives 2500 / 20 = 125.
                    int length = AppUtils.getTextLength(title);
                    float tSize = (float) (2500.f / StrictMath.sqrt(length));
                    // Only text longer than 300 characters uses the computed size; shorter text is
                    // drawn at a fixed 25.
                    if (text.length() > 300) {
                        readView.getLetterView().setText(text, tSize);
                    } else {
                        readView.getLetterView().setText(text, 25);
                    }
                // Both content cases fall through to this break after drawing.
                case MessageWhat.PREVIOUS_CONTENT:
                    default:
                    break;
            }
        }
    };

    Handler delayHandler = new Handler();

    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation everything is inflated and wired. Later calls take the else branch and
        // reuse the kept rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_read, container, false);

            ButterKnife.bind(this, rootView);
            pagerAdapter = new ReadPagerAdapter(getActivity());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side alive, so the side pages and the ReadView are
            // not destroyed while swiping.
            viewPager.setOffscreenPageLimit(3);
            // Starts on the middle page, so page 0 and page 2 serve as the left and right swipe
            // targets.
            viewPager.setCurrentItem( 1 );
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Logger.d("中间Fragment", "中间Fragment停止滚动！");
                    switch (position){

                        // The left page passes the adapter's position to minusPosition and
                        // refreshes the pages. It then sends the resulting position to uiHandler
                        // as arg1, with PREVIOUS_CONTENT as arg2.
                        case 0:
                            pagerAdapter.minusPosition(pagerAdapter.getPosition());
                            pagerAdapter.notifyDataSetChanged();
                            int lastPosition = pagerAdapter.getPosition();
                            uiHandler.obtainMessage(MessageWhat.CHANGE_CONTENT, lastPosition, MessageWhat.PREVIOUS_CONTENT).sendToTarget();
                            Logger.d("左", "菜单反馈！" + position);
                            break;
                        case 1:
                            // Returning to the middle page hides the font and book buttons.
                            setControlsVisibility(View.GONE);
                            break;
                        case 2:
                            // Mirrors case 0 for the right page, using addPosition and
                            // NEXT_CONTENT.
                            pagerAdapter.addPosition(pagerAdapter.getPosition());
                            pagerAdapter.notifyDataSetChanged();
                            int nextPosition = pagerAdapter.getPosition();
                            uiHandler.obtainMessage(MessageWhat.CHANGE_CONTENT, nextPosition, MessageWhat.NEXT_CONTENT).sendToTarget();
                            Logger.d("右", "菜单反馈！"+position);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The ReadView comes from the adapter, so this must follow adapter creation.
            readView = pagerAdapter.getReadView();
            readView.setmListener(this);
            timer = new CountPacer(5);
            // Must run after binding and after readView is set, because it writes the label
            // TextViews and, through initTraining, the letter view.
            restoreTrainingRecord();
            // Reassigns trainRecord from loadTrainRecord. This replaces any record that the resume
            // branch of restoreTrainingRecord kept.
            trainRecord = AppUtils.loadTrainRecord(this.getActivity());
        } else {
            // A view can have only one parent, so it is detached from the old container before
            // being returned again; otherwise adding it would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Rebinding is needed because onDestroyView unbinds and nulls the fields even though
            // rootView survives.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement HostActivity, or this cast throws ClassCastException.
        this.trainingCallback = (HostActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setControlsVisibility(int visibility){
        iv_select_fontsize.setVisibility(visibility);
        iv_select_book.setVisibility(visibility);
    }

    final void showSelectButtons(){

        setControlsVisibility(View.VISIBLE);
        // Both buttons grow from zero to full size on both axes.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(iv_select_fontsize, pvhX, pvhY).setDuration(251);
        // The clone copies the value holders and the 251 ms duration. It is then retargeted to the
        // book button, so the two animate in step.
        ObjectAnimator objectAnime2 = objectAnimator.clone();
        objectAnime2.setTarget(iv_select_book);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator, objectAnime2);
        set.start();

    }



    @OnClick({R.id.iv_select_fontsize, R.id.iv_select_book})
    public void onClick(View v){
        if(v.getId() == R.id.iv_select_fontsize){

            setControlsVisibility(View.GONE);
            // The popup is sized to the ReadView content area and placed 4 dp right of and below
            // the action bar. The buttons stay hidden until it is dismissed, when
            // showSelectButtons brings them back animated.
            FontSizeWindow fontSizeWindow = new FontSizeWindow(getActivity(), readView.contentView.getWidth(),
                    readView.contentView.getHeight());
            int xpos = DensityUtils.dpToPx(getContext(), 4);
            int ypos = DensityUtils.dpToPx(getContext(), 4);

            fontSizeWindow.showAsDropDown(getActivity().findViewById(R.id.myactionbar), xpos, ypos);
            fontSizeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showSelectButtons();
                }
            });
            // Seeds the window with the current size, so it opens at the active setting.
            fontSizeWindow.setSelectedTextSize(textSize);
            fontSizeWindow.setOnFontSelectedListener(new FontSizeWindow.OnFontselectedListener() {
                @Override
                public void onFontSelected(int progress, float txtSize) {

                    // A selection updates the shared fontLevel and textSize and redraws at once.
                    // normalIndex and reverseIndex are left unchanged, so a later updateTextSize
                    // recomputes from those.
                    fontLevel = progress;
                    textSize = txtSize;

                    readView.getLetterView().setTextSize(txtSize);
                }
            });

        }else if(v.getId() == R.id.iv_select_book){
            setControlsVisibility(View.GONE);
            // Uses the same size and placement as the font window; the instance is kept in
            // deskWindow.
            deskWindow = new TrainDeskWindow(getActivity(), readView.contentView.getWidth(),
                    readView.contentView.getHeight());
            int xpos = DensityUtils.dpToPx(getContext(), 4);
            int ypos = DensityUtils.dpToPx(getContext(), 4);
            deskWindow.showAsDropDown(getActivity().findViewById(R.id.myactionbar), xpos, ypos);
            deskWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showSelectButtons();
                }
            });
        }
    }

    TrainRecord trainRecord;
    public ShowContent content;
    public String title = "";
    public String text = "";
    /**
     * Used until updateTextSize or a font selection replaces it.
     */
    private float textSize = 45.0F;
    int fontLevel = 0;
    /**
     * Saved font-level indices for the two glass types; updateTextSize picks one by glassType.
     */
    int normalIndex = 0;
    int reverseIndex = 0;
    public TrainStatus status = TrainStatus.START;
    public EnumEyeType eyeType = EnumEyeType.LEFT;
    public EnumGlassType glassType = EnumGlassType.Zheng;
    public int usedSeconds = 0;
    private boolean finishEnabled = true;
    private CountPacer timer = null;

    /**
     * Time of the previous onClick() in epoch milliseconds, 0 until the first call.
     */
    private long lastClickMillis = 0L;

    @Override
    public void onClick() {

        // content must already be set by setContent or onContentChanged; it is dereferenced here
        // without a null check.
        String newContent = content.getContent(3000);

        // When nothing is returned, the app-wide handler is asked for the next content and nothing
        // is drawn.
        if (TextUtils.isEmpty(newContent)) {
            MainActivity.appHelper.obtainMessage(MessageWhat.NEXT_CONTENT).sendToTarget();
        } else {
            readView.getLetterView().setText(newContent, new LetterView.OnContentListener() {
                @Override
                public void onContentSet(List<SingleLetter> letters, boolean isSet) {

                }
            });
        }

        long nowMillis = System.currentTimeMillis();
        int secondSpan = (int) (nowMillis - lastClickMillis) / 1000;
        lastClickMillis = nowMillis;

        // Listeners are notified on both branches, even when nothing new was drawn.
        notifyContentChanged(content);

    }

    /**
     * One-shot flag: when set, the next restoreTrainingRecord clears it and returns without
     * reloading.
     */
    boolean skipReload = false;

    public void restoreTrainingRecord() {
        if (skipReload) {
            skipReload = false;
            return;
        }

        TrainRecord record = AppUtils.loadLastTrainRecord(getActivity());
        if (record != null) {
            // An unfinished record resumes its eye type and elapsed seconds in PAUSE state. A
            // finished one moves to the next eye and starts from zero.
            if (record.is_not_finish == EnumFinishType.NotFinish.getValue()) {
                // 上一次中途退出
                this.trainRecord = record;
                this.eyeType = EnumEyeType.values()[trainRecord.eye_type];
                this.usedSeconds = trainRecord.training_duration;
                this.status = TrainStatus.PAUSE;
                Log.d("TrainLog", "上一次训练未完成: eyeType: " + eyeType.getName() + " useSecond: " + usedSeconds);
            } else {
                // Cycles the eye index through 0, 1 and 2: after index 2, the next is (2 + 1) % 3
                // = 0.
                int nextIndex = (record.eye_type + 1) % 3;
                this.eyeType = EnumEyeType.values()[nextIndex];
                this.usedSeconds = 0;
                this.status = TrainStatus.START;
                Log.d("TrainLog", "上一次训练完成: eyeType: " + eyeType.getName() + " useSecond: " + usedSeconds);
            }
        } else {
            // 第一次训练
            this.eyeType = EnumEyeType.LEFT;
            this.usedSeconds = 0;
            this.status = TrainStatus.START;
            Log.d("TrainLog", "不存在记录,开始新的训练");
        }

        // The glass indices for the chosen eye are reloaded before the labels refresh, because
        // initTraining reads them to pick the text size.
        resetGlassIndices();
        refreshTrainingLabels();
    }

    public void refreshTrainingLabels() {
        tv_training_eye_type.setText(eyeType.getName());
        tv_training_glass_type.setText(glassType.getName());
        if (status == TrainStatus.START || status == TrainStatus.WORK) {

        } else if (status == TrainStatus.PAUSE) {

        }
        // Each label refresh ends in initTraining, so it also resets the start time and the text
        // size.
        initTraining();
    }

    public void resetGlassIndices() {
        glassType = EnumGlassType.Zheng;
        FragmentActivity activity = getActivity();
        // Each glass type has its own saved level for the current eye.
        this.normalIndex = AppUtils.getFontLevel(activity, eyeType, EnumGlassType.Zheng);
        this.reverseIndex = AppUtils.getFontLevel(activity, eyeType, EnumGlassType.Fu);
    }

    public void initTraining() {
        Log.d("drawLetterNums", "initTraining");
        tv_training_glass_type.setText(glassType.getName());
        tv_training_glass_type.setTextColor(glassType.getColor());
        // Records the current time as trainStartTime for this round.
        trainStartTime = Calendar.getInstance().getTime();
        updateTextSize();
        readView.getLetterView().setTextSize(textSize);
        if (content != null) {
            // Only the built-in English-letter book replaces its text with generated letters.
            // weight is 1 above size 25 and 3 at 25 or below, so the default 45 gives 1.
            if (content.contentMode == TrainContentType.BOOK &&
                    content.id == DefaultTrainingContent.EnglishLetter.getValue()) {
                int weight = (textSize > 25 ? 1 : 3);
                String letters = AppUtils.buildLetters(weight);
                readView.getLetterView().setText(letters);
            }
        }
    }

    public void updateTextSize() {
        // Zheng uses normalIndex and every other glass type uses reverseIndex; the chosen index
        // must lie within AppUtils.fontLevels.
        if (this.glassType == EnumGlassType.Zheng) {
            fontLevel = this.normalIndex;
        } else {
            fontLevel = this.reverseIndex;
        }
        textSize = AppUtils.fontLevels[fontLevel].getTextSize();
    }


    @Override
    public void contentAllTrainingFinish() {
        // The host is notified only while finishEnabled is true.
        if (finishEnabled) {
            trainingCallback.onContentTrainingFinished();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound fields but keeps rootView, so the next onCreateView rebinds instead of
        // inflating.
        ButterKnife.unbind(this);
    }

    /**
     * Needs readView, so it may be called only after onCreateView. The title and text stored here
     * are what uiHandler later uses to size and redraw.
     */
    public void setContent(ShowContent content, String subTitle) {
        this.content = content;
        position = this.content.getPosition();
        title = this.content.getTitle();
        text = subTitle;
        readView.setTitle(title);
        readView.getLetterView().setText(text, new LetterView.OnContentListener() {
            @Override
            public void onContentSet(List<SingleLetter> letters, boolean finish) {
                Log.d("drawLetterNums", "ReadFragment 当前获取内容 is" + letters.size());

            }
        });
    }

    // monitor content changed event according to the observer pattern

    @Override
    public void setContentListener(ReadContentListener listener) {
        // Holds a single listener: each call replaces the previous one, and null turns
        // notifications off.
        contentListener = listener;
    }

    public void notifyContentChanged(ShowContent content) {
        if (contentListener != null) {
            contentListener.onContentChanged(content);
        }
    }

    // monitor font size event according to the observer pattern

    @Override
    public void onFontLevelChanged(int level, int normalIndex, int reverseIndex, float txtSize) {
        // Takes every value from the caller as given, without recomputing through updateTextSize.
        fontLevel = level;

        this.normalIndex = normalIndex;
        this.reverseIndex = reverseIndex;
        this.textSize = txtSize;

        readView.getLetterView().setTextSize(txtSize);
        Logger.log("Watcher", System.currentTimeMillis()+"阅读字体等级更新");
    }

    @Override
    public void onContentChanged(ShowContent content) {
        // content must be non-null, since its letters are read at once to redraw the view.
        this.content = content;
        readView.getLetterView().setText(this.content.letters);
        Logger.log("Watcher", System.currentTimeMillis() + " 阅读内容已更新!");
    }
}
