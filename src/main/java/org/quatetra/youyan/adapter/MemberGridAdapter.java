/*
 * Shows group members in a grid by nickname, with a delete mark in each cell that is visible only
 * while editing is on. A tap on the mark hands the member to the callback. setData swaps the list
 * and turns editing off.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.Member;

/**
 * 群信息界面的成员格子: 昵称; 编辑状态下每格带删除标记, 点击交给回调
 */
public class MemberGridAdapter extends BaseAdapter {

    public interface MemberAdapterCallback {
        void onRemove(Member member);
    }

    private final Context context;
    private List<Member> members;
    private MemberAdapterCallback callback;
    /**
     * Toggled from outside; getView reads it on each bind, so a change appears once the cells are
     * redrawn.
     */
    public boolean editing = false;

    public MemberGridAdapter(Context context, List<Member> members) {
        this.context = context;
        this.members = members == null ? new ArrayList<Member>() : members;
    }

    public void setCallback(MemberAdapterCallback callback) {
        this.callback = callback;
    }

    /** 换上新的成员列表并退出编辑状态 */
    public void setData(List<Member> members) {
        // Taken by reference, not copied.
        this.members = members;
        editing = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_group_member_grid, null);
        final Member member = members.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.nn);
        View delete = view.findViewById(R.id.iv_delete);
        delete.setVisibility(editing ? View.VISIBLE : View.GONE);
        // Rebound on every bind so a recycled cell removes the member it currently shows.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps on the mark do nothing.
                if (callback != null) {
                    callback.onRemove(member);
                }
            }
        });
        return view;
    }
}
