/*
 * Shows messages in a recycler view and opens the detail web screen for items that have a link.
 * The presenter is handed in through setPresenter and is started in onActivityCreated. Its results
 * arrive in showMessages, which replaces the adapter. Messages passed to onMessageReceived are
 * appended to the adapter's list, and the adapter is created first if no list has arrived yet.
 */
package org.quatetra.youyan.features.message.msglist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.MessageListAdapter;
import org.quatetra.youyan.features.message.BaseMessageFragment;
import org.quatetra.youyan.features.message.msgdetail.MessageWebViewActivity;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.widget.recycle.message.MessageRecyclerView;

/**
 * 消息列表
 */
public class MessageListFragment extends BaseMessageFragment implements MessageListContract.View2 {

    @Bind(R.id.recyclerView)
    MessageRecyclerView      mRecyclerView;

    private MessageListAdapter        adapter;

    private MessageListContract.Presenter presenter;

    @Override
    public void setPresenter(MessageListContract.Presenter data) {
        this.presenter = data;
    }

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    public MessageListFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must already be set by now, which the activity's injection in its onCreate
        // does, or this call hits a null.
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void showMessages(List<Message> messages) {
        setupAdapter(messages);
    }

    public void setupAdapter(List<Message> messages) {
        // A new adapter is built for each list, so earlier items and the old click listener are
        // replaced, not merged.
        adapter = new MessageListAdapter(getActivity(), messages);
        adapter.setClickListener(new MessageListAdapter.MessageListClickListener() {
            @Override
            public void onItemClick(int pos, View itemView, Object data) {
                // Tapping an item without a link does nothing.
                if (adapter.hasLink(pos)) {
                    Intent intent = new Intent(getActivity(), MessageWebViewActivity.class);
                    Message message = adapter.getMessage(pos);
                    // The key matches the one MessageWebViewActivity reads back.
                    intent.putExtra(Message.class.getName(), message);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onMessageReceived(Message message) {
        // With no adapter yet, the first message starts a one-item list.
        if (adapter == null) {
            List<Message> messages = new ArrayList<>();
            messages.add(message);
            setupAdapter(messages);
            return;
        }
        // The position is the current count, so the message goes at the end: with 3 items it is
        // inserted at index 3, and with 0 items at index 0.
        int position = 0;
        if (adapter.getItemCount() > 0) {
            position = adapter.getItemCount();
        }
        adapter.getMessages().add(position, message);
        mRecyclerView.notifyItemInserted(position);
        mRecyclerView.smartScrollToBottom();
    }
}
