/*
 * Binds Message objects into RecyclerView rows that can be swiped sideways to reveal open and
 * delete buttons, and routes taps on a row or on those buttons to listeners. When the adapter is
 * attached it creates a SwipeHelper and registers it as a touch listener. It then answers the
 * helper's callbacks from the stored RecyclerView: how far a row may slide, which child lies under
 * a point, and which holder owns a view. Each bound row carries its Message as the row view's tag,
 * and onClick turns that tag back into a list position with indexOf. Items are held as the generic
 * T, but binding casts each one to Message.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.util.DateUtil;
import org.quatetra.youyan.widget.help.SwipeHelper;

public class MessageAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener, SwipeHelper.Callback {
    private Context context;
    private List<T> items;
    private RecyclerView recyclerView;
    private SwipeHelper swipeHelper;
    private MessageClickListener clickListener = null;
    private MessageActionListener actionListener = null;

    public MessageAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Removes the item from the backing list and reports just that one position, so the
     * RecyclerView can animate the removal.
     */
    public void removeItem(int index) {
        getItems().remove(index);
        notifyItemRemoved(index);
    }

    public void insertItem(int index, T item) {
        getItems().add(0, item);
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The adapter itself listens for clicks on the whole row and on both buttons, and onClick
     * tells them apart by view id.
     */
    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        holder.itemView.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);
        holder.openButton.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageViewHolder) holder, position);
    }

    public void bindHolder(MessageViewHolder holder, int position) {
        // Throws ClassCastException if an item is not a Message, whatever T is declared as.
        Message message = Message.class.cast(getItemAt(position));
        // onClick reads this tag back to find the item. For the two buttons it is reached through
        // the button's grandparent.
        holder.itemView.setTag(message);
        com.bumptech.glide.Glide.with(context).load(message.fromPic).into(holder.photo);
        holder.title.setText(message.title);
        // sendDate is read as epoch milliseconds for java.util.Date.
        holder.date.setText(DateUtil.formatDate(new Date(message.sendDate), DateUtil.DATE_PATTERN));
        holder.name.setText(message.fromName);
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the RecyclerView for the SwipeHelper hit-testing callbacks. Each attach adds a touch
     * listener that is removed again on detach.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.swipeHelper = new SwipeHelper(context, this);
        this.recyclerView.addOnItemTouchListener(swipeHelper);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Guards against a detach with no prior attach. Clearing the field makes a repeated detach
        // a no-op.
        if (swipeHelper != null) {
            recyclerView.removeOnItemTouchListener(swipeHelper);
            swipeHelper = null;
        }
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The swipe range is the declared layout width of the second child, and only when the row
        // root is a LinearLayout with exactly two children. For example, a content pane plus a
        // 120px button strip gives 120; any other row shape returns 0.
        if (holder.itemView instanceof LinearLayout) {
            LinearLayout ly = (LinearLayout) holder.itemView;
            if (ly.getChildCount() == 2) {
                return ly.getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        // Relies on onAttachedToRecyclerView having stored the RecyclerView first.
        return this.recyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        // Returns null when no child lies under the point, so the helper can tell that the touch
        // hit empty space.
        return this.recyclerView.findChildViewUnder(x, y);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buttons sit two levels below the row view, so the Message tag is read from the
            // grandparent.
            case R.id.tv_open: {
                Object obj = ((View) v.getParent().getParent()).getTag();
                // The position comes from equals-based indexOf. It is -1 if the item is gone, and
                // with duplicates it is the first equal item's index.
                actionListener.onOpen(indexOf((T) obj), v, obj);
                break;
            }
            case R.id.tv_delete: {
                Object obj = ((View) v.getParent().getParent()).getTag();
                actionListener.onDelete(indexOf((T) obj), v, obj);
                break;
            }
            // Any other clicked view is treated as a row whose own tag holds the item. The click
            // is dropped when no click listener is set.
            default:
                if (clickListener != null) {
                    Object obj = v.getTag();
                    clickListener.onItemClick(indexOf((T)obj), v, obj);
                }
        }
    }

    public void setClickListener(MessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionListener(MessageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The interfaces are generic, but the setters take raw types, so the item reaches the callback
     * unchecked.
     */
    public interface MessageClickListener<T> {
        public void onItemClick(int position, View view, T item);
    }

    public interface MessageActionListener<T> {
        public void onOpen(int position, View view, T item);

        public void onDelete(int position, View view, T item);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Child views are
     * looked up once here and reused on every bind.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        TextView title;
        TextView date;
        TextView name;
        TextView deleteButton;
        TextView openButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.iv_head);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            openButton = (TextView) itemView.findViewById(R.id.tv_open);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
