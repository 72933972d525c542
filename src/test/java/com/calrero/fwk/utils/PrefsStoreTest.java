package com.calrero.fwk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void valuesOutliveTheStoreThatWroteThem() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore first = PrefsFactory.getPrefs(app, "service_abtest");
        first.putString("s", "v");
        first.putInt("i", 3);
        first.putLong("l", 4L);
        first.putBoolean("b", true);
        first.putString("gone", "x");
        first.remove("gone");
        assertTrue(first.commit());

        PrefsStore second = PrefsFactory.getPrefs(app, "service_abtest");
        assertEquals("v", second.getString("s", null));
        assertEquals(3, second.getInt("i", 0));
        assertEquals(4L, second.getLong("l", 0));
        assertTrue(second.getBoolean("b", false));
        assertEquals("", second.getString("gone", ""));
        assertEquals("", PrefsFactory.getPrefs(app, "af_tarck_channel").getString("s", ""));
    }
}
