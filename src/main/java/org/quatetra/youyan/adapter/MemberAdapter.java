/*
 * Lists searched users with a nickname and a checkbox, and keeps a parallel list of checked flags.
 * setData replaces the results and addData appends a page. Each added user gets a false flag, so
 * both lists keep the same length and index.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.SearchUser1;

/**
 * 搜索到的用户: 昵称与勾选框; checkedStates 按位置记着哪些被选中邀请
 */
public class MemberAdapter extends BaseAdapter {

    /**
     * Static, so every instance shares it, and constructing a new adapter clears the flags of any
     * earlier one. Entry i belongs to the user at position i.
     */
    public static List<Boolean> checkedStates = new ArrayList<Boolean>();

    private final Context context;
    private final List<SearchUser1> users = new ArrayList<SearchUser1>();

    public MemberAdapter(Context context, List<SearchUser1> users) {
        this.context = context;
        checkedStates.clear();
        if (users != null) {
            addData(users);
        }
    }

    /** 换上新的搜索结果, 勾选全部清除 */
    public void setData(List<SearchUser1> users) {
        this.users.clear();
        checkedStates.clear();
        addData(users);
    }

    /** 追加下一页搜索结果 */
    public void addData(List<SearchUser1> users) {
        for (SearchUser1 user : users) {
            this.users.add(user);
            // Keeps the flags aligned with the users. For example, appending 3 users to 5 gives 8
            // users and 8 flags, with the new ones unchecked.
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    public SearchUser1 getUser(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_search_member, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(users.get(position).nick_name);
        ((CheckBox) view.findViewById(R.id.cb_checked)).setChecked(checkedStates.get(position));
        return view;
    }
}
