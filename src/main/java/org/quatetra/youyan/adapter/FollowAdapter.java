/*
 * A generic list adapter that shows an image loaded with Glide and a text label for each item,
 * recycling rows through a holder in the row tag. The image source is the item's toString() result
 * and the label is the item's hashCode() as decimal text, so the element type decides both through
 * those two methods.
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

public class FollowAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;

    public FollowAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Swaps the backing list reference, so the caller must notify the view.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        FollowViewHolder holder;
        if (convertview != null) {
            holder = FollowViewHolder.class.cast(convertview.getTag());
        } else {
            convertview = View.inflate(context, R.layout.adatper_follow, null);
            holder = new FollowViewHolder();
            // The holder is attached before its fields are filled, but both fields are set before
            // the row is returned, so recycled rows always get complete holders.
            convertview.setTag(holder);
            holder.photoView = ImageView.class.cast(convertview.findViewById(R.id.iv_photo));
            holder.nameView = TextView.class.cast(convertview.findViewById(R.id.tv_name));
        }
        com.bumptech.glide.Glide.with(context).load(items.get(position).toString()).into(holder.photoView);
        // Concatenating with "" turns the int hash code into a String, since setText with a bare
        // int would be read as a resource id.
        holder.nameView.setText("" + items.get(position).hashCode());
        return convertview;
    }

    public static class FollowViewHolder {
        public ImageView photoView;
        public TextView nameView;
    }
}
