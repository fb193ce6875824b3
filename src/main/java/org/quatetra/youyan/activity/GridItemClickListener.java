/*
 * Opens CommunityTrainingInfo for the tapped group member. It passes the member's uid, converted
 * to a string, as "uid" and its nn field as "nickName".
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.quatetra.youyan.model.Member;

/**
 * 点击群成员: 打开该训友的训练信息
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    private final UpdateGroupInfoActivity activity;

    GridItemClickListener(UpdateGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position is cast to Member, so the adapter must hold Member
        // objects.
        Member member = (Member) activity.adapter.getItem(position);
        Intent intent = new Intent(activity, CommunityTrainingInfo.class);
        intent.putExtra("uid", String.valueOf(member.uid));
        intent.putExtra("nickName", member.nn);
        activity.startActivity(intent);
    }
}
