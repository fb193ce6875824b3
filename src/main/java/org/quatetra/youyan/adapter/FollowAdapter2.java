/*
 * Fills list rows from a list of items of any type, each row showing an image loaded from the
 * item's text form and a label. getView reuses a recycled row when one is passed in, reading its
 * view holder back from the row's tag. Otherwise it inflates a new row and caches the two child
 * views in a fresh holder.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;

public class FollowAdapter2<T> extends BaseAdapter{
    private List<T> items;
    private Context context;

    public FollowAdapter2(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Only swaps the reference; no change notification is sent here, so callers must ask the list
     * to refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FollowViewHolder holder = null;
        if (view != null){
            holder = FollowViewHolder.class.cast(view.getTag());
        }else {
            view = View.inflate(context, R.layout.adatper_follow,null);
            holder = new FollowViewHolder();
            view.setTag(holder);
            holder.photo = ImageView.class.cast(view.findViewById(R.id.iv_photo));
            holder.name = TextView.class.cast(view.findViewById(R.id.tv_name));

        }
        // The item's toString() value is handed to Glide as the image source, so items are
        // expected to render as a loadable path or URL.
        com.bumptech.glide.Glide.with(context).load(items.get(i).toString()).into(holder.photo);
        // The label is the item's hashCode written as decimal text, e.g. an item hashing to 42
        // shows "42".
        holder.name.setText(items.get(i).hashCode()+"");
        return view;
    }

    public static class FollowViewHolder
    {
        public TextView name;
        public ImageView photo;
    }
}
