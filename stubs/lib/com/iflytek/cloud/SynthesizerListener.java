// Stand-in for iFlytek's synthesis listener (com.iflytek.cloud.SynthesizerListener), written for
// this project: the two calls the stand-in synthesizer makes for each text.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onSpeakBegin();

    /** error is null when the text was spoken to the end. */
    void onCompleted(SpeechError error);
}
