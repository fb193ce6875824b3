/*
 * Popup, 60% of the screen high, that lists the current user's visible training contents in a
 * grid, with a default letter entry put first. Outside select mode, tapping an item saves it as
 * the user's current content, shows the matching training type and closes the popup. The edit
 * button switches the grid into select mode, where checkboxes set each item's isEnable. Clearing,
 * once confirmed, deletes stored entries, asks the news service to delete the related news and
 * book IDs, then reloads the list.
 */
package org.quatetra.youyan.ui.window;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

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
import org.quatetra.youyan.enums.TrainContentType;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.logic.service.impl.NewsServiceImpl;
import org.quatetra.youyan.model.DelResultCallback;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.model.UserNowContent;
import org.quatetra.youyan.ui.widget.RowGridView;
import org.quatetra.youyan.util.AppUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 训练弹出窗口
 */
public class DeskWindow extends BasePopupWindow {

    private List<TrainContent> trainContents;
    @Bind(R.id.gv)
    public RowGridView gv;
    @Bind(R.id.rl_cancel)
    View rl_cancel;
    @Bind(R.id.tv_del)
    TextView tv_del;
    @Bind(R.id.bt_edit)
    Button bt_edit;

    private TrainContentAdapter adapter;
    /**
     * Read when an item is tapped: while true, taps don't change the current content. Every new
     * adapter receives this value through setSelectMode.
     */
    public boolean selectMode=false;
    private boolean editing=false;
    private INewsService newsService;

    /**
     * 构造函数
     */
    public DeskWindow(Context context) {
        super(context);
        // Height is 60% of the screen: on a 1920-pixel-high display, (int)(1920 * 0.6) = 1152
        // pixels.
        setHeight((int) (getMetrics().heightPixels * 0.6));
        setAnimationStyle(R.style.picker_timepopwindow_anim_style);
    }
    /**
     * Expects the clicked cb_select CheckBox to carry its TrainContent as tag. Copies the check
     * state into that item's isEnable, then redraws the grid; clicks from other views are ignored.
     */
    public View.OnClickListener onCheckListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.cb_select){
                TrainContent content=(TrainContent)v.getTag();
                content.isEnable=((CheckBox)v).isChecked();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_desk, null, false);
        // Binding must precede loadContents, which calls gv.setAdapter on the bound grid.
        ButterKnife.bind(this, view);
        newsService=new NewsServiceImpl();
        loadContents();


        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainContent c=(TrainContent)gv.getAdapter().getItem(position);
                if(!selectMode){
                    // Finds the user's current-content row, or makes a new one for
                    // AppConstants.userId, then saves the tapped ID so later loads pass it to the
                    // adapter.
                    UserNowContent nowContent=new Select().from(UserNowContent.class).where("userID=?", AppConstants.userId).executeSingle();
                    if(nowContent==null){
                        nowContent=new UserNowContent();
                        nowContent.userID= AppConstants.userId;
                    }
                    nowContent.trainID=c.getID();
                    nowContent.save();
                    adapter.setTrainContentID(nowContent.trainID);
                    adapter.notifyDataSetChanged();
                    // An ID of -1 shows the BOOK training type; any other ID shows ABC.
                    if (nowContent.trainID==-1){
                        AppUtils.showTrainType(context,TrainContentType.BOOK);
                    }
                    else{
                        AppUtils.showTrainType(context,TrainContentType.ABC);
                    }
                    DeskWindow.this.dismiss();
                }
            }
        });
        return view;
    }

    @OnClick({R.id.tv_del,R.id.bt_edit,R.id.rl_cancel})
    public void click(View view){
        // tv_del asks for confirmation before clearing. bt_edit flips select mode and relabels
        // itself 完成 while editing and 编辑 otherwise. rl_cancel closes the popup.
        if(view.getId()==R.id.tv_del){
            showClearConfirm();
        }
        else if(view.getId()==R.id.bt_edit){
            toggleSelectMode();
            editing=!editing;
            bt_edit.setText(editing?"完成":"编辑");
        }
        else if(view.getId()==R.id.rl_cancel){
            this.dismiss();
        }
    }

    /**
     * The negative button does nothing beyond the dialog's own dismissal; only the positive button
     * runs clearSelectedContents.
     */
    public void showClearConfirm(){
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("提示")
                .setMessage("确定要清空所用已选内容吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int whichButton)
                    {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int whichButton)
                    {
                        clearSelectedContents();
                    }
                })
                .show();
    }
    /**
     * 加载内容
     */
    public void loadContents() {
        // Starts empty so that, if the query throws, the adapter still gets a list, then without
        // the default entry.
        trainContents=new ArrayList<TrainContent>();
        try {
           trainContents=new Select().from(TrainContent.class)
                    .where("DownloadUserID=?AND IsVisible=1", AppConstants.userId).execute();
            // A null result becomes an empty list. The default letter entry goes in at index 0,
            // ahead of stored rows, and is built in memory, not saved here.
            if(trainContents==null)
                trainContents=new ArrayList<TrainContent>();
            DefaultTrainingContent defaultTrainingContent = DefaultTrainingContent.EnglishLetter;
            TrainContent content=new TrainContent();
            content.setID(defaultTrainingContent.getValue());
            content.setTitle(defaultTrainingContent.getName());
            trainContents.add(0, content);

            //add letter
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no current-content row, one pointing at the default letter entry is created and
        // saved, so later reads find it.
        UserNowContent nowContent=new Select().from(UserNowContent.class).where("userID=?",AppConstants.userId).executeSingle();
        long id = DefaultTrainingContent.EnglishLetter.getValue();
        if(nowContent!=null) {
            id = nowContent.trainID;
        }
        else{
            nowContent=new UserNowContent();
            nowContent.userID=AppConstants.userId;
            nowContent.trainID=DefaultTrainingContent.EnglishLetter.getValue();
            nowContent.save();
        }
        adapter = new TrainContentAdapter(context, trainContents, id);
        adapter.setSelectMode(selectMode);
        gv.setAdapter(adapter);
        adapter.setOnCheckListener(onCheckListener);

    }

    /**
     * Rebuilds the adapter over the same trainContents list without re-querying. When the user has
     * no current-content row, the adapter gets ID 0 rather than the default entry's value.
     */
    public void toggleSelectMode(){
        selectMode=!selectMode;
        UserNowContent nowContent=new Select().from(UserNowContent.class).where("userID=?",AppConstants.userId).executeSingle();
        long id=0L;
        if(nowContent!=null) {
            id = nowContent.trainID;
        }
        adapter = new TrainContentAdapter(context, trainContents, id);
        adapter.setSelectMode(selectMode);
        adapter.setOnCheckListener(onCheckListener);
        gv.setAdapter(adapter);
    }
    /**
     * Sends one NewsResult holding the IDs and the type as a string, with AppConstants.token. The
     * Retrofit call is asynchronous: success is ignored, and a failure only shows a network-error
     * toast.
     */
    final void deleteNews(List<Long> ids,Integer type){
        List<NewsResult> rs=new ArrayList<>();
        NewsResult newsResult=new NewsResult();
        newsResult.type=type.toString();
        newsResult.ids=ids;
        rs.add(newsResult);
        newsService.deleteIDs(rs, AppConstants.token, new Callback<DelResultCallback>() {
            @Override
            public void success(DelResultCallback delResultCallback, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                if (error != null) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Switches the training type to ABC, then walks every adapter item. Category -2 items add
     * their newsCategoryId to the news list; category 3 items add their cloudBookId to the book
     * list.
     */
    public void clearSelectedContents(){
        AppUtils.showTrainType(context,TrainContentType.ABC);
        List<Long> newsIds=new ArrayList<>();
        List<Long> bookIds=new ArrayList<>();
        for (int i=0;i<adapter.contents.size();i++) {
            TrainContent trainContent = (TrainContent) adapter.getItem(i);
            if(trainContent!=null) {
                if(trainContent.getCategoryID()==-2) {
                    newsIds.add(trainContent.newsCategoryId);
                }
                if(trainContent.getCategoryID()==3) {
                    bookIds.add(trainContent.cloudBookId);
                }
                // Rows are deleted unless their ID is -1 or getId is null. Entries never saved,
                // such as the in-memory default entry, have a null getId and are kept.
                if (trainContent.getID() != -1) {
                    if(trainContent.getId()!=null){
                        trainContent.delete();
                    }
                }
            }
        }
                // Both requests go out even with an empty list: news IDs as type 1, book IDs as
                // type 0. loadContents then rebuilds the grid without waiting for replies.
                deleteNews(newsIds,1);
        deleteNews(bookIds,0);
            loadContents();
    }
}
