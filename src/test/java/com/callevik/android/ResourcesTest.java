package com.callevik.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource APK that aapt builds is the one Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoad() {
        assertEquals("Callevik", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
