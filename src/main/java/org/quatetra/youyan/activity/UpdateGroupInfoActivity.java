/*
 * Shows one group's name, the user's name within it and a grid of its members. From here the user
 * can rename the group or themselves, remove members, and quit or dissolve the group. The intent
 * supplies the group plus a group count and a list position, from which initData decides
 * ownership. Ownership then gates group renaming and member removal and picks the wording of the
 * exit button and dialog. Requests go through IGroupService with callback objects that are given
 * this activity. Any code can set the static needReload flag; onRestart then reloads the members
 * and clears it.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.MemberGridAdapter;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.widget.MyGridView;

/**
 * 修改群信息选项
 */
public class UpdateGroupInfoActivity extends AppCompatActivity {
    @Bind(R.id.gv)
    MyGridView gv;
    @Bind(R.id.ll)
    LinearLayout parent;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_group_my_name)
    TextView tvMyName;
    @Bind(R.id.bt_exit_group)
    Button bt;
    @Bind(R.id.rl_upd_my_name)
    RelativeLayout rlUpdMName;

    /**
     * Static, so it is shared by every instance and outlives any single one; onRestart is the only
     * place in this class that reads and clears it.
     */
    public static boolean needReload = false;
    MemberGridAdapter adapter;
    Group group;
    Member member;
    /**
     * Boxed Boolean set only by initData, which onCreate runs before any click or dialog can use
     * it.
     */
    Boolean isOwner;
    IGroupService groupService;
    Integer tempCode;
    private Dialog dialog;
    private Integer ownGroupCount;
    private Integer myGroups;
    /**
     * Index of the group in the caller's list; initData treats indexes below ownGroupCount as
     * groups the user owns.
     */
    private Integer position;//群位置分布

    /**
     * Created during field initialization, so it already holds this activity before onCreate;
     * loadData installs it on the adapter once.
     */
    private MemberGridAdapter.MemberAdapterCallback memberListener = new MemberListAdapterListener(this);
    /**
     * When true, the next Back key press reloads the members instead of taking the default Back
     * handling; onKeyDown clears it.
     */
    Boolean backHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_group);
        // Binding must happen before initData, which writes to bt and tvName.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        initData();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rank, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // There is no return after finish, so the item still falls through to the rank check
            // and to super.
            finish();
        }
        if (id == R.id.action_rank){
            Intent intent=new Intent(this, RankingListActivity.class);
            intent.putExtra("group", group);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        member = new Member();
        groupService = new GroupServiceImpl();
        group = (Group) getIntent().getSerializableExtra("group");
        myGroups = getIntent().getIntExtra("mgroups", -1);
        ownGroupCount = getIntent().getIntExtra("ogroups", -1);
        position = getIntent().getIntExtra("position", -1);
        // A missing extra reads as -1 and always yields non-owner. For example, ownGroupCount 2
        // with position 1 gives owner and the dissolve label, while position 2 gives non-owner and
        // the quit label.
        if (ownGroupCount != -1 && position != -1 && position < ownGroupCount) {
            isOwner = true;
            bt.setText("解散群");
        } else {
            isOwner = false;
            bt.setText("退出群");
        }
        // The caller must pass a Group under "group"; it is used without a check here and in every
        // later request.
        tvName.setText(group.gn);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only on a return from another screen and only when asked; the flag is cleared
        // afterwards, so each request to reload triggers one load.
        if (needReload) {
            loadData();
            needReload = false;
        }
    }

    final void confirmRemoveMember(Member member) {
        // For non-owners this method does nothing and shows no dialog.
        if (isOwner) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("您确定将\"" + member.nn + "\"用户移除此群吗?");
            builder.setTitle("提示:");
            builder.setNegativeButton("取消", new RemoveMemberCancelListener(this));
            // The confirm listener is given the member to remove, because the choice is made after
            // this method has returned.
            builder.setPositiveButton("确定", new RemoveMemberConfirmListener(this, member));
            builder.create().show();
        }
    }

    @OnClick({R.id.rl_upd_my_name, R.id.rl_upd_group_name, R.id.bt_exit_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_upd_my_name:
                Intent intent = new Intent(this, UpdateInfoActivity.class);
                intent.putExtra("group", group);
                intent.putExtra("member", member);
                // updCode 1 makes UpdateInfoActivity edit the user's name in the group, with no
                // result expected. Code 0 below edits the group name and reports back through
                // request code 100.
                intent.putExtra("updCode", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_upd_group_name:
                // Renaming the group is owner-only; a non-owner's tap on this row is ignored.
                if (isOwner) {
                    Intent i = new Intent(this, UpdateInfoActivity.class);
                    i.putExtra("group", group);
                    i.putExtra("updCode", 0);
                    startActivityForResult(i, 100);
                    overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                }
                break;
            case R.id.bt_exit_group:
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only result code 101 for request 100 with data is used, and anything else leaves the
        // name unchanged. For example, a result of 101 carrying name "X" sets both group.gn and
        // the title text to "X".
        if (requestCode == 100 && resultCode == 101 && intent != null) {
            String nname = intent.getStringExtra("name");
            group.gn = nname;
            tvName.setText(nname);
        }
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        // The wording follows isOwner, so it matches the button label chosen in initData.
        builder.setMessage(isOwner ? "确定要解散群\"" + group.gn + "\"吗?" : "确定要退出群\"" + group.gn + "\"吗?");
        builder.setTitle("提示:");
        builder.setNegativeButton("取消", new ExitGroupCancelListener(this));
        builder.setPositiveButton("确定", new ExitGroupConfirmListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 删除群
     */
    final void deleteGroup() {
        // Asks the group service to delete this group by id with the session token;
        // DeleteGroupCallback receives the outcome.
        groupService.group_del(group.gid, UserSession.token, new DeleteGroupCallback(this));
    }

    /**
     * 退出群
     */
    final void quitGroup() {
        groupService.mem_quit(group.gid, UserSession.token, new QuitGroupCallback(this));
    }

    final void loadData() {

        // The adapter is created on the first call only; later calls from onRestart or the Back
        // key reuse it and just fetch members again.
        if (adapter == null) {
            adapter = new MemberGridAdapter(this, null);
            adapter.setCallback(memberListener);
            gv.setAdapter(adapter);
        }

        loadMembers();


        // These setters replace any earlier listeners, so calling loadData repeatedly does not
        // stack handlers.
        gv.setOnItemClickListener(new GridItemClickListener(this));
        gv.setOnItemLongClickListener(new GridItemLongClickListener(this));
    }

    /**
     * 加载群成员
     */
    private void loadMembers() {
        groupService.mem_get(group.gid, UserSession.token, new MemberListCallback(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // When Back is pressed with backHandled set, the event is consumed by returning true and
        // the members reload; in every other case the default key handling applies.
        if (keyCode == event.KEYCODE_BACK && backHandled) {
            loadData();
            backHandled = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
