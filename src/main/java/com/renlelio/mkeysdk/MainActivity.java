/*
 * A single-screen Android activity that drives the PIN manager from one button and shows each
 * callback result on that button's label. mode is the shared state: the click handler reads it to
 * choose the PIN call, and show() prints it and then advances it. Because of that order, the cycle
 * moves on only after a result comes back.
 */
package com.renlelio.mkeysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.entity.ForgetPinResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

/**
 * Demo start: one button runs set PIN, check PIN and change PIN in turn and shows each result.
 * Extras: "businessUserName", "businessNo", "appToken" initialize the SDK first (its result shows
 * as mode 0); "mode" picks the first step, 4 = forget PIN.
 */
public class MainActivity extends Activity implements SetPinResultCallBack, CheckPinResultCallBack, ResetPinResultCallBack,
        ForgetPinResultCallBack, InitializeCallBack {

    Button button;
    PinManager client;
    /**
     * 1 means set, 2 check, 3 reset, and any other value forget. It is replaced in onCreate by the
     * "mode" extra when one is present.
     */
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button = new Button(this);
        button.setText("设置PIN码");
        setContentView(button);
        // Assigned before the listener is attached, so client already exists by the time any click
        // can arrive.
        client = ServiceFactoryImpl.initInstance(this).getPinManager();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    client.setPin(MainActivity.this);
                } else if (mode == 2) {
                    client.checkPin(MainActivity.this);
                } else if (mode == 3) {
                    client.resetPin(MainActivity.this);
                } else {
                    client.forgetPin(MainActivity.this);
                }
            }
        });
        Intent intent = getIntent();
        // When the extra is absent, the current value 1 is kept as the default.
        mode = intent.getIntExtra("mode", mode);
        // Only businessUserName gates initialization. businessNo and appToken are passed along
        // even when they are null.
        if (intent.getStringExtra("businessUserName") != null) {
            MKeyFactory.getMKeyWithPinInstance().setContext(this).initialize(intent.getStringExtra("businessUserName"),
                    intent.getStringExtra("businessNo"), intent.getStringExtra("appToken"));
        }
    }

    private void show(ResultVo resultVo) {
        button.setText(mode + ": " + resultVo.getResultCode() + " " + resultVo.getResultDesc());
        // Advances 1→2→3→1. From forget mode 4 it gives 4 % 3 + 1 = 2, so after a forget result
        // the next click checks the PIN. The label shows the mode from before the advance.
        mode = mode % 3 + 1;
    }

    @Override
    public void initializeCallBack(ResultVo resultVo) {
        // Leaves mode untouched, so an initialization result does not advance the cycle.
        button.setText("0: " + resultVo.getResultCode() + " " + resultVo.getResultDesc());
    }

    @Override
    public void setPinResultCallBack(Context mContext, PinResultVo pinResultVo) {
        show(pinResultVo);
    }

    @Override
    public void checkPinResultCallBack(Context mContext, PinResultVo pinResultVo) {
        show(pinResultVo);
    }

    @Override
    public void callBackResetPin(Context ctx, PinResultVo pinResultVo) {
        show(pinResultVo);
    }

    @Override
    public void forgetPinResultCallBack(ForgetPinResultVo forgetPinResultVo) {
        show(forgetPinResultVo);
    }
}
