package com.lannotor.zjpeotry.ui.fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The game tests' helpers beside Screens: the stand-in server's poem lines, and a short wait for requests in flight. */
final class GameTesting {
    private GameTesting() {
    }

    /** Lets any request still in flight come back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Every line of the stand-in server's poems. */
    static List<String> lines() {
        List<String> lines = new ArrayList<>();
        JsonElement data = JsonParser.parseReader(new InputStreamReader(
                GameTesting.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8));
        for (JsonElement poem : data.getAsJsonObject().getAsJsonArray("poems")) {
            for (JsonElement line : poem.getAsJsonObject().getAsJsonArray("lines")) {
                lines.add(line.getAsJsonArray().get(0).getAsString());
            }
        }
        return lines;
    }
}
