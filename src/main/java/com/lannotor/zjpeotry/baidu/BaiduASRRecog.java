package com.lannotor.zjpeotry.baidu;

import android.os.Handler;
import android.os.Message;

import speechstub.SpeechRecognizer;

/**
 * The app's wrapper around speech recognition: listens between start and stop, then sends the recognised text,
 * without punctuation, to the handler as Message what=1000.
 */
public class BaiduASRRecog {
    public static final int MSG_RESULT = 1000;
    private static BaiduASRRecog instance;

    public static synchronized BaiduASRRecog getInstance() {
        if (instance == null) {
            instance = new BaiduASRRecog();
        }
        return instance;
    }

    public void start(final Handler handler) {
        SpeechRecognizer.start(new SpeechRecognizer.Listener() {
            @Override
            public void onFinalResult(String text) {
                String sentence = text.replaceAll("[\\p{P}\\s]", "");
                if (sentence.length() > 0) {
                    handler.sendMessage(Message.obtain(handler, MSG_RESULT, sentence));
                }
            }
        });
    }

    public void stop() {
        SpeechRecognizer.stop();
    }
}
