/*
 * Gives empty onSpeakBegin and onCompleted for SynthesizerListener, so a subclass overrides only
 * the events it needs.
 */
package org.quatetra.youyan.engine.voice.tts.listener;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音合成的回调; 各事件默认不处理, 使用者只覆盖关心的事件(通常是 onCompleted)
 */
public abstract class SpeechCallback implements SynthesizerListener {

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onCompleted(SpeechError error) {
    }
}
