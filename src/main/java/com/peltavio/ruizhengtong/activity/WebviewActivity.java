/*
 * Hosts one web page, given by the webUrl intent extra, in a WebView and connects it to native
 * network checks. onCreate sizes a spacer view to the status bar, configures the WebView, clears
 * cookies, loads the page, exposes JsInteration to scripts under the name android, and registers a
 * receiver for connection-status broadcasts. Page scripts call JsCallJava with an action name, and
 * the matching branch runs an RSUtils check. The branch answers by loading a javascript: URL that
 * calls appCheckCallback with JSON built by returnResultJSON. webViewClient filters navigation,
 * and cookies are cleared again on the go-back action, in onViewClicked and in onDestroy.
 */
package com.peltavio.ruizhengtong.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.peltavio.ruizhengtong.Info.JsCallJavaInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.R;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.peltavio.ruizhengtong.util.LogUtils;
import com.peltavio.ruizhengtong.util.RSUtils;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebviewActivity 网页加载
 */
public class WebviewActivity extends Activity {

    /**
     * Status bar color, passed unchanged to setStatusBarColor in onCreate on API 21 and up, as an
     * ARGB int.
     */
    public static final int STATUS = -15699713;

    /**
     * Only touched on the main thread; callbacks that arrive on other threads post their loadUrl
     * calls through runOnUiThread.
     */
    WebView mWebView;

    /**
     * Spacer at the top of the layout whose height onCreate sets to the status bar height, because
     * setDarkMode lets content draw under the bar.
     */
    View viewTop;
    /**
     * Filled from the "keysn" extra in onCreate and read again from the intent before each use in
     * onViewJSClicked and isLoadComplete.
     */
    private String keysn;

    /**
     * Broadcast receivers run onReceive on the main thread, so this one can call mWebView.loadUrl
     * directly without runOnUiThread.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() { // 接收WS连接状态广播
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, but the check keeps any other intent from
            // producing a callback.
            if ("com.peltavio.ruizhengtongapp.IsConnect".equals(intent.getAction())) {
                // A missing extra counts as false, so the page is told code 1 (failure).
                boolean isConnect = intent.getBooleanExtra("isConnect", false);
                // Result has the form javascript:appCheckCallback('<json>'), so the page's
                // callback receives the JSON as one single-quoted string argument.
                StringBuffer retunJs = new StringBuffer("javascript:");
                retunJs.append("appCheckCallback(\'");
                if (isConnect) {
                    String returnJson = returnResultJSON(0, "修复成功", "repairWebsocket");
                    retunJs.append(returnJson);
                } else {
                    String returnJson = returnResultJSON(1, "修复失败", "repairWebsocket");
                    retunJs.append(returnJson);
                }
                retunJs.append("\')");

                mWebView.loadUrl(retunJs.toString());

                return;
            }
        }
    };

    /**
     * Holds the CookieManager singleton fetched in onCreate; later code calls
     * CookieManager.getInstance() again, which returns the same instance.
     */
    private CookieManager cookieManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*************************状态栏设置************************/
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before this call, because the framework rejects
        // window features requested after the content view is set.
        setContentView(R.layout.activity_webview);

        // On API 23 and up this adds SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so the page would sit under
        // the status bar without the spacer sized below.
        setDarkMode(this);

        viewTop = findViewById(R.id.view_top);
        // The cast requires view_top's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        // getStatusBarHeight returns 0 when the system dimension is missing, which collapses the
        // spacer.
        layoutParams.height = getStatusBarHeight(WebviewActivity.this);
        viewTop.setLayoutParams(layoutParams);

        //设置状态栏背景色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent status flag is cleared, hence these two calls first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(STATUS);
        }
        /*************************状态栏设置************************/

        mWebView = findViewById(R.id.mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 支持js脚本语言
        webSettings.setDatabaseEnabled(false);//禁用数据库存储
        webSettings.setDomStorageEnabled(true);//启用支持javascriptlocal storage和session storage的DOM storage API接口。
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); ///提高渲染等级
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  //不使用缓存
        webSettings.setSavePassword(false); //不保存表单密码
        webSettings.setAllowFileAccess(false);  //禁止访问本地文件
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //禁止混合内容
        }

        webSettings.setUseWideViewPort(true); //大部分网页需要自己缩放，这可让WebView支持缩放
        webSettings.setLoadWithOverviewMode(true); //应用可调整缩放的WebView，缩放至屏幕的大小

        // webViewClient is an instance field initializer, so it already exists when onCreate runs.
        mWebView.setWebViewClient(webViewClient);

        try {
            cookieManager = CookieManager.getInstance();
            // Any exception is only printed, so startup continues even if this first cookie clear
            // fails.
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also read again in shouldOverrideUrlLoading, where its host decides which links stay
        // inside this WebView.
        String webUrl = getIntent().getStringExtra("webUrl");

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(WebviewActivity.this);
        }

        // Same singleton as cookieManager; cookies are accepted from here on, and anything left is
        // removed before the page loads.
        CookieManager cookieManager1 = CookieManager.getInstance();
        cookieManager1.setAcceptCookie(true);
        cookieManager1.removeAllCookie();//移除

        CookieSyncManager.createInstance(WebviewActivity.this).sync(); // API 21+ 未创建时 getInstance 会抛异常

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false); //不阻止加载网络图片
        // Denies every permission request the page makes and leaves JavaScript alerts to the
        // default handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request){
                request.deny();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebView.loadUrl(webUrl);
        // 添加JS交互接口
        mWebView.addJavascriptInterface(new JsInteration(), "android");

        IntentFilter mIntent = new IntentFilter();
        mIntent.addAction("com.peltavio.ruizhengtongapp.IsConnect"); // 只接收连接状态广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists from API 33, so only there is the receiver limited to
            // broadcasts from this app; older versions use the plain overload.
            registerReceiver(mReceiver, mIntent, Context.RECEIVER_NOT_EXPORTED); // 注册广播，仅接收本应用的广播
        } else {
            registerReceiver(mReceiver, mIntent); // 注册广播
        }

        keysn = getIntent().getStringExtra("keysn");
    }

    /*
     * **************************状态栏设置**************************
     */

    public static void setDarkMode(Activity activity) {
        // Passing false to both vendor helpers clears their dark-icon flag, so status bar icons
        // stay light on the colored bar.
        setMIUIStatusBarDarkIcon(activity, false);
        setMeizuStatusBarDarkIcon(activity, false);
        //添加Flag把状态栏设为可绘制模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR the platform keeps light icons; the layout
            // flag makes content extend under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Mirror of setDarkMode: sets the vendor dark-icon flags and adds
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark icons on API 23 and up.
     */
    public static void setLightMode(Activity activity) {
        setMIUIStatusBarDarkIcon(activity, true);
        setMeizuStatusBarDarkIcon(activity, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Uses reflection because the flag and setExtraFlags exist only on some vendor windows; on
     * other devices the lookup throws and the empty catch turns this into a no-op.
     */
    private static void setMIUIStatusBarDarkIcon(Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags(value, mask) changes only the bits in mask, so passing darkModeFlag as
            // mask with either darkModeFlag or 0 sets or clears just that bit.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * Toggles one bit in a vendor field of the window attributes through reflection; devices
     * without these fields throw, and the catch makes the call a no-op.
     */
    private static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so getInt takes null instead of an instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: value 0b0100 with bit 0b0001 becomes 0b0101 when dark is true; with dark
            // false, value 0b0101 goes back to 0b0100.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // setAttributes makes the window apply the modified params; changing the field alone
            // does not update the display.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // 获得状态栏高度的资源ID
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // 根据资源ID获取响应的尺寸值
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /*
     * **************************状态栏设置**************************
     */

    /*
     * **************************Webview**************************
     */

    public void onViewJSClicked(View view) {
        keysn = getIntent().getStringExtra("keysn");
        mWebView.loadUrl("javascript:stampByKeySn(" + toJsString(keysn) + ")");
    }

    /**
     * 将字符串转为JS单引号字符串字面量
     */
    private static String toJsString(String value) {
        // String.valueOf turns null into the four characters "null", so the result is never empty
        // quotes for a missing value.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }

    /**
     * Decides for each navigation whether it stays in this WebView, goes to another app, or is
     * reloaded with extra headers; returning true means the WebView does not load the URL itself.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // 这个方法在API 24后废弃了，但只废弃了调用的方法，回调接口没被废弃
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.getInstance().i("httpResult","shouldOverrideUrlLoading=="+url);
            // Returning false leaves a null URL to the WebView's default handling.
            if (url == null) return false;

            // Matches the payment host anywhere in the URL, not only as a prefix.
            if(url.contains("https://wx.tenpay.com")){ //判断为H5微信支付

                Map<String, String> extraHeaders = new HashMap<>();
                // 添加Referer到 header
                extraHeaders.put("Referer", "http://pay.referer.example");
                // Loads the URL itself with a Referer header and returns true, so the WebView does
                // not also load it again without the header.
                view.loadUrl(url, extraHeaders);
                referer = url; //将referer保存
                return true;
            }

            // startActivity throws when no installed app handles the scheme; the catch then
            // returns false and lets the WebView try the URL itself.
            try {
                // 处理微信发起支付
                if(url.startsWith("weixin://") //微信分享或支付
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮件
                        || url.startsWith("tel:") //电话
                ){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebviewActivity.this.startActivity(intent);
                    return true;
                }
            }catch (Exception e){//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return false;
            }

            // Links to any host other than the webUrl host leave the WebView; TextUtils.equals
            // treats two null hosts as equal, so they stay.
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("webUrl")).getHost())) {
                try { //其他站点交给系统浏览器, 不在带JS接口的WebView里打开
                    // Failures to open the external app are ignored, and true is still returned,
                    // so the current page stays as it is.
                    WebviewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
            // Same-host links are loaded explicitly in this WebView, and true stops a second
            // default load.
            mWebView.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtils.getInstance().i("httpResult","onPageFinished=="+url);
        }
    };

    /**
     * Prints and logs every match of the pattern in url; the pattern matches any run of ']'
     * characters (possibly none) followed by '>', so each '>' yields a match.
     */
    static void doCheckUrl(String url) {
        Pattern p = Pattern.compile("]*>");
        Matcher m_html = p.matcher(url);
        while (m_html.find()) {
            System.out.println("+" +url.substring(m_html.start(), m_html.end()));
            LogUtils.getInstance().i("httpResult","doCheckUrl=="+url.substring(m_html.start(), m_html.end()));
        }
    }

    /**
     * JavaScript交互接口
     */
    public class JsInteration{
        @JavascriptInterface
        public String JsCallJava(String action) {
            // 提供给JS调用的方法
            LogUtils.getInstance().i("httpResult","JsCallJava="+action);
            // Unmatched actions fall through with no effect, and every handled or unhandled action
            // returns the same fixed string to the script.
            switch (action) {
                case "contactService": // 联系客服
                    Intent intent = new Intent();
                    intent.setAction("contactService");
                    // Sends the broadcast before finish, so the request is already out when the
                    // activity closes.
                    sendBroadcast(intent);
                    finish();
                    break;
                case "serverNetCheck": // 服务器网络检测
                    // The callback may arrive on any thread; runOnUiThread below works from all of
                    // them.
                    RSUtils.RS_ServerNetCheck(getApplicationContext(), new ReturnCallback() {
                        @Override
                        public void setReturnCallback(String resultJson) {
                            StringBuffer retunJs = new StringBuffer("javascript:");
                            retunJs.append("appCheckCallback(\'");
                            ReturnResultsInfo info = new Gson().fromJson(resultJson, ReturnResultsInfo.class);
                            // Only code 0 gets the success text; any other code keeps its value
                            // but gets the generic failure message, not the message from RSUtils.
                            if(info.getCode() == 0) {
                                String returnJson = returnResultJSON(info.getCode(), "服务端网络正常", "serverNetCheck");
                                retunJs.append(returnJson);
                            } else {
                                String returnJson = returnResultJSON(info.getCode(), "请求失败", "serverNetCheck");
                                retunJs.append(returnJson);
                            }
                            retunJs.append("\')");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(retunJs.toString());
                                }
                            });

                        }
                    });
                    break;
                case "localNetCheck": // 本机网络检测
                    StringBuffer retunJs = new StringBuffer("javascript:");
                    retunJs.append("appCheckCallback(\'");
                    // This check answers synchronously with a boolean, mapped to code 0 (normal)
                    // or 1 (abnormal).
                    if(RSUtils.RS_LocalNetCheck(getApplicationContext())) {
                        String returnJson = returnResultJSON(0, "本机网络正常", "localNetCheck");
                        retunJs.append(returnJson);
                    } else {
                        String returnJson = returnResultJSON(1, "本机网络异常", "localNetCheck");
                        retunJs.append(returnJson);
                    }
                    retunJs.append("\')");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(retunJs.toString());
                        }
                    });
                    break;
                case "repairWebsocket": // 修复websocket检测
                    RSUtils.RS_RepairWebsocket();
                    // Each call creates a new Timer with its own thread, and the re-check runs
                    // 30000 ms (30 s) after the repair request.
                    Timer timer = new Timer();
                    // 30秒后重新检测websocket
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            RSUtils.RS_WebsocketCheck(new ReturnCallback() {
                                @Override
                                public void setReturnCallback(String resultJson) {
                                    StringBuffer retunJs = new StringBuffer("javascript:");
                                    retunJs.append("appCheckCallback(\'");
                                    ReturnResultsInfo info = new Gson().fromJson(resultJson, ReturnResultsInfo.class);
                                    // Unlike serverNetCheck, this passes the code and message from
                                    // RSUtils through unchanged.
                                    String returnJson = returnResultJSON(info.getCode(), info.getMessage(), "repairWebsocket");
                                    retunJs.append(returnJson);
                                    retunJs.append("\')");

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.loadUrl(retunJs.toString());
                                        }
                                    });

                                }
                            });
                        }
                    },30000);
                    break;
                case "websocketCheck": // websocket检测
                    RSUtils.RS_WebsocketCheck(new ReturnCallback() {
                        @Override
                        public void setReturnCallback(String resultJson) {
                            StringBuffer retunJs = new StringBuffer("javascript:");
                            retunJs.append("appCheckCallback(\'");
                            ReturnResultsInfo info = new Gson().fromJson(resultJson, ReturnResultsInfo.class);
                            String returnJson = returnResultJSON(info.getCode(), info.getMessage(), "websocketCheck");
                            retunJs.append(returnJson);
                            retunJs.append("\')");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(retunJs.toString());
                                }
                            });

                        }
                    });
                    break;
                case "pushChannelCheck": //推送通道检测
                    RSUtils.RS_PushChannelCheck(new ReturnCallback() {
                        @Override
                        public void setReturnCallback(String resultJson) {
                            StringBuffer retunJs = new StringBuffer("javascript:");
                            retunJs.append("appCheckCallback(\'");
                            ReturnResultsInfo info = new Gson().fromJson(resultJson, ReturnResultsInfo.class);
                            String returnJson = returnResultJSON(info.getCode(), info.getMessage(), "pushChannelCheck");
                            retunJs.append(returnJson);
                            retunJs.append("\')");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(retunJs.toString());
                                }
                            });

                        }
                    });
                    break;
                case "shieldNetCheck": // shield网络检测
                    RSUtils.RS_ShieldNetCheck(getApplicationContext(), new ReturnCallback() {
                        @Override
                        public void setReturnCallback(String resultJson) {
                            StringBuffer retunJs = new StringBuffer("javascript:");
                            retunJs.append("appCheckCallback(\'");
                            ReturnResultsInfo info = new Gson().fromJson(resultJson, ReturnResultsInfo.class);
                            String returnJson = returnResultJSON(info.getCode(), info.getMessage(), "shieldNetCheck");
                            retunJs.append(returnJson);
                            retunJs.append("\')");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebView.loadUrl(retunJs.toString());
                                }
                            });
                        }
                    });

                    break;
                case "webViewGoBack": // 返回
                    // createInstance prepares cookie syncing on older APIs before the cookies are
                    // cleared and the activity closes.
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager.getInstance().removeAllCookie();
                    finish();
                    break;
                case "isLoadComplete": // 页面加载完成
                    // Posted to the main thread because loadUrl must run there and this method is
                    // called from the bridge thread.
                    runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                            keysn = getIntent().getStringExtra("keysn");

                            StringBuffer retunJs = new StringBuffer("javascript:");
                            retunJs.append("stampByYun(");
                            JSONObject parameter = new JSONObject();
                        try {
                            // org.json removes the key when put gets a null value, so a missing
                            // keysn extra leaves keySn out of the JSON.
                            parameter.put("keySn",keysn);
                            parameter.put("password","PASSWORD_PLACEHOLDER");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                            retunJs.append(toJsString(parameter.toString()));
                            retunJs.append(")");

                        mWebView.loadUrl(retunJs.toString());
                    }
                });
                    break;
            }
            return "调用JsCallJava成功";
        }
    }

    /**
     * 返回码、返回值和action做成json字符串返回给js
     * @param Code
     * @param message
     * @param action
     * @return
     */
    public static String returnResultJSON(int Code, String message, String action){
        // Copies code, message and action into a JsCallJavaInfo and serializes it with Gson, so
        // the JSON keys follow that class's fields. Example: (1, "本机网络异常", "localNetCheck") yields
        // one JSON object holding those three values.
        JsCallJavaInfo info = new JsCallJavaInfo();
        info.setCode(Code);
        info.setMessage(message);
        info.setAction(action);
        String resultJson = new Gson().toJson(info);
        LogUtils.getInstance().i("httpResult", "returnResultJSON="+resultJson);
        return resultJson;
    }

    /**
     * Takes a View so it can serve as a click handler; it clears cookies and closes the activity,
     * like the webViewGoBack action.
     */
    public void onViewClicked(View view) {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        finish();
    }

    /*
     * **************************webview**********************
     */

    /*
     * **************************系统**************************
     */
    String referer = "";

    @Override
    protected void onDestroy() {
        // Cookies are cleared here too, so they are removed however the activity ends.
        super.onDestroy();

        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        // 解绑广播
        if (mReceiver != null) {
            // Balances the single registerReceiver call in onCreate; without it the registered
            // receiver would leak the finished activity.
            unregisterReceiver(mReceiver);
        }
    }

    /*
     * **************************系统**************************
     */

}
