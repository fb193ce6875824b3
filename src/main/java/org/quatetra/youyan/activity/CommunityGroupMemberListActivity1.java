/*
 * Shows a group's members and, for the group owner, actions to add and remove them. onCreate reads
 * the group and owner flag from the intent, deletes the group's cached member portrait rows, and
 * asks the group service for the member list. loadMembers later rebuilds the list from the cache
 * table, and the list refresh runs on a background thread. Portrait downloads are split over three
 * threads, and composeGroupPortrait tiles up to nine cached portraits into one saved group image.
 * needRefresh is set after a member is added and is copied to UpdateGroupInfoActivity.needReload
 * when the screen goes away.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.GroupMemberAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.util.FileUtils;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.GroupPotrait;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.widget.CustomActionBar;

public class CommunityGroupMemberListActivity1 extends AppCompatActivity {
    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.title_layout)
    public CustomActionBar title_layout;

    GroupMemberAdapter adapter;

    Group group;
    /**
     * Set only after a successful add-member result; published to
     * UpdateGroupInfoActivity.needReload on a back press outside edit mode and in onDestroy.
     */
    Boolean needRefresh=false; //刷新群组列表
    boolean isOwner;//是否管理员
    private GroupMemberAdapter.GroupMemberAdapterListener adapterCallback=new MemberAdapterCallback(this);

    private AdapterView.OnItemClickListener itemClickListener =new MemberItemClickListener(this);

    //管理员操作弹出框
    Dialog dialog;
    //带缓存头像集合
    List<UserPortraitCache1> cacheList;
    /**
     * Number of cached portrait rows found for this group at start-up, counted before those rows
     * are deleted; it stays 0 when none existed.
     */
    int memberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_group_member_list);
        ButterKnife.bind(this);
        this.getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        group= (Group) getIntent().getSerializableExtra("group");
        isOwner=getIntent().getBooleanExtra("isOgroup", false);

        userService = new UserServiceImpl();

        groupService=new GroupServiceImpl();

        cacheList=new ArrayList<>();

        // Owners get a right-side "更多" action with its own click listener; for other members the
        // right title view is hidden and a different listener is attached.
        if(isOwner){
            //是管理员,右上角更多按钮,添加用户,删除用户
            title_layout.setRightTitle("更多");
            title_layout.addOnItemViewClickListener(new OwnerTitleClickListener(this));
        }else{
            title_layout.findViewById(R.id.tv_title_right).setVisibility(View.GONE);
            title_layout.addOnItemViewClickListener(new MemberTitleClickListener(this));
        }
        // Every cached portrait row for this group is deleted before the fresh member request,
        // e.g. five old rows set memberCount to 5 and all five are removed.
        List<UserPortraitCache1> staleCaches=new Select().from(UserPortraitCache1.class).where("gid=?",""+group.gid).execute();
        if(staleCaches!=null&staleCaches.size()>0){
            memberCount=staleCaches.size();
            for (int i=0;i<staleCaches.size();i++){
               staleCaches.get(i).delete();
            }
        }
        requestGroupMembers();
    }

    /**加载群组成员*/
    final void loadMembers(){
        // The adapter, item click listener and adapter callback are attached only on the first
        // load; later loads reuse the same adapter and only replace its data.
        if(adapter==null){
            adapter=new GroupMemberAdapter(this,group.gid);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(itemClickListener);
            adapter.setListener(adapterCallback);
            //初始化缓存头像集合
            cacheList.clear();
            // Members are read from the cache table ordered by is_o ascending, and the query
            // result replaces cacheList rather than refilling the list that was just cleared.
            cacheList=new Select().from(UserPortraitCache1.class).where("gid=?",group.gid).orderBy("is_o asc").execute();
            adapter.setData(cacheList);
        }else{
            cacheList.clear();
            adapter.clear();
            cacheList=new Select().from(UserPortraitCache1.class).where("gid=?",group.gid).orderBy("is_o asc").execute();
            adapter.setData(cacheList);
        }
        // Starts the background refresh once the adapter holds the newly loaded list.
        refreshAdapter();
    }

    /**弹出更过设置对话框*/
    final void showMoreDialog(){
        View v=getLayoutInflater().inflate(R.layout.layout_community_group_member_list_more_setting,null);
        TextView tv_add_member=(TextView)v.findViewById(R.id.tv_add_member);
        TextView tv_del_member=(TextView)v.findViewById(R.id.tv_del_member);
        TextView tv_cancel=(TextView)v.findViewById(R.id.tv_cancel);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom view.
        dialog=new AlertDialog.Builder(this).create();
        dialog.show();
        Window window=dialog.getWindow();
        window.setContentView(v);
        // Bottom gravity plus the custom window animation anchor the menu to the bottom edge of
        // the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.product_color_animation);

        tv_add_member.setOnClickListener(new AddMemberClickListener(this));
        tv_del_member.setOnClickListener(new DeleteMemberClickListener(this));
        tv_cancel.setOnClickListener(new CancelMoreDialogClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 80 with result 90 marks a successful member add: the member list is
        // requested again and needRefresh is raised.
        if(resultCode==90&&requestCode==80){//添加成员成功
            //重新加载群组成员列表
            requestGroupMembers();
            needRefresh=true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the flag is published even when the screen closes without the
        // back key.
        UpdateGroupInfoActivity.needReload=needRefresh;
    }

    /**确认删除它是删除一个群组用户*/

    void confirmRemoveMember(final UserPortraitCache1 cache){
        // Non-owners get no dialog. The dialog cannot be cancelled by back or an outside tap, so
        // the user must choose; confirm hands the chosen cache row to ConfirmRemoveMemberListener.
        if(isOwner){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("您确定将\""+cache.nickName+"\"用户移除此群吗?");
            builder.setTitle("提示:");
            builder.setNegativeButton("取消",new CancelRemoveMemberListener(this));
            builder.setPositiveButton("确定",new ConfirmRemoveMemberListener(this,cache));

            builder.create().show();
        }
    }

    /**
     * Removes the first cached portrait row whose guid matches, as returned by executeSingle; does
     * nothing when no row matches.
     */
    void deleteCacheByGuid(String guid){
        UserPortraitCache1 cache=new Select().from(UserPortraitCache1.class)
                .where("guid=?",guid).executeSingle();
        if(cache!=null){
            cache.delete();
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves the adapter's edit mode and consumes the key; only a back press
        // outside edit mode finishes the screen and publishes needRefresh before the default
        // handling runs.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(adapter!=null&&adapter.editing){
                adapter.editing=false;
                adapter.notifyDataSetChanged();
                return true;
            }
            finish();
            UpdateGroupInfoActivity.needReload=needRefresh;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**MemberListActivity入栈需要结束修改状态*/
    @Override
    protected void onPause() {
        super.onPause();
        // Edit mode is switched off whenever the screen is paused, so the list is in normal mode
        // when the user returns.
        if(adapter!=null){
            adapter.editing=false;
            adapter.notifyDataSetChanged();
        }
    }

    /*卐卐卐卐卐卐[下载头像数据]卐卐卐卐卐卐*/

    /**下载头像任务*/
    public void downloadPortraits(final List<Member> members){
        // No threads are started for an empty member list.
        int count=members.size();
        if(count==0){
            return;
        }
        // The members are split in thirds: every task gets step and the last also gets remain,
        // e.g. 10 members give step 3 and remain 1, while 2 members give step 0 and remain 2.
        final int remain=count%3;
        final int step=count/3;
        //多线程下载头像
        Thread t1=new Thread(new FirstPortraitDownloadTask(this, step, members));
        Thread t2=new Thread(new SecondPortraitDownloadTask(this, step, members));
        Thread t3=new Thread(new LastPortraitDownloadTask(this, step, remain, members));

        t1.start();
        t2.start();
        t3.start();
    }

    /*卐卐卐卐卐[获取群组成员用户详细信息]卐卐卐卐卐*/
    private IUserService userService;
    /**
     * @param order 顺序
     */


    public void fetchUserInfo(final String uid, final String guid, final String portraitPath, final Integer order){
        // The user info is requested with the session token, and the callback is given
        // portraitPath and order along with the result.
        userService.getUserInfo(uid,UserSession.token,new MemberUserInfoCallback(this, portraitPath, order));
    }

    /*卐卐卐卐卐[请求群组成员]卐卐卐卐卐*/
    IGroupService groupService;
    List<Member> members;
    private void requestGroupMembers() {
        // members is replaced by a new empty list on every request, including the reload after a
        // member is added.
        members = new ArrayList<>();
        groupService.mem_get(group.gid, UserSession.token, new GroupMembersCallback(this));
    }



    /*卐卐卐卐卐卐[多线程加载界面]卐卐卐卐卐卐*/

    /**@task 在后台线程中执行列表刷新任务*/
    public void refreshAdapter(){
        // Each call starts its own thread; calls are not merged, so two quick loads start two
        // refresh threads.
        Thread thread=new Thread(new AdapterRefreshTask(this));
        thread.start();
    }

    /*卐卐卐卐卐卐[合成群组头像]卐卐卐卐卐卐*/

    /**合成群组头像*/
    public void composeGroupPortrait(List<UserPortraitCache1> cacheList,Long gid){
        // At most nine portraits are used, taken from the front of the list, e.g. 12 cache rows
        // give count 9 and 4 rows give count 4.
        int count=9;

        if(cacheList.size()>9){
            count=9;
        }else{
            count=cacheList.size();
        }
        Bitmap[]bitmaps=new Bitmap[count];
        UserPortraitCache1 cache;
        for(int i=0;i<count;i++){
            cache=cacheList.get(i);
            // Each portrait is decoded from FileUtils.rootPath joined with the row's relative
            // portraitPath.
            bitmaps[i]= BitmapFactory.decodeFile(FileUtils.rootPath+"/"+cache.portraitPath);
        }
        //开始合成
        PortraitComposer composer=new PortraitComposer();
        Bitmap result=composer.compose(bitmaps);
        // An empty cache list gives a zero-length array, so compose returns null and nothing is
        // written.
        if(result!=null){
            GroupPotrait groupPotrait=new GroupPotrait();
            // The file name is the group id followed by group.png, so gid 12 gives 12group.png and
            // a later composition for the same group reuses that name.
            String groupPortraitPath=gid+"group.png";
            FileUtils.saveFile(groupPortraitPath, ImageUtils.bitmapToBytes(result));
            groupPotrait.gid=gid;
            groupPotrait.groupPortraitPath=groupPortraitPath;
            // Only one GroupPotrait row is kept per group: an existing row for gid is deleted
            // before the new one is saved.
            if(new Select().from(GroupPotrait.class).where("gid=?",gid).exists()){
                GroupPotrait oldGp=new Select().from(GroupPotrait.class).where("gid=?",gid).executeSingle();
                oldGp.delete();
            }
            groupPotrait.save();
        }
    }

    /**头像合成者*/
    class PortraitComposer{
        public Context context=CommunityGroupMemberListActivity1.this;
        /**将九宫格头像合成为一个大图
         * */
        public Bitmap compose(Bitmap[]bitmaps){
            Bitmap result=null;
            for(int i=0;i<bitmaps.length;i++){
                // Every input is first scaled and cropped to a 60 by 60 thumbnail, replacing the
                // array entries in place.
                bitmaps[i]= ThumbnailUtils.extractThumbnail(bitmaps[i], 60, 60);
            }
            if(bitmaps!=null&&bitmaps.length!=0){
                int unitWith=60;
                int unitHeight=60;
                // The output is a 180 by 180 ARGB_8888 bitmap, a three by three grid of 60-pixel
                // cells, filled light grey before any drawing.
                result=Bitmap.createBitmap(unitWith*3,unitHeight*3, Bitmap.Config.ARGB_8888);
                Canvas canvas=new Canvas(result);
                canvas.drawColor(Color.parseColor("#F5F5F5"));
                for(int i=0;i<bitmaps.length;i++){
                    // A missing portrait leaves its cell in the background colour.
                    if(bitmaps[i]==null){
                        continue;
                    }
                    // Index i lands in column i mod 3 and row i div 3, e.g. index 5 is drawn at x
                    // 120, y 60.
                    switch(i){
                        case 0:canvas.drawBitmap(bitmaps[i], 0,0, null);break;
                        case 1:canvas.drawBitmap(bitmaps[i], 1*unitWith, 0, null);break;
                        case 2:canvas.drawBitmap(bitmaps[i],2*unitWith,0,null);break;
                        case 3:canvas.drawBitmap(bitmaps[i], 0, 1*unitHeight, null);break;
                        case 4:canvas.drawBitmap(bitmaps[i], 1 * unitWith, 1 * unitHeight, null);break;
                        case 5:canvas.drawBitmap(bitmaps[i],2*unitWith,1*unitHeight,null);break;
                        case 6:canvas.drawBitmap(bitmaps[i],0,2*unitHeight,null);break;
                        case 7:canvas.drawBitmap(bitmaps[i],1*unitWith,2*unitHeight,null);break;
                        case 8:canvas.drawBitmap(bitmaps[i],2*unitWith,2*unitHeight,null);break;
                    }
                }
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }
            return result;
        }
    }
}
