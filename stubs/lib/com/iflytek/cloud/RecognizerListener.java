// Stand-in for iFlytek's recognition listener (com.iflytek.cloud.RecognizerListener), written for
// this project: the calls the stand-in recognizer makes for each startListening.
package com.iflytek.cloud;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
