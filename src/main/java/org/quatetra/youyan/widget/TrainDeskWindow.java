/*
 * A focusable popup that can be dismissed by an outside touch and shows the current user's visible
 * downloaded training contents in a grid, with a built-in English-letter entry always placed
 * first. The constructor sets up the window, binds the views, installs the item-click handler and
 * then fills the grid through inflatData. inflatData also reads or creates the user's
 * UserNowContent row to choose the highlighted item. Tapping a news category opens NewsActivity.
 * Tapping anything else stores it as the user's current training content, records its content type
 * and asks the main screen to refresh.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.TrainContentAdapter;
import org.quatetra.youyan.bean.DefaultTrainingContent;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainContentType;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;
import org.quatetra.youyan.features.news.NewsActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.TrainHelper;

public class TrainDeskWindow extends PopupWindow {

    @Bind(R.id.bt_finish)
    Button bt_finish;
    @Bind(R.id.gridView)
    GridView gridView;

    private TrainContentAdapter mAdapter;
    private Context context;

    public TrainDeskWindow(final Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.Window_Book_Animation);
        // 0xb0000000 is an ARGB colour with alpha 0xb0 over black, giving a dimmed, partly
        // transparent backdrop.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        View view = View.inflate(context, R.layout.window_book, null);
        // The bind must come before gridView is used below, because the field stays null until
        // bound.
        ButterKnife.bind(this, view);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainContent selectedTrainContent = (TrainContent) parent.getAdapter().getItem(position);
                if (selectedTrainContent.getCategoryID() == TrainContent.CATEGORY_NEWS_CLASSIFY) {
                    //点击新闻
                    Intent intent = new Intent(context, NewsActivity.class);
                    // newsCategoryId is narrowed to int for the extra, so NewsActivity has to read
                    // "categoryId" as an int.
                    intent.putExtra("categoryId", (int) selectedTrainContent.newsCategoryId);
                    intent.putExtra("title", selectedTrainContent.getTitle());
                    ((Activity) context).startActivityForResult(intent, 0);
                } else {
                    //点击阅读
                    UserNowContent userNowContent = new Select()
                            .from(UserNowContent.class)
                            .where("userID=?", UserSession.userId)
                            .executeSingle();
                    // Overwrites the user's current training id with the tapped item's real id and
                    // persists it, so the main screen reads the new choice.
                    userNowContent.setTrainID(selectedTrainContent.getRealID());
                    userNowContent.save();
                    // Category 0 is saved as ABC content, and any other non-news category is saved
                    // as BOOK.
                    TrainHelper.saveContentType(context, selectedTrainContent.getCategoryID() == 0 ? TrainContentType.ABC : TrainContentType.BOOK);
                    // Posts a refresh message to the main screen's handler so it reloads using the
                    // selection just saved.
                    MainActivity.contentHelper.obtainMessage(MainHandler.MSG_REFRESH_MAIN).sendToTarget();

                }
                // Both branches close the popup once the tap has been handled.
                dismiss();
            }
        });
        //填充数据
        inflatData();
        setContentView(view);
    }

    @OnClick(R.id.bt_finish)
    public void bt_finish(View view) {
        dismiss();
    }

    @OnClick(R.id.bt_add)
    public void bt_add(View view) {
        Intent intent = new Intent(context, CustomHomeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Builds the grid data by loading the user's visible downloaded contents and inserting a
     * TrainContent for the English-letter default at index 0. It then picks the highlighted id:
     * the stored trainID when a UserNowContent row exists, or otherwise the letter default, in
     * which case a row holding that default is created and saved. For example, a first-time user
     * sees the letter item highlighted, and a new row now exists for later taps.
     */
    public void inflatData() {
        List<TrainContent> contents = new Select()
                .from(TrainContent.class)
                .where("DownloadUserID=?AND IsVisible=1", UserSession.userId)
                .execute();
        // A null result is swapped for an empty list so that add(0, ...) below always has a list
        // to insert into.
        if (contents == null) {
            contents = new ArrayList<>();
        }

        DefaultTrainingContent defaultContent = DefaultTrainingContent.EnglishLetter;
        TrainContent content = new TrainContent();
        content.setID(defaultContent.getValue());
        content.setTitle(defaultContent.getName());
        contents.add(0, content);

        UserNowContent mUserNowContent = new Select()
                .from(UserNowContent.class)
                .where("userID=?", UserSession.userId)
                .executeSingle();
        long selectId = DefaultTrainingContent.EnglishLetter.getValue();
        if (mUserNowContent != null) {
            selectId = mUserNowContent.trainID;
        } else {
            mUserNowContent = new UserNowContent();
            mUserNowContent.userID = UserSession.userId;
            mUserNowContent.trainID = DefaultTrainingContent.EnglishLetter.getValue();
            mUserNowContent.save();
        }

        setAdapter(contents, selectId);
    }

    /**
     * The first call creates the adapter with the selection. Later calls only replace the data, so
     * selectId is not applied after the first call.
     */
    public void setAdapter(List<TrainContent> data, long selectId) {
        if (mAdapter == null) {
            mAdapter = new TrainContentAdapter(context, data, selectId);
            gridView.setAdapter(mAdapter);
        } else {
            mAdapter.setContents(data);
            mAdapter.notifyDataSetChanged();
        }
    }

}
