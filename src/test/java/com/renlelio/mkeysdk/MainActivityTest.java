/*
 * Runs the demo MainActivity: its button starts SetPinDialogActivity, and the test fills both PIN
 * fields with the same value and taps the button labelled 确认. It then idles the main looper so the
 * answer is delivered, and checks that the button text shows the result, mode became 2 and the
 * screen is finishing. setUp clears the SDK statics and the SoftDevice first.
 */
package com.renlelio.mkeysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.activity.SetPinDialogActivity;
import com.renlelio.mkey.sof.factory.MKeyHost;
import com.renlelio.mkey.sof.service2.FactoryReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Demo start: the button opens the set-PIN screen and shows the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        FactoryReset.reset();
        SoftDevice.reset();
    }

    @Test
    public void setPinThroughTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPinDialogActivity.class.getName(), next.getComponent().getClassName());
        SetPinDialogActivity screen = Robolectric.buildActivity(SetPinDialogActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        List<EditText> fields = MKeyHost.views(root, EditText.class);
        // The screen must show exactly two fields; both get the same PIN, so their order does not
        // matter.
        assertEquals(2, fields.size());
        fields.get(0).setText("123456");
        fields.get(1).setText("123456");
        Button confirm = null;
        for (Button b : MKeyHost.views(root, Button.class)) {
            // The loop does not stop at a match, so if several buttons carry this label the last
            // one found is the one clicked.
            if ("确认".contentEquals(b.getText())) {
                confirm = b;
            }
        }
        assertNotNull(confirm);
        confirm.performClick();
        // The result is delivered through the main looper, so the button text changes only after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        // The button text is also the assertion message, so a failure shows what the screen
        // answered.
        assertTrue(main.button.getText().toString(), main.button.getText().toString().startsWith("1: 0 "));
        assertEquals(2, main.mode);
        assertTrue(screen.isFinishing());
    }
}
