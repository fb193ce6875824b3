/*
 * Displays a group leaderboard in which each row shows a place number, a nickname and a score from
 * a UserRank list that setData replaces. The constructor and setData both turn a null list into an
 * empty one, so getCount never sees null.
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
import org.quatetra.youyan.bean.UserRank;

/**
 * 群排行榜: 名次, 昵称, 训练得分
 */
public class RankListAdapter extends BaseAdapter {

    private final Context context;
    private List<UserRank> ranks;

    public RankListAdapter(Context context, List<UserRank> ranks) {
        this.context = context;
        this.ranks = ranks == null ? new ArrayList<UserRank>() : ranks;
    }

    public void setData(List<UserRank> ranks) {
        this.ranks = ranks == null ? new ArrayList<UserRank>() : ranks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than users.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_rank, null);
        UserRank rank = ranks.get(position);
        ((TextView) view.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_name)).setText(rank.nick_name);
        ((TextView) view.findViewById(R.id.tv_score)).setText(String.valueOf(rank.score));
        return view;
    }
}
