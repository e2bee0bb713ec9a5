package com.lannotor.zjpeotry.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lannotor.zjpeotry.ui.activity.AppWithBarActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: opens screens as jump2Fragment does, waits for the stand-in server's answers, reads what is shown. */
public final class Screens {
    static AppWithBarActivity open(String fragment, String params) {
        StubServer.ensureStarted();
        return open(intent(fragment, params));
    }

    /** Opens a screen without showing it, so it has asked the server for nothing yet. */
    static AppWithBarActivity openUnshown(String fragment, String params) {
        StubServer.ensureStarted();
        return Robolectric.buildActivity(AppWithBarActivity.class, intent(fragment, params)).create().start().resume().get();
    }

    private static Intent intent(String fragment, String params) {
        return new Intent(RuntimeEnvironment.getApplication(), AppWithBarActivity.class)
                .putExtra(AppWithBarActivity.EXTRA_FRAGMENT, fragment).putExtra(AppWithBarActivity.EXTRA_PARAMS, params);
    }

    static AppWithBarActivity open(Intent intent) {
        return Robolectric.buildActivity(AppWithBarActivity.class, intent).setup().get();
    }

    private static Intent lastJump;

    /** The jump the last tap made, as "fragment title params" (null when none). */
    static String jumped(Activity from) {
        lastJump = shadowOf(from).getNextStartedActivity();
        return lastJump == null ? null : lastJump.getStringExtra(AppWithBarActivity.EXTRA_FRAGMENT) + " "
                + lastJump.getStringExtra(AppWithBarActivity.EXTRA_TITLE) + " " + lastJump.getStringExtra(AppWithBarActivity.EXTRA_PARAMS);
    }

    /** Opens the screen of the last jump. */
    static AppWithBarActivity follow() {
        return open(lastJump);
    }

    /** Runs the main looper (Volley answers there) until done holds, for at most 5 s. */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Types into a search box and presses the keyboard's search key. */
    static void search(Activity a, int box, String text) {
        EditText edit = a.findViewById(box);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The non-empty texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity a, int id) {
        return texts(a.findViewById(id));
    }
}
