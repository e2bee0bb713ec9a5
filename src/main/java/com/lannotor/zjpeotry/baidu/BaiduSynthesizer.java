package com.lannotor.zjpeotry.baidu;

import speechstub.SpeechSynthesizer;

/**
 * The app's wrapper around the speech synthesizer: speaks a text with the chosen voice.
 */
public class BaiduSynthesizer {
    // Voice menu index (女声, 男声, 逍遥, 儿童) to the engine's speaker id.
    private static final int[] SPEAKERS = {0, 1, 3, 4};
    private static BaiduSynthesizer instance;

    public static synchronized BaiduSynthesizer getInstance() {
        if (instance == null) {
            instance = new BaiduSynthesizer();
        }
        return instance;
    }

    public void Speak(String text) {
        if (text != null && text.trim().length() > 0) {
            SpeechSynthesizer.speak(text);
        }
    }

    public void setSpeaker(int which) {
        if (which >= 0 && which < SPEAKERS.length) {
            SpeechSynthesizer.setSpeaker(SPEAKERS[which]);
        }
    }
}
