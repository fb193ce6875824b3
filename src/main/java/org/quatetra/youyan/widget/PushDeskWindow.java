/*
 * Popup that lists the current user's training contents in a grid and lets one be picked.
 * inflatData queries the stored contents, puts a built-in English letter entry first, reads or
 * creates the user's current-content record and hands the list and that content's id to the
 * adapter. Picking an item passes its content to the listener and closes the window; the add
 * button opens the custom content screen.
 */
package org.quatetra.youyan.widget;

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
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.custom.CustomHomeActivity;

public class PushDeskWindow extends PopupWindow{

    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.bt_finish)
    Button bt_finish;

    private Context context;

    private PushContentListener pushContentListener;
    public void setPushContentListener(PushContentListener listener){
        this.pushContentListener = listener;
    }
    public PushDeskWindow(Context context, int w, int h) {
        super(context);
        this.context = context;
        setWidth(w);
        setHeight(h);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.Window_Book_Animation);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        View view = View.inflate(context, R.layout.window_push_book, null);
        // Binding must come before gridView is used below; the fields are filled from the inflated
        // view.
        ButterKnife.bind(this, view);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is created by inflatData later in this constructor, before any click
                // can arrive.
                TrainContent content = mAdapter.getContent(position);
                if(pushContentListener != null){
                    pushContentListener.onPushContent(content);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        inflatData();
        setContentView(view);
    }

    @OnClick(R.id.bt_finish)
    public void bt_finish(View view){
        dismiss();
    }

    @OnClick(R.id.bt_add)
    public void bt_add(View view){
        Intent intent = new Intent(context, CustomHomeActivity.class);
        // The window stays open while the new screen starts.
        context.startActivity(intent);
    }

    private TrainContentAdapter mAdapter;
    public void inflatData() {
        List trainingContents;
        // Selects rows for the signed-in user, bound to the ?, that are visible and not in the two
        // excluded categories.
        String where = "DownloadUserID=?AND IsVisible=1" + " AND CategoryID != " + TrainContent.CATEGORY_DIY_BOOK + " AND CategoryID != " + TrainContent.CATEGORY_WIFI_BOOK;
        trainingContents = new Select().from(TrainContent.class).where(where, UserSession.userId).execute();
        // Falls back to an empty list so the insert below always has a list to work on.
        if (trainingContents == null) {
            trainingContents = new ArrayList();
        }
        DefaultTrainingContent englishLetter = DefaultTrainingContent.EnglishLetter;
        TrainContent myTrainContent = new TrainContent();
        myTrainContent.setID(englishLetter.getValue());
        myTrainContent.setTitle(englishLetter.getName());
        // The built-in entry goes to index 0, ahead of all stored rows.
        trainingContents.add(0, myTrainContent);

        UserNowContent userNowContent = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
        // nowId defaults to the built-in entry and is replaced by the saved record's trainID when
        // one exists.
        long nowId = DefaultTrainingContent.EnglishLetter.getValue();
        if (userNowContent != null) {
            nowId = userNowContent.trainID;
        } else {
            // no saved record for this user yet: create one with the default content
            userNowContent = new UserNowContent();
            userNowContent.userID = UserSession.userId;
            userNowContent.trainID = DefaultTrainingContent.EnglishLetter.getValue();
            userNowContent.save();
        }
        setAdapter(trainingContents,nowId);
    }

    public void setAdapter(List trainingContents,long nowId){
        // Only the first call uses nowId; later calls pass just the new list to the adapter.
        if (mAdapter == null) {
            mAdapter = new TrainContentAdapter(context, trainingContents, nowId);
            gridView.setAdapter(mAdapter);
        } else {
            mAdapter.setContents(trainingContents);
            mAdapter.notifyDataSetChanged();
        }
    }
    public interface PushContentListener{
        void onPushContent(TrainContent trainContent);
    }
}
