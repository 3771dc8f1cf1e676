package com.renlelio.mkeysdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.renlelio.mkey.sof.cert.PinManager;

/**
 * None of these fields are used by onCreate.
 */
public class MainActivity extends Activity {

    Button button;
    PinManager client;
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
