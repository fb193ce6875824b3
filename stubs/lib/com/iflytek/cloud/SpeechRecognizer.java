// Stand-in for iFlytek speech recognition (com.iflytek.cloud.SpeechRecognizer), written for this
// project: uses no microphone. Each startListening reports, on the main thread after LISTEN_MILLIS
// (the time a spoken answer or the silence timeout takes), onBeginOfSpeech, onEndOfSpeech and
// then the text it is handed:
//  - the next text a test queued with SpeechRecognizer.hear(text), else
//  - the system property "iflytek.recognizer.text" (the same text on every listen), else
//  - nothing: onError with ErrorCode.ERROR_NO_MATCH.
// The text comes as one last result; with SpeechConstant.RESULT_TYPE "plain" getResultString() is
// the text itself, otherwise (the default "json") it is {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class SpeechRecognizer {
    /** The system property whose text every listen hears when no queued text is left. */
    public static final String TEXT_PROPERTY = "iflytek.recognizer.text";
    /** How long one listen takes before its answer (or no match) is reported. */
    public static final long LISTEN_MILLIS = 2000;
    private static final Queue<String> heard = new LinkedList<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    /** Queues a text for the next startListening of any recognizer to hear (for tests). */
    public static synchronized void hear(String text) {
        heard.add(text);
    }

    private static synchronized String nextText() {
        String text = heard.poll();
        return text != null ? text : System.getProperty(TEXT_PROPERTY);
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                String text = nextText();
                listening = false;
                listener.onEndOfSpeech();
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_MATCH));
                } else {
                    listener.onResult(new RecognizerResult(resultString(text)), true);
                }
            }
        }, LISTEN_MILLIS);
        return ErrorCode.SUCCESS;
    }

    private String resultString(String text) {
        if ("plain".equals(parameters.get(SpeechConstant.RESULT_TYPE))) {
            return text;
        }
        try {
            JSONObject word = new JSONObject().put("w", text);
            JSONObject segment = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
    }

    public void cancel() {
        listening = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
