package com.renlelio.mkeysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;

/**
 * Demo start: one button runs set PIN, check PIN and change PIN in turn and shows each result.
 */
public class MainActivity extends Activity implements SetPinResultCallBack, CheckPinResultCallBack, ResetPinResultCallBack {

    Button button;
    PinManager client;
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        button = new Button(this);
        button.setText("设置PIN码");
        setContentView(button);
        client = ServiceFactoryImpl.initInstance(this).getAuthProvider();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == 1) {
                    client.setPin(MainActivity.this);
                } else if (mode == 2) {
                    client.checkPin(MainActivity.this);
                } else {
                    client.resetPin(MainActivity.this);
                }
            }
        });
    }

    private void show(PinResultVo pinResultVo) {
        button.setText(mode + ": " + pinResultVo.getResultCode() + " " + pinResultVo.getResultDesc());
        mode = mode % 3 + 1;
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
}
