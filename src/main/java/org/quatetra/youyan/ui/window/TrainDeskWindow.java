/*
 * Popup that shows the current user's visible training contents in a grid, with a default letter
 * entry first, and passes the user's saved current content ID to the adapter. The constructor sets
 * size, focus and a translucent background, then inflates and binds the layout. It loads data
 * before installing the view, and the finish button dismisses the popup. loadData reads the rows
 * and the current choice, creating that choice if absent, and hands both to showContents.
 */
package org.quatetra.youyan.ui.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
import org.quatetra.youyan.common.AppConstants;
import org.quatetra.youyan.enums.DefaultTrainingContent;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.model.UserNowContent;

public class TrainDeskWindow extends PopupWindow {
    private Context context;
    private TrainContentAdapter adapter;

    public TrainDeskWindow(Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.Window_Book_Animation);
        // Black at alpha 0xb0 out of 0xff, so the content behind shows through dimmed.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        View view = View.inflate(context, R.layout.window_book, null);
        // Binding must come before gridView is used below.
        ButterKnife.bind(this, view);

        gridView.setOnItemClickListener(new WindowItemClickListener(this, context));
        loadData();
        setContentView(view);
    }


    @Bind(R.id.bt_finish)
    Button bt_finish;

    @Bind(R.id.gridView)
    GridView gridView;

    @OnClick(R.id.bt_finish)
    public void bt_finish(final View view) {
        dismiss();
    }


    public void loadData() {
        List<TrainContent> contents = new Select().from(TrainContent.class)
                .where("DownloadUserID=?AND IsVisible=1", AppConstants.userId).execute();
        if(contents==null)
            contents=new ArrayList<TrainContent>();
        DefaultTrainingContent defaultTrainingContent = DefaultTrainingContent.EnglishLetter;
        TrainContent content = new TrainContent();
        content.setID(defaultTrainingContent.getValue());
        content.setTitle(defaultTrainingContent.getName());
        contents.add(0, content);

        //add letter


        UserNowContent nowContent = new Select().from(UserNowContent.class).where("userID=?", AppConstants.userId).executeSingle();
        // Falls back to the default entry's ID. If the user has no current-content row yet, one
        // pointing at that entry is created and saved.
        long id = defaultTrainingContent.getValue();
        if (nowContent != null) {
            id = nowContent.trainID;
        } else {
            nowContent = new UserNowContent();
            nowContent.userID = AppConstants.userId;
            nowContent.trainID = defaultTrainingContent.getValue();
            nowContent.save();
        }
        showContents(contents, id);

    }


    /**
     * Only the first call builds the adapter with trainID. Later calls swap in the new list and
     * refresh, keeping the ID given first.
     */
    public void showContents(List<TrainContent> contents, long trainID) {
        if (adapter == null) {
            adapter = new TrainContentAdapter(context, contents, trainID);
            gridView.setAdapter(adapter);
        } else {
            adapter.setData(contents);
            adapter.notifyDataSetChanged();
        }
    }


}
