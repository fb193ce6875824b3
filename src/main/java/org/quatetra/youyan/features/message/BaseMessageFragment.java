/*
 * Delivers Message objects broadcast within the host activity to a fragment. onAttach registers a
 * MessageReceiver for the action named by Message's class name. onReceive reads the Parcelable
 * extra stored under that same key and passes it to the subclass's onMessageReceived. onDetach
 * unregisters the receiver, so senders must use Message.class.getName() as both the action and the
 * extra key.
 */
package org.quatetra.youyan.features.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.quatetra.youyan.BaseFragment;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.util.Logger;

public abstract class BaseMessageFragment extends BaseFragment {

    private static final String TAG = "BaseMessageActivity";
    protected BroadcastReceiver receiver = null;


    public abstract void onMessageReceived(Message message);

    /**
     * Declared as an inner class so it can call the enclosing fragment's onMessageReceived; the
     * message it passes is null when the intent carries no such extra.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = intent.getParcelableExtra(Message.class.getName());
            onMessageReceived(msg);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.verbose(TAG, "---------> onAttach");
        // A new receiver is made and registered with the activity on each attach, so delivery
        // lasts only from attach to detach.
        receiver = new MessageReceiver();
        // register message receive listener
        IntentFilter filter = new IntentFilter(Message.class.getName());
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(TAG, "---------> onDetach");
        // unregister message receive listener
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

}
