/*
 * Diagnostic screen where each button runs one check and writes its outcome into its own TextView:
 * local connectivity, a server token request, two channel checks, a phone-shield network probe, a
 * listing of downloaded certificates, and a test signature. Most results arrive through callbacks.
 * The CFCAApplyHelper listeners are registered just before the call that fires them. The websocket
 * repair is the exception: it starts JWebSocketClientService, and its outcome comes back as a
 * broadcast to mReceiver, which onCreate registers and onDestroy unregisters. Account data such as
 * userId, the certificate marks under "UserNames" and the PIN are read from SPUtils on each click
 * rather than cached.
 */
package com.peltavio.ruizhengtong.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.R;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.peltavio.ruizhengtong.util.CFCAApplyCallBack;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.CFCAFunctionCallback;
import com.peltavio.ruizhengtong.util.LogUtils;
import com.peltavio.ruizhengtong.util.NetworkRequestUtil;
import com.peltavio.ruizhengtong.util.RSUtils;
import com.peltavio.ruizhengtong.util.SPUtils;
import com.peltavio.ruizhengtong.webSocket.JWebSocketClientService;
import com.google.gson.Gson;
import com.rentetia.security.bean.SM2Cipher;

public class TestFunctionActivity extends Activity {
    /**
     * Result labels, each bound once in onCreate and written only by its own button's handler or
     * by the broadcast receiver (txt2).
     */
    private TextView txt,txt0,txt1,txt2,txt3;
    private TextView txt4,txt5,txt6,txt7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        txt = findViewById(R.id.txt);
        txt0 = findViewById(R.id.txt0);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        txt6 = findViewById(R.id.txt6);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads connectivity fresh on every click, so the label reflects the state at the
                // moment of the press.
                boolean isNetConnection = isNetConnection();
                if (isNetConnection) {
                    txt0.setText("本机网络正常");
                }else{
                    txt0.setText("本机网络异常");
                }
            }
        });

        findViewById(R.id.btn0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests an app token and uses the reply only as a health probe: code 0 in the
                // parsed ReturnResultsInfo counts as the server being up, and any other code shows
                // the server's message.
                NetworkRequestUtil.getRequestAppToken(getApplicationContext(), new ReturnCallback() {
                    @Override
                    public void setReturnCallback(String httpResult) {
                        LogUtils.getInstance().i("httpResult","getRequestAppToken"+httpResult);
                        ReturnResultsInfo resultsInfo = new Gson().fromJson(httpResult, ReturnResultsInfo.class);
                        if (resultsInfo.getCode() == 0) {
                            txt0.setText("服务端正常");
                        }else{
                            txt0.setText("服务端异常："+resultsInfo.getMessage());
                        }
                    }
                });
            }
        });

        findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel check with argument "2"; whatever message comes back is shown as is in
                // txt1. The btn3 handler does the same with "1" into txt3.
                RSUtils.RS_ChannelCheck("2", new ReturnCallback() {
                    @Override
                    public void setReturnCallback(String httpResult) {
                        ReturnResultsInfo resultsInfo = new Gson().fromJson(httpResult, ReturnResultsInfo.class);
                        txt1.setText(resultsInfo.getMessage());
                        LogUtils.getInstance().i("httpResult","btnChannelCheck="+httpResult);
                    }
                });
            }
        });

        findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "reconnect" extra is handed to the service. Success or failure is not known
                // here; it is reported later by the IsConnect broadcast that mReceiver turns into
                // the txt2 text.
                Intent startSIntent = new Intent(TestFunctionActivity.this, JWebSocketClientService.class);
                startSIntent.putExtra("reconnect",true);
                startService(startSIntent);
            }
        });

        findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSUtils.RS_ChannelCheck("1", new ReturnCallback() {
                    @Override
                    public void setReturnCallback(String httpResult) {
                        ReturnResultsInfo resultsInfo = new Gson().fromJson(httpResult, ReturnResultsInfo.class);
                        txt3.setText(resultsInfo.getMessage());
                        LogUtils.getInstance().i("httpResult","btnChannelCheck="+httpResult);
                    }
                });
            }
        });

        findViewById(R.id.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before start so the onCFCAStar result reaches this
                // screen. Only onCFCAStar is acted on; the other callbacks are left empty.
                CFCAApplyHelper.setOnClickListener(new CFCAApplyCallBack() {
                    @Override
                    public void onCFCAApply(CFCAGetCrtInfo cfcaGetCrtInfo) {

                    }

                    @Override
                    public void onCFCADelay(CFCAGetCrtInfo cfcaGetCrtInfo) {

                    }

                    @Override
                    public void onCFCARecoveryCert(CFCAGetCrtInfo cfcaGetCrtInfo) {

                    }

                    @Override
                    public void onCFCASwitchCertificate(String s) {

                    }

                    @Override
                    public void onCFCAStar(StarInfo starInfo) {
                        // 200 is the code treated as success. Otherwise the code and message are
                        // shown joined by "&&&", e.g. code 500 with msg "x" gives "…500&&&x".
                        if (starInfo.getCode()==200) {
                            txt4.setText("手机盾网络正常");
                        }else{
                            txt4.setText("手机盾网络异常："+starInfo.getCode()+"&&&"+starInfo.getMsg());
                        }
                    }

                    @Override
                    public void onCFCAResponseFaied(String s) {

                    }
                });
                CFCAApplyHelper.start(getApplicationContext());
            }
        });

        findViewById(R.id.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = SPUtils.get(getApplicationContext(),"userId","").toString();
                // Certificate marks are stored under "UserNames" as one comma-separated string.
                String caMarks = SPUtils.get(getApplicationContext(),"UserNames","").toString();
                LogUtils.getInstance().i("httpResult","getUserCertSerialNumbers().userId="+userId+"&&&caMarks="+caMarks);
                // Builds "mark/serial" pairs for marks that have a certificate. For example, marks
                // "a,b" where only b returns serial "S2" give "b/S2"; if both return serials "S1"
                // and "S2" the result is "a/S1,b/S2".
                StringBuffer buffer = new StringBuffer();
                if (!TextUtils.isEmpty(caMarks)) {
                    // A value without a comma is one mark and skips the split. An empty value
                    // skips both branches, leaving the buffer empty so the "no certificate" text
                    // is shown.
                    if (caMarks.contains(",")) {
                        String[] split = caMarks.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String serialNumber = CFCAApplyHelper.GetCert(split[i]);
                            if (!TextUtils.isEmpty(serialNumber)) {
                                if (!TextUtils.isEmpty(buffer.toString())) {
                                    buffer.append(","); //避免以,分隔的结果以,开头
                                }
                                buffer.append(split[i]+"/"+serialNumber);
                            }
                        }
                    } else {//单个
                        String serialNumber = CFCAApplyHelper.GetCert(caMarks);
                        if (!TextUtils.isEmpty(serialNumber)) {
                            buffer.append(caMarks+"/"+serialNumber);
                        }
                    }
                }
                // TextUtils.isEmpty takes any CharSequence, so the StringBuffer is checked
                // directly without toString.
                if (!TextUtils.isEmpty(buffer)) {
                    txt5.setText("已下载证书:"+buffer);
                }else{
                    txt5.setText("当前账号下没有已下载证书");
                }
            }
        });

        findViewById(R.id.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    String userId = SPUtils.get(getApplicationContext(),"userId","").toString();
                    String caMarks = SPUtils.get(getApplicationContext(),"UserNames","").toString();
                    LogUtils.getInstance().i("httpResult","getUserCertSerialNumbers().userId="+userId+"&&&caMarks="+caMarks);
                    // Unlike btn5, this keeps only the first mark that has a certificate (the loop
                    // breaks there), so the buffer holds at most one mark. For example, "a,b,c"
                    // with certificates for b and c yields "b".
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(caMarks)) {
                        if (caMarks.contains(",")) {
                            String[] split = caMarks.split(",");
                            for (int i = 0; i < split.length; i++) {
                                String serialNumber = CFCAApplyHelper.GetCert(split[i]);
                                if (!TextUtils.isEmpty(serialNumber)) {
                                    buffer.append(split[i]);
                                    break;
                                }
                            }
                        } else {//单个
                            String serialNumber = CFCAApplyHelper.GetCert(caMarks);
                            if (!TextUtils.isEmpty(serialNumber)) {
                                buffer.append(caMarks);
                            }
                        }
                    }else{
                        txt6.setText("当前账号下没有已下载证书");
                    }
                    if (!TextUtils.isEmpty(buffer.toString())) {
                        String bsloginname = SPUtils.get(getApplicationContext(),"bsloginname","").toString();
                        // Registered before P7_detached so the signing outcome is delivered here.
                        // CFCARequest receives the signed result, but only a success message is
                        // displayed.
                        CFCAApplyHelper.setOnFunctionClickListener(new CFCAFunctionCallback() {
                            @Override
                            public void CFCARequest(String p7Request) {
                                txt6.setText("证书签名成功");
                            }

                            @Override
                            public void CFCAResponseFaied(String s) {
                                txt6.setText("证书签名失败："+s);
                            }

                            @Override
                            public void CFCADelete(String code) {

                            }

                            @Override
                            public void CFCASM2CipherRequest(SM2Cipher sm2Cipher) {

                            }
                        });
                        // Signs with the single mark collected above, passing "1111" as the data,
                        // with the PIN stored under "pin". The result arrives through the callback
                        // registered just before.
                        CFCAApplyHelper.P7_detached(buffer.toString(),"1111", SPUtils.get(getApplicationContext(),"pin","").toString());//调用了证书签名方法
                    }else{
                        txt6.setText("当前账号下没有已下载证书");
                    }
            }
        });

        // The action added here is the same one mReceiver compares against, so the receiver reacts
        // only to the websocket status broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.peltavio.ruizhengtongapp.IsConnect");
        // From Android 13 a runtime-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older versions use the plain
        // overload, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 验证初始化，登录，下载证书
     * @return false表示上面条件不满足，并提示应当执行什么操作
     */
    private boolean isInitializeAndLoginAndDownCert() {
        // Checks preconditions in a fixed order: SDK context present, then the login flag, then
        // stored marks, then at least one mark with a certificate. It stops at the first failure
        // and writes the matching prompt into txt5.
        boolean isCertOk;
        // RSUtils.context is used instead of this activity, so the check depends on that static
        // being set elsewhere; null is reported as missing SDK initialization.
        if (RSUtils.context != null) {
            Object login = SPUtils.get(RSUtils.context, "login", false);
            // equals(true) compares against a boxed Boolean, so only a stored Boolean true passes;
            // a missing key yields the default false.
            if (login.equals(true)) {
                String userId = SPUtils.get(RSUtils.context, "userId","").toString();
                String caMarks = SPUtils.get(RSUtils.context, "UserNames","").toString();
                if (!TextUtils.isEmpty(caMarks)) {
                    if (caMarks.contains(",")) {
                        String[] split = caMarks.split(",");
                        // The loop does not break, but the result is the same: any single mark
                        // with a non-empty certificate makes this true.
                        isCertOk = false;
                        for (int i = 0; i < split.length; i++) {
                            String cert = CFCAApplyHelper.GetCert(split[i]);
                            if (!TextUtils.isEmpty(cert)) {
                                isCertOk = true;
                            }
                        }
                        if (isCertOk) {
                            return true;
                        } else {
                            txt5.setText("请先下载证书");
                            return false;
                        }
                    } else {
                        String cert = CFCAApplyHelper.GetCert(caMarks);
                        if (!TextUtils.isEmpty(cert)) {
                            return true;
                        } else {
                            txt5.setText("请先下载证书");
                            return false;
                        }
                    }
                } else {
                    txt5.setText("请先下载证书");
                    return false;
                }
            } else {
                txt5.setText("请先登录");
                return false;
            }
        } else {
            txt5.setText("请先进行SDK初始化");
            return false;
        }
    }

    /**
     * 判断本机网络正常不
     */
    public boolean isNetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network (for example with all radios off) counts as disconnected.
        if(activeNetworkInfo == null){
            return false;
        }else {
            // Both checks must hold. A network that exists but is still connecting or suspended
            // returns false.
            return activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate so the receiver does not outlive the
        // activity.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * 广播，用来接收websocket是否连接的状态
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.peltavio.ruizhengtongapp.IsConnect".equals(intent.getAction())) {
                // A broadcast without the "isConnect" extra falls back to false and is shown as a
                // failed repair.
                boolean isConnect = intent.getBooleanExtra("isConnect", false);
                if (isConnect) {
                    txt2.setText("修复成功");
                }else{
                    txt2.setText("修复失败");
                }
            }
        }
    };
}
