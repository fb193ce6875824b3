/*
 * Keeps the Context it is built with and offers send, which takes a topic name.
 */
package org.quatetra.youyan.features.mqtt;

import android.content.Context;

public class MqttBridge {
    private Context context;

    public MqttBridge(Context context) {
        this.context = context;
    }

    public void send(String topic) {

    }
}
