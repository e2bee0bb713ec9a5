/*
 * Checks that ReaderSetting reads back each page effect it is given, and that turning off system
 * brightness keeps the manual value.
 */
package com.lannotor.zjpeotry.utils;

import com.zj.library.widget.reader.effect.EffectTyps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingTest {

    @Test
    public void effectsAreKeptByOrderAndManualBrightnessWithItsValue() {
        // Setting every effect in turn checks that each one reads back, not only the default.
        for (EffectTyps effect : EffectTyps.values()) {
            ReaderSetting.setEffect(effect);
            assertEquals(effect, ReaderSetting.getEffect());
        }
        ReaderSetting.setBrightIsSystem(false);
        ReaderSetting.setBrightValue(77);
        assertFalse(ReaderSetting.getBrightIsSystem());
        assertEquals(77, ReaderSetting.getBrightValue());
    }
}
