/*
 * A dialog-style confirmation screen lists the serial numbers of the certificates about to be
 * deleted and hands the confirm tap back to the caller. The caller first stores a certificate
 * holder and a callback in static fields through setOnClickListenerCallBack, then starts the
 * activity, and onCreate reads both. onCreate builds the whole view tree in code, fills the list
 * from the stored holder, and wires the confirm button to the callback and the close icon to
 * finish. The static instance and manager fields let closeActivity reach the screen from outside.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlelio.mkey.sof.activity.commonactivity.AbstractSpinerAdapter;
import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.ShowConfirmCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除证书前的确认页面
 */
public class ForgetPinConfirmActivity extends Activity {
    /**
     * Static, so it is shared by every instance and keeps the value from the last
     * setOnClickListenerCallBack call; it must be set before the screen is shown, because the
     * confirm button calls it without a null check.
     */
    private static ShowConfirmCallBack showConfirmCallBack;
    /**
     * Holds the most recently created instance; closeActivity works on it, and generateContextView
     * reads it for the list margins.
     */
    private static Activity instance;
    private static ActivtyManager activtyManager;
    private RelativeLayout mainRL;// 主体布局layout
    private LinearLayout contentLL;// 内容布局layout
    private RelativeLayout subContentRL;// 提示和关闭按钮布局layout
    private TextView tvSubContent;// 提示字样
    private ImageView close_img;// 关闭按钮
    private Button submitBun;// 确认按钮
    private TextView tipText;
    private String code;
    private ListView certListView;// 用户证书列表
    private ScrollView certScrollView;// 证书滚动容器
    private List<String> userNames = new ArrayList<String>();// 证书序列号列表
    /**
     * Also static and set with the callback; when it is null the list is simply left empty.
     */
    private static UserCert userCert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestWindowFeature has to run before any content is set, which is why it comes ahead
        // of super.onCreate and generateContextView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onCreate(savedInstanceState);
        activtyManager = ActivtyManager.getInstance();
        activtyManager.pushOneActivity(this);
        // Must be assigned before generateContextView, because the list margins there are computed
        // with this static reference.
        instance = this;
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while
        // certificate serials are shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        generateContextView();
        mainRL.setBackgroundColor(LayoutUtil.transparentColor);
        if (userCert != null) {
            // Builds one label per certificate, in list order, for example "证书序列号: " followed by
            // the serial of each CertInfo.
            for (int i = 0; i < userCert.getCertList().size(); i++) {
                userNames.add("证书序列号: " + ((CertInfo) userCert.getCertList().get(i)).getSerial());
            }
        }
        // The adapter class is abstract, so an empty anonymous subclass is needed to create it.
        AbstractSpinerAdapter abstractSpinerAdapter = new AbstractSpinerAdapter(ForgetPinConfirmActivity.this) {
        };
        // Passes selection index 0; with no certificates the adapter clamps it to size minus one,
        // so 0 becomes -1.
        abstractSpinerAdapter.refreshData(userNames, 0);
        certListView.setAdapter(abstractSpinerAdapter);
        submitBun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen does not finish itself here; the callback gets this activity and
                // decides what happens next.
                showConfirmCallBack.confirmCallBack(ForgetPinConfirmActivity.this);
            }
        });
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the screen; the confirm callback is never told about it.
                ForgetPinConfirmActivity.this.finish();
            }
        });
    }


    /**
     * Must be called before the activity is started; both values stay in static fields until the
     * next call replaces them.
     */
    public static void setOnClickListenerCallBack(UserCert userCer, ShowConfirmCallBack showConfirm) {
        showConfirmCallBack = showConfirm;
        userCert = userCer;
    }

    /**
     * Builds the hierarchy mainRL, then contentLL holding the title row (title and close icon),
     * the prompt text, the certificate list and the confirm button, then sets it as the content
     * view.
     */
    private void generateContextView() {
        // 内容主体
        mainRL = new RelativeLayout(this);
        RelativeLayout.LayoutParams mainRL_lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainRL.setLayoutParams(mainRL_lp);
        mainRL.setGravity(Gravity.CENTER_VERTICAL);
        // 内容块
        contentLL = new LinearLayout(this);
        RelativeLayout.LayoutParams contentLL_lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves 30dp on each side so the dialog card does not touch the screen edges.
        contentLL_lp.setMargins(LayoutUtil.dip2px(this, 30), 0,
                LayoutUtil.dip2px(this, 30), 0);
        contentLL.setLayoutParams(contentLL_lp);
        String img1 = "";
        Drawable dialogShape = LayoutUtil.getDialogShape(this, img1);
        contentLL.setBackgroundDrawable(dialogShape);
        contentLL.setOrientation(LinearLayout.VERTICAL);
        // 标题layout
        subContentRL = new RelativeLayout(this);
        LinearLayout.LayoutParams subContentRL2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subContentRL2.setMargins(LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10),
                LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 10));
        subContentRL.setLayoutParams(subContentRL2);
        subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
        // 标题
        tvSubContent = new TextView(this);
        RelativeLayout.LayoutParams tvSubContent_lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvSubContent.setLayoutParams(tvSubContent_lp);
        tvSubContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvSubContent.setText("提示");
        tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvSubContent.setTextColor(Color.parseColor("#000000"));
        subContentRL.addView(tvSubContent);
        // 关闭按钮
        close_img = new ImageView(this);
        RelativeLayout.LayoutParams tuichu_lp = new RelativeLayout.LayoutParams(
                LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
        // The 15dp close icon is pinned to the right of the title row and sits over the right end
        // of the centered title.
        tuichu_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close_img.setLayoutParams(tuichu_lp);
        BitmapDrawable tuichuAlert = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
        close_img.setBackgroundDrawable(tuichuAlert);
        subContentRL.addView(close_img);
        contentLL.addView(subContentRL);
        // 提示文字
        tipText = new TextView(this);
        // LayoutParams here is LinearLayout.LayoutParams because of the import, which matches the
        // vertical contentLL parent.
        LayoutParams loginMidV_lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        loginMidV_lp.setMargins(LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 16), LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 6));
        tipText.setLayoutParams(loginMidV_lp);
        tipText.setFocusable(true);
        tipText.setBackgroundDrawable(null);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(LayoutUtil.dip2px(this, 10), 0, 0, 0);
        tipText.setText("将要删除以下证书，是否继续操作？");
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tipText.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        tipText.setHintTextColor(Color.parseColor("#959BB4"));
        contentLL.addView(tipText);
        // 证书列表
        LinearLayout.LayoutParams certListViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // this.instance reads the static field, which onCreate has already set to this activity,
        // so the context is the same.
        certListViewParams.setMargins(LayoutUtil.dip2px(this.instance, 36), LayoutUtil.dip2px(this.instance, 10), LayoutUtil.dip2px(this.instance, 36), LayoutUtil.dip2px(this.instance, 10));
        certListView = new ListView(this);
        certListView.setLayoutParams(certListViewParams);
        certListView.setVerticalScrollBarEnabled(true);
        contentLL.addView(certListView);
        // 确认按钮
        submitBun = new Button(this);
        submitBun.setText("确认");
        submitBun.setTextColor(Color.parseColor("#ffffff"));
        submitBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        submitBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this,
                ""));
        LayoutParams validateBtn_lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(this, 50));
        validateBtn_lp.setMargins(LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20),
                LayoutUtil.dip2px(this, 10));
        submitBun.setLayoutParams(validateBtn_lp);
        contentLL.addView(submitBun);
        mainRL.addView(contentLL);
        setContentView(mainRL);
    }

    /**
     * Does nothing until an instance has been created; otherwise it hands the last created
     * instance to the manager's popOneActivity.
     */
    public static void closeActivity() {
        if (activtyManager != null && instance != null) {
            activtyManager.popOneActivity(instance);
        }
    }
}
