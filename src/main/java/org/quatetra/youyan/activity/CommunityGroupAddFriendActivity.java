/*
 * Lets the user search users by keyword, tick some of them in a list and invite them into a group
 * passed in through the launching Intent. A search runs through the user service with a paging
 * cursor, startId. A fresh keyword search resets the cursor, and load-more repeats the last
 * keyword with the cursor it currently holds. Results reach UserSearchResponseListener, and row
 * taps reach MemberItemClickListener. addMembers reads the ticked rows from MemberAdapter's static
 * checkedStates and sends one add request per chosen user to the group service.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.MemberAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.bean.SearchUser1;
import org.quatetra.youyan.widget.CustomActionBar;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;

public class CommunityGroupAddFriendActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public CustomActionBar title_layout;

    @Bind(R.id.lv)
    ListView lv;

    @Bind(R.id.et_value)
    EditText etValue;

    @Bind(R.id.tv_load_more)
    TextView tvLoadMore;

    /**
     * Taken from the Intent extra "code", with -1 when the extra is absent.
     */
    Integer code;
    IUserService userService;
    IGroupService groupService;
    ProgressDialog progressDialog;
    /**
     * True until the first search tap, which switches the title bar's right label from "创建并添加" to
     * "完成" just once.
     */
    boolean showCreateTitle;
    MemberAdapter memberAdapter;
    /**
     * Paging cursor sent with every search; a new keyword search resets it to "0", while load-more
     * reuses whatever value it holds.
     */
    String startId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_group_add_friend);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        title_layout.setTitle(getTitle().toString());
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        title_layout.setRightTitle("创建并添加");
        title_layout.addOnItemViewClickListener(new TitleRightClickListener(this));

        showCreateTitle = true;
        code = getIntent().getIntExtra("code", -1);
        userService = new UserServiceImpl();
        groupService = new GroupServiceImpl();
        // Group to add members to; a missing extra leaves it null, and addMembers then fails when
        // it reads group.gid.
        group = (Group) getIntent().getSerializableExtra("group");
        // Starts with no data; rows come only after a search response.
        memberAdapter = new MemberAdapter(this, null);
        lv.setAdapter(memberAdapter);
        lv.setOnItemClickListener(itemClickListener);
    }

    @OnClick({R.id.iv_search, R.id.bt_add_friend, R.id.tv_load_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search://关键词搜索
                if (showCreateTitle) {
                    title_layout.setRightTitle("完成");
                    showCreateTitle = false;
                }
                // The title label changes before the keyword is checked, so even an empty search
                // switches it. An empty or blank keyword sends no request and leaves startId
                // alone.
                keyword = etValue.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    startId = "0";
                    searchUsers(keyword);
                }
                break;
            case R.id.tv_load_more:
                // Repeats the last searched keyword, which is "" if no search has run yet.
                searchUsers(keyword);
                break;
        }
    }

    /**
     * The dialog is built once and reused on later calls.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoginStyle);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    /**
     * Does nothing if showProgress was never called.
     */
    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 搜索用户
     */

    private void searchUsers(String nameWith) {
        // The session token goes with every search, and the response goes to a listener that holds
        // this activity.
        userService.searchUser(nameWith, startId, UserSession.token,
                new UserSearchResponseListener(this));
    }

    /**
     * 添加成员
     */
    final void addMembers() {
        // Walks the static checkedStates by index and fetches the user at the same index, so those
        // indices must line up with the adapter's rows. For example, states [false, true, true]
        // pick users 1 and 2 and send two mem_add requests. Each request gets its own listener,
        // and the user id is turned into a string by concatenation.
        List<SearchUser1> selectedUsers = new ArrayList<>();
        for (int i = 0; i < MemberAdapter.checkedStates.size(); i++) {
            if (MemberAdapter.checkedStates.get(i)) {
                selectedUsers.add(memberAdapter.getUser(i));
            }
        }
        if (selectedUsers.size() == 0) {
            MyToast.show(CommunityGroupAddFriendActivity.this, "请选择邀请的成员", Toast.LENGTH_SHORT);
        } else {
            for (int i = 0; i < selectedUsers.size(); i++) {
                groupService.mem_add(group.gid, selectedUsers.get(i).id + "", selectedUsers.get(i).nick_name, UserSession.token, new MemberAddResponseListener(this));
            }
        }
    }

    /**
     * Set when the object is constructed, so it already exists when onCreate passes it to the
     * list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(this);


    /**
     * Last trimmed search text; load-more searches with it again.
     */
    private String keyword = "";
    Group group;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.close_activity_enter_anim_2,
                    R.anim.close_activity_exit_anim_2);
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

}
