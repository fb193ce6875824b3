/*
 * Wraps an iFlytek SpeechRecognizer that listens one utterance at a time: each session gathers
 * result pieces into transcription and, on the last piece or on an error, reports to the callback
 * once. After handling a result the caller restarts listening with onRecognizeHandled. The
 * listening and cancelled flags decide whether that restart happens, so cancelRecognize blocks
 * restarts until the next startRecognize.
 */
package org.quatetra.youyan.engine.voice;

import android.content.Context;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 自检时的语音识别: 每听完一句, 把识别出的文字交给 RecognizeCallback; 使用者处理完后调用
 * onRecognizeHandled 接着听, 直到 stopRecognize 或 cancelRecognize
 */
public class CheckEngine {

    public interface RecognizeCallback {
        /**
         * @param success       是否识别出文字
         * @param transcription 识别出的文字, 失败时为null
         */
        void onResult(boolean success, String transcription);
    }

    private SpeechRecognizer recognizer;
    private RecognizeCallback callback;
    private boolean listening;
    private boolean cancelled;
    /**
     * Cleared at the start of each session, so text from one session never mixes into the next.
     */
    private final StringBuilder transcription = new StringBuilder();

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // With RESULT_TYPE set to plain each piece is text, so appending the pieces in order
            // builds the sentence.
            transcription.append(result.getResultString());
            if (isLast) {
                // Cleared before the callback runs, so a callback that calls onRecognizeHandled
                // straight away does start a new session.
                listening = false;
                if (callback != null) {
                    callback.onResult(true, transcription.toString());
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            listening = false;
            if (callback != null) {
                callback.onResult(false, null);
            }
        }
    };

    public CheckEngine(Context context) {
        recognizer = SpeechRecognizer.createRecognizer(context, null);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");
    }

    public void setRecognizeCallback(RecognizeCallback callback) {
        this.callback = callback;
    }

    public void startRecognize() {
        cancelled = false;
        listen();
    }

    /**
     * 停止录音, 之后调用 onRecognizeHandled 会重新开始听
     */
    public void stopRecognize() {
        listening = false;
        recognizer.stopListening();
    }

    /**
     * 放弃当前识别, 直到下一次 startRecognize 都不再听
     */
    public void cancelRecognize() {
        cancelled = true;
        listening = false;
        recognizer.cancel();
    }

    public void onRecognizeHandled() {
        // Does nothing while a session is running, so a late or repeated call never starts a
        // second session.
        if (!cancelled && !listening) {
            listen();
        }
    }

    public void release() {
        cancelled = true;
        listening = false;
        recognizer.cancel();
        recognizer.destroy();
    }

    private void listen() {
        transcription.setLength(0);
        listening = true;
        recognizer.startListening(recognizerListener);
    }
}
