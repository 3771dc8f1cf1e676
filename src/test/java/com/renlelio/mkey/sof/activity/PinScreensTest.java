/*
 * Robolectric tests that drive the SDK's five PIN screens the way a user would. Each test starts
 * the demo MainActivity in a mode (1 set, 2 check, 3 change, 4 white list and forget PIN) and
 * clicks its button. next() then waits for the screen the SDK started and builds it. The helpers
 * tap fields through touch events, click keypad keys by their visible digit, and read toasts and
 * the demo button's "<mode>: <code> <desc>" answer. setUp resets the factory, the soft device and
 * the MKeyServer, so every test starts from the PIN that verify accepts before any change, 666666.
 */
package com.renlelio.mkey.sof.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.service2.FactoryReset;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkeysdk.MainActivity;
import com.renlelio.serverstub.MKeyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The five PIN screens as the demo start opens them, driven like a user: taps on the fields,
 * the shuffled keypad by the digits its keys show, typed phone and SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {

    /**
     * The phone used for both the white-list refusal and the white-list pass.
     */
    private static final String PHONE = "13800138000";

    private MKeyServer server;
    private MainActivity demo;

    @Before
    public void setUp() throws Exception {
        // The factory, soft device and server are reset before each test, so PINs, retry counts,
        // the white list and the last SMS code never carry over.
        FactoryReset.reset();
        SoftDevice.reset();
        server = MKeyServer.start();
        server.reset();
    }

    /** The demo start in the given mode; with a business user it initializes the SDK first. */
    private void startDemo(int mode, boolean initialize) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mode", mode);
        if (initialize) {
            // These three extras make the demo initialize the SDK on start; without them, as in
            // mode 1, no initialization answer is awaited.
            intent.putExtra("businessUserName", "张三");
            intent.putExtra("businessNo", "B001");
            intent.putExtra("appToken", "token-1");
        }
        demo = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (initialize) {
            // Initialization reports as mode 0 on the demo button, so it must finish before the
            // test clicks the button for its own mode.
            assertEquals("0: 0 成功", demoAnswer(0));
        }
    }

    private String demoText() {
        // The private "button" field both starts the flow and shows the answer text, so it is read
        // by reflection.
        return ((TextView) ReflectionHelpers.getField(demo, "button")).getText().toString();
    }

    /** Idles until the demo button shows the answer of this mode ("<mode>: <code> <desc>"). */
    private String demoAnswer(int mode) {
        long end = System.currentTimeMillis() + 20000;
        // The wait is keyed on the mode prefix; for mode 2 it loops until the text starts with "2:
        // ". After 20 seconds the current text is returned anyway, so the assertion shows what was
        // there.
        while (!demoText().startsWith(mode + ": ") && System.currentTimeMillis() < end) {
            idle();
        }
        return demoText();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, then sleeps briefly so that work on other
        // threads can post its results.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles until the SDK asks for a screen, then builds that screen. */
    private static <T extends Activity> T next(Class<T> type) {
        long end = System.currentTimeMillis() + 20000;
        Intent intent = null;
        while (intent == null && System.currentTimeMillis() < end) {
            idle();
            // getNextStartedActivity takes the intent off the queue, so each started screen is
            // returned only once.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the SDK's own intent so it receives whatever extras the SDK put
        // there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles until a server answer has shown a toast. */
    private static String toast() {
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            idle();
        }
        String text = ShadowToast.getTextOfLatestToast();
        // Clearing the toast makes the next toast() call wait for a new one rather than return
        // this text again.
        ShadowToast.reset();
        return text;
    }

    /** A finger tap: the PIN fields open the keypad on touch. */
    private static void tap(Activity screen, String field) {
        View view = ReflectionHelpers.getField(screen, field);
        // A DOWN and then an UP at (1, 1) give a complete tap; performClick alone would not open
        // the keypad.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Clicks the first shown view with this text, as a step script does. */
    private static void click(Activity screen, String text) {
        // The search starts at the decor view, so keypad keys and dialog buttons in the window are
        // found as well as the layout's own views.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no shown view " + text, view);
        view.performClick();
        idle();
    }

    /** Clicks the screen's view field of that name. */
    private static void clickField(Activity screen, String field) {
        ((View) ReflectionHelpers.getField(screen, field)).performClick();
        idle();
    }

    private static void type(Activity screen, String field, String text) {
        ((EditText) ReflectionHelpers.getField(screen, field)).setText(text);
        idle();
    }

    /** Keys in on the shuffled keypad by the digits its keys show. */
    private static void keyIn(Activity screen, String digits) {
        // Each digit is clicked by its key's label, so the shuffled key order does not matter;
        // "135" clicks the keys labelled 1, 3 and 5 in that order.
        for (char digit : digits.toCharArray()) {
            click(screen, String.valueOf(digit));
        }
    }

    private static View find(View view, String text) {
        // A hidden view and its whole subtree are skipped, so keys of a closed keypad are never
        // matched and click fails its assertion.
        if (!view.isShown()) {
            return null;
        }
        // EditTexts are excluded so that a field whose typed text equals the label is not clicked
        // instead of the key; Buttons, being TextViews, do match.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over the children in order; the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String answer(int mode, ResultCodeConstant constant) {
        // For example answer(2, SAR_OK) builds "2: " followed by SAR_OK's code, a space and its
        // description, the format demoAnswer waits for.
        return mode + ": " + constant.getResultCode() + " " + constant.getResultDesc();
    }

    /** A screen closed on purpose pauses without starting the leave warning. */
    private static void pausesWithoutAlarm(Activity screen) {
        // Drains services started before the pause so that only a service started by onPause
        // itself can be seen afterwards; the loop has an empty body on purpose.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // services started before the pause
        }
        // onPause is invoked directly by reflection, without driving the activity lifecycle.
        ReflectionHelpers.callInstanceMethod(screen, "onPause");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** The device verifies this PIN for the initialized application. */
    private static int verify(String pin) {
        // Result code 0 means the device accepted the PIN for the application, which is how the
        // tests check the PIN kept after each flow.
        return ServiceFactoryImpl.getInstance().getPinManager().verifyPin(pin, 0).getResultCode();
    }

    @Test
    public void setPinRefusesShortOrDifferentPins() {
        startDemo(1, false);
        clickField(demo, "button");
        SetPinDialogActivity screen = next(SetPinDialogActivity.class);
        tap(screen, "firstPass");
        // Five digits and then confirm trigger the 6-digit toast; the next "0" completes the first
        // field as 135790, and 135791 in the second field then fails the match.
        keyIn(screen, "13579");
        click(screen, "确认");
        assertEquals("请输入6位新密码", toast());
        keyIn(screen, "0");
        tap(screen, "secondPass");
        keyIn(screen, "135791");
        click(screen, "确认");
        assertEquals("确认密码与新密码不一致", toast());
        assertFalse(screen.isFinishing());
        // The button still shows its start label, so no mode 1 answer was posted while the screen
        // stayed open.
        assertEquals("设置PIN码", demoText());
    }


    @Test
    public void checkPinShowsTheTriesLeftThenTakesTheRightPin() {
        startDemo(2, true);
        clickField(demo, "button");
        InputPinActivity screen = next(InputPinActivity.class);
        // Entering the sixth digit submits without a confirm click; a wrong PIN leaves the screen
        // open with 5 tries shown.
        keyIn(screen, "123456");
        assertEquals(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入5次", toast());
        assertFalse(screen.isFinishing());
        // Six deletes empty the field before the right PIN is keyed in.
        for (int i = 0; i < 6; i++) {
            clickField(screen, "btn_dell");
        }
        keyIn(screen, "666666");
        assertEquals(answer(2, ResultCodeConstant.SAR_OK), demoAnswer(2));
        assertTrue(screen.isFinishing());
        pausesWithoutAlarm(screen);
    }

    @Test
    public void checkPinLocksAfterTheLastWrongTry() {
        startDemo(2, true);
        clickField(demo, "button");
        InputPinActivity screen = next(InputPinActivity.class);
        // Counts down 5, 4, 3, 2, 1 and then clears the field each round; that makes five wrong
        // tries with toasts, and the sixth wrong try below locks the PIN.
        for (int left = 5; left > 0; left--) {
            keyIn(screen, "123456");
            assertEquals(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入" + left + "次", toast());
            for (int i = 0; i < 6; i++) {
                clickField(screen, "btn_dell");
            }
        }
        keyIn(screen, "123456");
        assertEquals("证书密码已锁定，请在24小时后重试！", toast());
        assertTrue(screen.isFinishing());
        // Once locked, even the right PIN 666666 answers SAR_PIN_LOCKED.
        assertEquals(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode(), verify("666666"));
    }

    @Test
    public void changePinReplacesTheOldPin() {
        startDemo(3, true);
        clickField(demo, "button");
        ChangePinActivity screen = next(ChangePinActivity.class);
        // Each field is tapped before its digits so that the keypad writes into that field.
        tap(screen, "oldPin");
        keyIn(screen, "666666");
        tap(screen, "newPin");
        keyIn(screen, "135790");
        tap(screen, "newPintoo");
        keyIn(screen, "135790");
        click(screen, "确认");
        assertEquals(answer(3, ResultCodeConstant.SAR_OK), demoAnswer(3));
        assertTrue(screen.isFinishing());
        pausesWithoutAlarm(screen);
        // After the change only the new PIN is checked, and it verifies with code 0.
        assertEquals(0, verify("135790"));
    }

    @Test
    public void changePinRefusesAWrongOldPinAndShowsTheTriesLeft() {
        startDemo(3, true);
        clickField(demo, "button");
        ChangePinActivity screen = next(ChangePinActivity.class);
        tap(screen, "oldPin");
        keyIn(screen, "123456");
        tap(screen, "newPin");
        keyIn(screen, "135790");
        tap(screen, "newPintoo");
        keyIn(screen, "135790");
        click(screen, "确认");
        // The wrong old PIN is refused before anything is written, so 666666 still verifies below.
        assertEquals(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入5次", toast());
        assertFalse(screen.isFinishing());
        assertEquals(0, verify("666666"));
        // the title bar's exit cancels and closes the screen
        clickField(screen, "exitButton");
        assertTrue(screen.isFinishing());
        pausesWithoutAlarm(screen);
    }

    @Test
    public void whiteListRefusesAnEmptyPhoneThenAnswersAPhoneNotOnTheList() {
        startDemo(4, true);
        clickField(demo, "button");
        CheckWhiteListActivity screen = next(CheckWhiteListActivity.class);
        // With the phone field empty the screen toasts and makes no server request.
        click(screen, "获取短信验证码");
        assertEquals("请输入手机号", toast());
        type(screen, "phone_tx", PHONE);
        click(screen, "获取短信验证码");
        // The phone is not on the server's white list, so the flow ends at once with that answer
        // and closes the screen.
        assertEquals(answer(4, ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST), demoAnswer(4));
        assertTrue(screen.isFinishing());
    }

    /** Forget PIN up to the confirm screen: phone on the white list, the SMS code it was sent. */
    private ForgetPinConfirmActivity passWhiteList(boolean wrongCodeFirst) {
        // The phone has to be on the list before the request, because the server decides when the
        // SMS code is asked for.
        server.whiteList.add(PHONE);
        startDemo(4, true);
        clickField(demo, "button");
        CheckWhiteListActivity whiteList = next(CheckWhiteListActivity.class);
        type(whiteList, "phone_tx", PHONE);
        click(whiteList, "获取短信验证码");
        long end = System.currentTimeMillis() + 20000;
        // Waits until the server has stored the code it sent; only then can the test type it in.
        while (server.lastSmsCode == null && System.currentTimeMillis() < end) {
            idle();
        }
        String smsCode = server.lastSmsCode;
        if (wrongCodeFirst) {
            // The wrong code is always the other of two fixed values: "000001" when the real code
            // is "000000", "000000" otherwise.
            type(whiteList, "edit_auth", smsCode.equals("000000") ? "000001" : "000000");
            click(whiteList, "确定");
            assertEquals(ResultCodeConstant.SAR_SMS_CODE_FAILURE.getResultDesc(), toast());
            assertFalse(whiteList.isFinishing());
        }
        type(whiteList, "edit_auth", smsCode);
        click(whiteList, "确定");
        // The right code opens the confirm screen and closes the white-list screen.
        ForgetPinConfirmActivity confirm = next(ForgetPinConfirmActivity.class);
        assertTrue(whiteList.isFinishing());
        return confirm;
    }

    @Test
    public void forgetPinPassesTheWhiteListAndTheConfirmThenSetsTheNewPin() {
        ForgetPinConfirmActivity confirm = passWhiteList(true);
        // Confirming opens the same SetPinDialogActivity that mode 1 uses, this time for the new
        // PIN.
        click(confirm, "确认");
        SetPinDialogActivity setPin = next(SetPinDialogActivity.class);
        tap(setPin, "firstPass");
        keyIn(setPin, "135790");
        tap(setPin, "secondPass");
        keyIn(setPin, "135790");
        click(setPin, "确认");
        // The new PIN is reported with the forget-PIN success code under mode 4, and the earlier
        // confirm screen is finished by then.
        assertEquals(answer(4, ResultCodeConstant.SAR_FORGET_PIN_SUCESS), demoAnswer(4));
        assertTrue(confirm.isFinishing());
        assertEquals(0, verify("135790"));
    }

    @Test
    public void forgetPinCancelledAtSetPinKeepsTheDefaultPin() {
        ForgetPinConfirmActivity confirm = passWhiteList(false);
        click(confirm, "确认");
        SetPinDialogActivity setPin = next(SetPinDialogActivity.class);
        ((View) ReflectionHelpers.getField(setPin, "closeImg")).performClick();
        idle();
        assertEquals(answer(4, ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE), demoAnswer(4));
        assertTrue(confirm.isFinishing());
        pausesWithoutAlarm(setPin);
        assertEquals(0, verify("666666"));
    }
}
