/*
 * Checks that AppHelper.jump2Fragment opens AppWithBarActivity with the given title and fragment,
 * and that an unknown fragment name finishes the screen.
 */
package com.lannotor.zjpeotry.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.ui.fragment.FeedbackFragment;
import com.lannotor.zjpeotry.utils.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppWithBarActivityTest {

    /**
     * A plain Activity serves as caller; Robolectric records the intent it starts instead of
     * launching it, and that intent then builds and sets up the real screen.
     */
    private AppWithBarActivity jump(String fragmentName) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.getInstance().jump2Fragment(AppWithBarActivity.class, caller, fragmentName, "意见反馈", "");
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AppWithBarActivity.class, started).setup().get();
    }

    @Test
    public void jumpShowsTheTitleAndTheNamedFragment() {
        AppWithBarActivity activity = jump("FeedbackFragment");
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.child_bar_title_text)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_fragment_container) instanceof FeedbackFragment);
        // isShown also requires every ancestor to be visible, so this proves the fragment's view
        // is attached and displayed.
        assertTrue(activity.findViewById(R.id.feedback_submit).isShown());
    }

    @Test
    public void unknownFragmentNameClosesTheScreen() {
        assertTrue(jump("NoSuchFragment").isFinishing());
    }
}
