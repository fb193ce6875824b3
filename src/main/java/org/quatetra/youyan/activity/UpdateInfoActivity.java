/*
 * Edits a single name: the group's name, or the user's name within a group, chosen by the updCode
 * extra. onCreate fills the text box from the intent extras. It also wires the custom title bar's
 * right-hand "完成" (done) item to HeadRightClickListener, which is given this activity.
 * updateGroupName and updateMemberName send the new name through IGroupService, with callbacks
 * that are also given this activity.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.logic.service.IGroupService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.model.Group;
import org.quatetra.youyan.model.Member;
import org.quatetra.youyan.widget.CustomActionBar;

/**
 * 修改群、用户名界面
 */
public class UpdateInfoActivity extends AppCompatActivity {
    /**
     * Looked up with findViewById after ButterKnife.bind, not bound by annotation.
     */
    EditText etName;
    int updCode;
    private Group group;
    private Member member;
    private IGroupService groupService;
    @Bind(R.id.title_layout)
    public CustomActionBar title_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        etName = (EditText) findViewById(R.id.et_name);
        groupService = new GroupServiceImpl();

        // The platform action bar is hidden, and title_layout acts as the title bar showing the
        // activity's title.
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        title_layout.setRightTitle("完成");
        title_layout.addOnItemViewClickListener(new HeadRightClickListener(this));

        // Reads -1 when the extra is missing, and any value other than 1 keeps the group name in
        // the box.
        updCode = getIntent().getIntExtra("updCode", -1);
        group = (Group) getIntent().getSerializableExtra("group");
        etName.setText(group.gn);
        if (updCode == 1) {
            member = (Member) getIntent().getSerializableExtra("member");
            // For updCode 1 the member's name replaces the group name set just above; the caller
            // must then also pass "member".
            etName.setText(member.nn);
        }
    }


    /**
     * 修改群成员名称
     */
    final void updateMemberName(String nname) {
        // Here the token goes through String.valueOf, whereas updateGroupName passes it unchanged.
        groupService.mem_upt(group.gid, nname, String.valueOf(UserSession.token), new MemberUpdateCallback(this));
    }

    //update group
    final void updateGroupName(String nname) {
        groupService.group_upt(group.gid, nname, UserSession.token, new GroupUpdateCallback(this));
    }


}
