/*
 * Fills list rows with Topic entries, each showing a photo loaded by Glide, a name, a participant
 * count and the content text. The adapter is declared generic, but getView casts every item to
 * Topic, so a list of anything else fails with ClassCastException at bind time. Rows are reused
 * through the holder kept in each view's tag.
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
import org.quatetra.youyan.bean.Topic;

public class TopicAdapter<T> extends BaseAdapter {
    private List<T> items;
    private Context context;

    public TopicAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicViewHolder holder = null;
        if (view != null) {
            // The holder was stored in the tag when this row was first inflated, so no lookups run
            // again.
            holder = TopicViewHolder.class.cast(view.getTag());
        } else {
            view = View.inflate(context, R.layout.adatper_topic, null);
            holder = new TopicViewHolder();
            view.setTag(holder);
            holder.photo = ImageView.class.cast(view.findViewById(R.id.iv_photo));
            holder.name = TextView.class.cast(view.findViewById(R.id.tv_name));
            holder.partake = TextView.class.cast(view.findViewById(R.id.tv_partake));
            holder.content = TextView.class.cast(view.findViewById(R.id.tv_content));
        }
        // This is an unchecked cast from T, which holds only while the list really contains Topic
        // objects.
        Topic morning = (Topic) items.get(i);
        com.bumptech.glide.Glide.with(context).load(morning.photo).into(holder.photo);
        holder.name.setText(morning.name);
        // The count is followed by a fixed Chinese suffix, e.g. seq_num 12 shows "12人参与".
        holder.partake.setText(morning.seq_num + "人参与");
        holder.content.setText(morning.content);
        return view;
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    public static class TopicViewHolder {
        public TextView name;
        public TextView partake;
        public TextView content;
        public ImageView photo;
    }
}
