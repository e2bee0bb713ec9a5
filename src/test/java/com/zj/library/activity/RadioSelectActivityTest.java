/*
 * Starts RadioSelectActivity through its static starter, then runs the started intent as a new
 * activity. It checks the title and the three rows, taps the third row and presses the back image.
 * Going back finishes the activity with RADIO_SELECT_RESULT_CODE and puts the tapped index in the
 * result intent.
 */
package com.zj.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RadioSelectActivityTest {

    @Test
    public void tappedRowIsReturnedByTheBackImage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RadioSelectActivity.startRadioSelectActivity(caller, "发音人", new ArrayList<>(Arrays.asList("女声", "男声", "童声")), 0);
        // The starter launches for a result, so the intent is read from the for-result queue.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;

        RadioSelectActivity activity = Robolectric.buildActivity(RadioSelectActivity.class, started).setup().get();
        assertEquals("发音人", ((TextView) activity.findViewById(R.id.child_bar_title_text)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_radio_list);
        assertEquals(3, list.getAdapter().getCount());

        Shadows.shadowOf(list).performItemClick(2);
        activity.findViewById(R.id.child_bar_back_image).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(RadioSelectActivity.RADIO_SELECT_RESULT_CODE, shadow.getResultCode());
        // Index 2 is the third row; the default -1 would come back only if the extra were missing.
        assertEquals(2, shadow.getResultIntent().getIntExtra(RadioSelectActivity.RADIO_PARAM_INDEX, -1));
    }
}
