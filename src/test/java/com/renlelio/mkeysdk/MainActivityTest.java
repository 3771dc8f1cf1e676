package com.renlelio.mkeysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.activity.SetPinDialogActivity;
import com.renlelio.mkey.sof.service2.FactoryReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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

    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void setPinThroughTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetPinDialogActivity.class.getName(), next.getComponent().getClassName());
        SetPinDialogActivity screen = Robolectric.buildActivity(SetPinDialogActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        List<EditText> fields = find(root, EditText.class, new ArrayList<EditText>());
        assertEquals(2, fields.size());
        fields.get(0).setText("123456");
        fields.get(1).setText("123456");
        Button confirm = null;
        for (Button b : find(root, Button.class, new ArrayList<Button>())) {
            if ("确认".contentEquals(b.getText())) {
                confirm = b;
            }
        }
        assertNotNull(confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.button.getText().toString(), main.button.getText().toString().startsWith("1: 0 "));
        assertEquals(2, main.mode);
        assertTrue(screen.isFinishing());
    }
}
