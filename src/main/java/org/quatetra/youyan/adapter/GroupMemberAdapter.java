/*
 * Shows cached member rows with avatar, nickname and an owner badge, and reports taps on delete
 * through a listener. Rows accumulate through setData and are emptied by clear. The public editing
 * flag, set from outside, decides on each bind whether non-owner rows show the delete control.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.UserPortraitCache1;
import org.quatetra.youyan.util.FileUtils;

/**
 * 群成员列表 (头像缓存行): 头像, 昵称, 群主标记; 编辑状态下成员项显示"删除"
 */
public class GroupMemberAdapter extends BaseAdapter {

    public interface GroupMemberAdapterListener {
        void onRemove(UserPortraitCache1 cache);
    }

    private final Context context;
    private final String gid;
    /**
     * Owned by the adapter: setData appends and clear empties it, so replacing the contents takes
     * clear followed by setData.
     */
    private final List<UserPortraitCache1> caches = new ArrayList<UserPortraitCache1>();
    private GroupMemberAdapterListener listener;
    /**
     * Read in getView, so a change shows only after the rows are bound again.
     */
    public boolean editing = false;

    public GroupMemberAdapter(Context context, String gid) {
        this.context = context;
        this.gid = gid;
    }

    public void setListener(GroupMemberAdapterListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserPortraitCache1> caches) {
        // Appends to the current rows and does not call notifyDataSetChanged itself.
        this.caches.addAll(caches);
    }

    public void clear() {
        caches.clear();
    }

    @Override
    public int getCount() {
        return caches.size();
    }

    @Override
    public Object getItem(int position) {
        return caches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_group_member, null);
        final UserPortraitCache1 cache = caches.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(cache.nickName);
        // An isO of 0 marks the owner; a null isO counts as a plain member, so that row keeps its
        // delete control while editing.
        boolean owner = cache.isO != null && cache.isO == 0;
        view.findViewById(R.id.tv_owner).setVisibility(owner ? View.VISIBLE : View.GONE);
        ImageView portrait = (ImageView) view.findViewById(R.id.iv_portrait);
        if (cache.portraitPath != null) {
            // The avatar path is relative to FileUtils.rootPath, e.g. "a.png" is decoded from
            // rootPath + "/a.png".
            portrait.setImageBitmap(BitmapFactory.decodeFile(FileUtils.rootPath + "/" + cache.portraitPath));
        } else {
            portrait.setImageResource(R.mipmap.ic_launcher);
        }
        View delete = view.findViewById(R.id.tv_delete);
        delete.setVisibility(editing && !owner ? View.VISIBLE : View.GONE);
        // Set anew on every bind so a recycled row reports the member it shows now, not the one it
        // showed before.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemove(cache);
                }
            }
        });
        return view;
    }
}
