/*
 * Shows one row per sender on the message screen. The presenter set by setPresenter is started
 * from onActivityCreated and answers through showMessageList or showEmptyView. Broadcast messages
 * from BaseMessageFragment arrive in onMessageReceived, which adds a row for a sender not yet
 * listed. Tapping or opening a row starts MessageListActivity for that sender, and deleting a row
 * clears that sender's stored messages.
 */
package org.quatetra.youyan.features.message.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.MessageAdapter;
import org.quatetra.youyan.dao.impl.MessageDaoImpl;
import org.quatetra.youyan.features.message.BaseMessageFragment;
import org.quatetra.youyan.features.message.msglist.MessageListActivity;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.widget.help.HorizontalDividerItemDecoration;

public class MessageFragment extends BaseMessageFragment implements MessageContract.View2 {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.tv_tip)
    TextView tv_tip;

    private MessageAdapter<Message> adapter;
    private MessageContract.Presenter presenter;

    public MessageFragment() {
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    /**
     * Starting here means the views from onCreateView already exist when results arrive; if no
     * presenter has been set yet, this throws NullPointerException.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, root);
        // Builds a vertical list with a divider decoration; setHasFixedSize tells RecyclerView
        // that changes to the items do not resize the list view itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(getActivity(), R.color.divider))
                .sizeResId(R.dimen.divider).build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        return root;
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessageList(List<Message> messages) {
        // A new adapter is built on every call, so a later list replaces the earlier one instead
        // of merging with it.
        adapter = new MessageAdapter<>(getActivity(), messages);
        adapter.setClickListener(new MessageAdapter.MessageClickListener<Message>() {
            @Override
            public void onItemClick(int pos, View view, Message message) {
                openMessageList(pos);
            }
        });
        adapter.setActionListener(new MessageAdapter.MessageActionListener<Message>() {
            @Override
            public void onOpen(int pos, View view, Message message) {
                openMessageList(pos);
            }

            @Override
            public void onDelete(int pos, View view, Message message) {
                // Deletes every stored message from this sender, then removes only the row at pos
                // from the adapter.
                MessageDaoImpl dao = new MessageDaoImpl();
                dao.clearMessagesFrom(message.fromId);
                adapter.removeItem(pos);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showEmptyView() {
        // Only makes the tip visible; nothing in this class hides it again when messages arrive
        // later.
        tv_tip.setVisibility(View.VISIBLE);
    }

    private void openMessageList(int pos) {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        // Reads the sender from the adapter when the row is clicked, so pos must still index the
        // adapter's current items; the target activity receives it as the "from_id" extra.
        intent.putExtra("from_id", adapter.getItemAt(pos).fromId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_openenter_left,
                R.anim.slide_openexit_left);
    }


    @Override
    public void onMessageReceived(Message message) {
        // add the message to the top of the list when its sender is not listed yet
        if (adapter == null) {
            showMessageList(new ArrayList<Message>());
        }
        boolean isNew = true;
        if (message != null) {
            List<Message> dataset = adapter.getItems();
            // Senders are matched with == on fromId. With rows for senders 5 and 9, a message from
            // 9 is ignored and its existing row is not updated, while one from 7 is inserted at
            // position 0.
            for (int i = 0; i < dataset.size(); i++) {
                if (dataset.get(i).fromId == message.fromId) {
                    isNew = false;
                    break;
                }
            }
        }
        if (isNew) {
            adapter.insertItem(0, message);
        }
    }
}
