/*
 * Shows a scrolling list of Message summaries, each row with an optional picture, a title, a brief
 * and a formatted send date. createHolder attaches one click listener per row. That listener reads
 * the Message that bindHolder stored in the row's tag, finds its position with indexOf and
 * forwards both to the registered listener. getMessage and hasLink give callers position-based
 * access to the same list that the rows are bound from.
 */
package org.quatetra.youyan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.util.DateUtil;

public class MessageListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Message> messages;
    private MessageListClickListener clickListener;

    public MessageListAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MessageListViewHolder createHolder(ViewGroup parent, int viewType) {
        MessageListViewHolder holder = new MessageListViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message_list, parent, false));
        // Made once per holder, not per bind, so the listener must read the current item from the
        // tag rather than capture one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set. The position comes from equals-based
                // indexOf, so it is -1 if the message has left the list.
                if (clickListener != null)
                    clickListener.onItemClick(indexOf((Message) v.getTag()), v, v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageListViewHolder) holder, position);
    }

    public void bindHolder(MessageListViewHolder holder, int position) {
        Message message = messages.get(position);
        holder.itemView.setTag(message);
        // Hides the picture when the image field is null or empty. The else branch has to restore
        // visibility because a recycled row may have been hidden for an earlier message.
        if (TextUtils.isEmpty(message.image)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(message.image).into(holder.image);
        }
        holder.title.setText(message.title);
        holder.content.setText(message.brief);
        // sendDate is read as epoch milliseconds.
        holder.date.setText(DateUtil.formatDate(new Date(message.sendDate), DateUtil.DATE_PATTERN));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Only replaces the reference; no notify call is made here.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public Message getMessage(int messageRes) {
        return messages.get(messageRes);
    }

    /**
     * True only when the link field is neither null nor empty. An out-of-range position throws
     * from List.get.
     */
    public boolean hasLink(int messageRes) {
        return !TextUtils.isEmpty(getMessage(messageRes).link);
    }

    public int indexOf(Message message) {
        return messages.indexOf(message);
    }

    public void setClickListener(MessageListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MessageListClickListener<T> {
        void onItemClick(int position, View view, T item);
    }

    public class MessageListViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView date;
        public TextView content;

        public MessageListViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
