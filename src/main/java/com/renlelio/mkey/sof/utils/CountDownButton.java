/*
 * Button that disables itself and shows a countdown for 60 seconds after startCountDown, then
 * restores its label and becomes clickable again.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取短信验证码按钮：60秒倒计时期间不可点击
 */
public class CountDownButton extends Button {

    private static final long TOTAL = 60 * 1000;

    public CountDownButton(Context context) {
        super(context);
    }

    public void startCountDown() {
        setEnabled(false);
        // Ticks every 1000 ms over 60000 ms. Each tick shows the whole seconds left using integer
        // division, so 45500 ms left displays as 45.
        new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Resetting the label before re-enabling means the button never sits clickable
                // while still showing a countdown.
                setText("获取短信验证码");
                setEnabled(true);
            }
        }.start();
    }
}
