/*
 * Shows the current user's training contents in a grid and lets the user pick one as the dedicated
 * training or delete one. loadContents reads the user's visible TrainContent rows, puts a built-in
 * English letter entry first, and finds or creates the user's UserNowContent row to know the
 * current item. Each tile's click listener changes the current item. A grid item click deletes the
 * item locally and then asks the news service to delete it on the server.
 */
package org.quatetra.youyan.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.TrainContentAdapter;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.enums.DefaultTrainingContent;
import org.quatetra.youyan.utils.AppUtils;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.logic.service.impl.NewsServiceImpl;
import org.quatetra.youyan.model.JsonStatus;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.model.UserNowContent;
import org.quatetra.youyan.ui.widget.RowGridView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeskFragment extends Fragment {

    /**
     * The adapter attaches this listener to the tiles, and the clicked view's tag has to be the
     * TrainContent it shows. After confirmation, the user's UserNowContent row is updated, or
     * created if absent, to point at that item, and the adapter gets the new current id so it can
     * redraw.
     */
    public View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final TrainContent content=(TrainContent)v.getTag();
            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setTitle("专用训练");
            builder.setMessage("确定要设置为专用训练内容吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // executeSingle gives the first row for this user id, or null when there is
                    // none, so one row per user is kept.
                    UserNowContent userNowContent=new Select().from(UserNowContent.class).where("userID=?", AppUtils.getUserId(getActivity())).executeSingle();
                    if(userNowContent!=null){
                        userNowContent.trainID=content.getID();
                        userNowContent.save();
                    }else{
                        userNowContent=new UserNowContent();
                        userNowContent.userID=AppUtils.getUserId(getActivity());
                        userNowContent.trainID=content.getID();
                        userNowContent.save();
                    }

                    Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                    // The id is read back from the saved row, so the highlighted tile matches what
                    // was stored.
                    DeskFragment.this.contentAdapter.setCurrentId(userNowContent.trainID);
                    DeskFragment.this.contentAdapter.notifyDataSetChanged();
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert=builder.create();
            alert.show();
        }
    };

    /**
     * Deletion works only when isLoaded is true; otherwise grid clicks do nothing.
     */
    public AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

            if(!isLoaded) return;

            final TrainContent content=(TrainContent)view.getTag();
            // The English letter entry exists only in memory and is excluded from deletion.
            if(content.getID()==DefaultTrainingContent.EnglishLetter.getValue()) return;

            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            builder.setTitle("删除");
            builder.setMessage("确定要删除该训练内容吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Index i is the grid position, and it matches contents because that list was
                    // handed to the adapter with the letter entry at 0. For example, tapping the
                    // third tile removes contents[2].
                    TrainContent content = contents.remove(i);
                    content.delete();
                    contentAdapter.updateContents(contents);
                    contentAdapter.notifyDataSetChanged();
                    List<Long> longs = new ArrayList<>();
                    longs.add(content.getID());
                    // The local row is already deleted before the server call, so a server failure
                    // leaves it gone locally and only shows a toast. The type 4 is passed through
                    // as the request's type string.
                    deleteNewsIds(longs, 4);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    return;
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    };

    private INewsService newsService;

    /**
     * Grid data: the letter entry at index 0, followed by the user's visible rows in query order.
     */
    private List<TrainContent> contents;

    /**
     * 是否进行删除操作
     */
    public boolean isLoaded =false;

    private TrainContentAdapter contentAdapter;

    @Bind(R.id.gv)
    public RowGridView gv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_desk, container, false);
        ButterKnife.bind(this,rootView);
        newsService=new NewsServiceImpl();
        // Contents are loaded during view creation with the application context, so the grid
        // already has an adapter when the view is returned.
        loadContents(getActivity().getApplicationContext());
        gv.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    /**
     * 重新加载训练内容
     */
    public void reloadContents(){
        // Rebuilds the list and a new adapter from the database, using the activity as context, so
        // the fragment has to be attached.
        loadContents(getActivity());
    }

    /**
     * 加载训练内容
     */
    public void loadContents(Context context){

        long userId= AppUtils.getUserId(context);
        contents=new ArrayList<>();

        try {
            // If the query throws, contents stays the empty list created above and the letter
            // entry is not added; the catch only prints the error.
            contents=new Select().from(TrainContent.class).where("DownloadUserID=?AND IsVisible=1",userId).execute();
            if(contents==null)
                contents=new ArrayList<>();

            //英文字母的训练固定放在第一位
            DefaultTrainingContent defaultContent0=DefaultTrainingContent.EnglishLetter;
            TrainContent letterContent=new TrainContent();
            letterContent.setID(defaultContent0.getValue());
            letterContent.setTitle(defaultContent0.getName());
            contents.add(0,letterContent);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        UserNowContent userNowContent=new Select().from(UserNowContent.class).where("userID=?",userId).executeSingle();
        // The letter entry is the default. A stored trainID takes its place when a row exists;
        // when none exists, a row pointing at the letter entry is saved so later lookups find it.
        long now = DefaultTrainingContent.EnglishLetter.getValue();

        if(userNowContent!=null){
            now=userNowContent.trainID;
        }else{
            userNowContent = new UserNowContent();
            userNowContent.userID = userId;
            userNowContent.trainID=DefaultTrainingContent.EnglishLetter.getValue();
            userNowContent.save();
        }

        contentAdapter =new TrainContentAdapter(context,contents,now);
        // isLoaded is passed as a value, so a later change to the field reaches the adapter only
        // through another load.
        contentAdapter.setLoaded(this.isLoaded);
        gv.setAdapter(contentAdapter);
        contentAdapter.setClickListener(clickListener);
    }


    /**
     * 从后台删除该内容
     */
    final void deleteNewsIds(List<Long> ids,Integer type){
        // The request body is a one-element list holding a NewsResult whose type is the integer as
        // a string (4 becomes "4") and whose ids are the given list.
        final List<NewsResult> newsIds=new ArrayList<>();
        final NewsResult newsResult=new NewsResult();
        newsResult.type=type.toString();
        newsResult.ids=ids;
        newsIds.add(newsResult);
        this.newsService.deleteIDs(newsIds, AppConstants.token, new Callback<JsonStatus>() {
            @Override
            public void success(JsonStatus jsonStatus, Response response) {
                // Success is signalled by the result field being the string true; the adapter is
                // then refreshed from contents.
                if ("true".equals(jsonStatus.result)) {
                    DeskFragment.this.contents =contents;
                    contentAdapter.updateContents(contents);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure toast includes the type and the string form of the id list.
                Toast.makeText(DeskFragment.this.getActivity(), "无法标记_app_" + newsResult.type + "_" + newsResult.ids, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
