/*
 * Home screen for custom content, linking to the bookshelf, news, DIY, cloud books, a desk popup
 * and the training tab. On creation it registers with ActivityTracker, requests news categories
 * and uploads the ids of cloud books the current user downloaded. uploadIds is the shared path
 * that turns TrainContent rows into a single typed id list for the news service. saveTrainContent
 * stores news entries under category -2, the same category uploadNewsCategoryIds reads back. A
 * child screen returning result 1001 closes this screen too.
 */
package org.quatetra.youyan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.network.ServiceFactory;
import org.quatetra.youyan.fragment.DeskFragment;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.logic.service.ICloudBookService;
import org.quatetra.youyan.logic.service.INewsService;
import org.quatetra.youyan.logic.service.impl.NewsServiceImpl;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.window.DeskWindow;

/**自定义主页*/
public class CustomHomeActivity extends BaseActivity{
    private Dialog dialog;
    private DeskFragment deskFragment;
    private INewsService newsService;
    List<NewsCategory> newsCategories;
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;


    @Bind(R.id.root)
    public RelativeLayout rlRoot;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Registered here and unregistered in onDestroy, so the tracker holds this activity only
        // while it exists.
        ActivityTracker.register(this);
        ButterKnife.bind(this);
        newsCategories=new ArrayList<>();
        newsService = new NewsServiceImpl();
        loadNewsCategories();
        uploadCloudBookIds();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
    }

    private boolean isActive=false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The desk fragment reloads only when one is set; otherwise a restart changes nothing.
        if(deskFragment!=null){
            deskFragment.reloadContents();
        }
    }

    /**上传云图书Id*/
    private void uploadCloudBookIds(){
        long userID=AppUtils.getUserId(this);
        // Category 3 rows downloaded by the current user are reported as cloud book ids with type
        // 0.
        List<TrainContent>contents=new Select().from(TrainContent.class).where("CategoryID=?",3)
                .and("DownloadUserID=?",userID).execute();
        uploadIds(contents,0);
    }

    /**加载新闻类别*/
    private void loadNewsCategories(){
        newsService.getNewsCategories(AppConstants.token,new NewsCategoriesCallback(this));
    }


    /**UI按钮点击事件*/
    @OnClick({R.id.ll_desk, R.id.ll_go_training, R.id.rl_bookshelf, R.id.rl_news,R.id.rl_diy,R.id.rl_cloud })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_desk:
                new DeskWindow(CustomHomeActivity.this).showAtLocation(rlRoot, Gravity.BOTTOM,
                        0, 0);
                break;
            case R.id.ll_go_training://进入用眼训练
                // Sends SELECT_TAB with tab index 0 to MainActivity's handler, then finishes this
                // screen.
                MainActivity.appHelper.obtainMessage(MessageWhat.SELECT_TAB,Integer.valueOf(0)).sendToTarget();
                finish();
                break;
            case R.id.rl_bookshelf://个人书架
                // Every child screen starts with request code 0; onActivityResult looks only at
                // the result code.
                startActivityForResult(new Intent(CustomHomeActivity.this, WifiUploadBookActivity.class),0);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_news://进入新闻界面
                startActivityForResult(new Intent(CustomHomeActivity.this, NewsAActivity.class), 0);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_diy:
                startActivityForResult(new Intent(CustomHomeActivity.this, DIYActivity.class),0);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_cloud://进入云图书界面
                startActivityForResult(new Intent(CustomHomeActivity.this, CloudBookShelfActivity.class), 0);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
        }
    }

    /**上传电子新闻*/
    final void uploadNewsCategoryIds(){
        long uid=AppUtils.getUserId(this);
        List<TrainContent>contents=new Select()
                .from(TrainContent.class)
                .where("CategoryID=?",-2)
                .and("userID=?",uid)
                .execute();
        uploadIds(contents,1);
    }

    /**上传Ids*/
    private void uploadIds(List<TrainContent>contents,Integer type){
        List<Long> ids=new ArrayList<Long>();
        if(contents!=null){
            for (int i=0;i<contents.size();i++){
                // type picks which id each row contributes: 1 takes newsCategoryId, 0 takes
                // cloudBookId, and any other value adds nothing. A null list still sends an upload
                // with an empty id list.
                if(type==1){
                    ids.add(contents.get(i).newsCategoryId);
                }else if(0==type){
                    ids.add(contents.get(i).cloudBookId);
                }
            }
        }

        List<NewsResult>newsResults=new ArrayList<>();
        // All ids go out in one NewsResult whose type is the number as text, e.g. type 0 with two
        // cloud rows sends type "0" and both cloud book ids.
        NewsResult newsResult=new NewsResult();
        newsResult.type=type.toString();
        newsResult.ids=ids;
        newsResults.add(newsResult);
        newsService.uploadIDs(newsResults, AppConstants.token, new UploadIdsCallback(CustomHomeActivity.this, type));
    }


    /**下载内容*/
    final void downloadTrainContent(Long bookId){
        ICloudBookService cloudBookService=ServiceFactory.getService(ICloudBookService.class);
        // The book id is sent as its decimal string, e.g. 42L becomes "42".
        cloudBookService.downTrainContent(AppConstants.token, String.valueOf(bookId), new DownloadTrainContentCallback(CustomHomeActivity.this));
    }
    /**
    * @param title 标题
    * @param picUrl URL
    * @param newsCategoryId 类别ID
    * */

    public void saveTrainContent(String title,String picUrl,long newsCategoryId){
        long userID=AppUtils.getUserId(this);
        TrainContent trainContent=new TrainContent();
        // -2 matches the category that uploadNewsCategoryIds selects.
        trainContent.CategoryID=-2;
        trainContent.UserID=userID;
        trainContent.Title=title;
        trainContent.newsCategoryId=newsCategoryId;
        trainContent.IsVisible=1;
        trainContent.setPicUrl(picUrl);
        // The creation date is the current time formatted by AppUtils.formatDate; both UserID and
        // DownloadUserID hold the current user's id.
        trainContent.CreateDate= AppUtils.formatDate(Calendar.getInstance().getTime());
        trainContent.DownloadUserID=AppUtils.getUserId(CustomHomeActivity.this);
        // A failed save is only logged; the caller gets no sign of it.
        try{
            trainContent.save();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The home button finishes the screen, and the item is still passed to the default
            // handler.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @task 取消当前显示的对话框
     * */
    @Override
    public void dismissDialog(){
        // Dismisses only when a dialog exists and is showing, so calling it with nothing shown
        // does nothing.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
    /*
* 结束此Activity
* */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns 1001 closes this screen as well, whatever the request code.
        if(resultCode==1001){
            finish();
        }
    }
}
