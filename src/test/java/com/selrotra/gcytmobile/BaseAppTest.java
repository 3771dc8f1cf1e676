/*
 * Checks that MainActivity ignores the system font scale: with Robolectric's font scale set to
 * 1.5, the activity that Dart builds still reports 1.0 in its resources' configuration.
 */
package com.selrotra.gcytmobile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {
    @Test
    public void activityFontScaleIsPinnedToOne() {
        // This must be set before Dart is constructed, because Dart builds the activity in its
        // field initializer.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity activity = new Dart().activity;
        assertEquals(1.0f, activity.getResources().getConfiguration().fontScale, 0f);
    }
}
