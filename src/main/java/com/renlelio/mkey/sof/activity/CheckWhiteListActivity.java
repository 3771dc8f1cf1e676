/*
 * Builds, entirely in code, a certificate-application screen: the user enters a mobile number,
 * requests an SMS code, types the six-digit code and confirms. Views and callbacks sit in static
 * fields, so the static methods startCountDown, success, wrong and closeActivity act on the
 * widgets of the most recently created instance. Outside code must set the callbacks first:
 * checkWhiteListCallBack directly, the other two through the setOnClickListenerCallBack overloads.
 * Otherwise a button press dereferences null. The phone button stores the number in whiteListInfo
 * and passes it to the phone callback. Confirm adds the code to the same object and passes it to
 * the verification callback.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;
import com.renlelio.mkey.sof.utils.CountDownButton;
import com.renlelio.mkey.sof.utils.StringUtil;

/**
 * 申请证书界面
 */
public class CheckWhiteListActivity extends Activity {
	private String phone;
	private String auth;
	/**
	 * A single object per screen collects the phone (set by the SMS button) and then the code (set
	 * by confirm), so the verification callback receives whichever number was last sent for a
	 * code, even if the field has been edited since.
	 */
	private WhiteListInfo whiteListInfo = new WhiteListInfo();
	private LinearLayout mainLL;
	private LinearLayout commonLL;
	private LinearLayout contentLL;
	private LinearLayout contentLL1;
	private LinearLayout subContentLL1;
	/**
	 * Static view fields are overwritten on every onCreate, so the static helpers always touch the
	 * latest screen's widgets.
	 */
	private static EditText phone_tx;
	private TextView tvTipTitle;
	private TextView tvTipContent1;
	private TextView tvTipContent2;
	private TextView tvTipContent3;
	private LinearLayout tipTitleLL;
	private ImageView ivTipTitle;
	private static TextView iv_dc;
	private ImageButton exitButton;
	protected CertManager certOperLogicService;
	/**
	 * Holds a CountDownButton (see generateContextView), which is why startCountDown can cast it.
	 */
	public static Button auth_bun;
	private static Button auth_bun1;
	private static Button confirmBun;
	public static EditText edit_auth;
	/**
	 * Has no setter; callers assign it directly, and the exit button calls it without a null
	 * check.
	 */
	public static CheckWhiteListCallBack checkWhiteListCallBack;
	private static VertificationCodeBack vertificationCodeBack;
	private static WhiteListPhoneCallBack whiteListPhoneCallBack;
	private static ActivtyManager activtyManager;
	private static Activity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = this.getWindow();
		// The no-title feature must be requested before any content is set; setContentView runs
		// only at the end of generateContextView, after this line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_NOT_FOCUSABLE lets the window take focus and therefore keyboard input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防截屏 
		activtyManager = ActivtyManager.getInstance();
		// Registering here is what lets closeActivity later pop this instance from the manager.
		activtyManager.pushOneActivity(this);
		instance = CheckWhiteListActivity.this;
		generateContextView();
		// Listeners are attached only after generateContextView, because the view fields are null
		// until it runs.
		phone_tx.addTextChangedListener(tw);
		edit_auth.addTextChangedListener(tw_auth);
		// 退出按钮
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ResultVo result = new ResultVo();
				// Code and description both come from the same user-cancel constant, so the caller
				// receives a consistent pair.
				result.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				result.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultDesc());
				checkWhiteListCallBack.checkWhiteListCallBack(result);
				CheckWhiteListActivity.this.finish();
			}
		});
		// 短信验证确定按钮
		confirmBun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String phone = phone_tx.getEditableText().toString();
				String auth = edit_auth.getEditableText().toString();
				// The number is checked again at confirm time. The code check passes only at
				// exactly six characters, because the length filter stops longer input; for
				// example "12345" gives the failure toast.
				if (!StringUtil.isMobileNO(phone)) {
					Toast.makeText(CheckWhiteListActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}else if(auth.length() < 6) {
					Toast.makeText(CheckWhiteListActivity.this, "短信验证码验证失败", Toast.LENGTH_SHORT).show();
				}else {
					whiteListInfo.setAuth(auth);
					// The activity itself is passed along so the callback has a Context and can
					// act on this screen.
					vertificationCodeBack.vertificationCodeBack(CheckWhiteListActivity.this, whiteListInfo);
				}
			}
		});
		// 短信验证按钮
		auth_bun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String phone = phone_tx.getEditableText().toString();
				if (!StringUtil.isMobileNO(phone)) {
					Toast.makeText(CheckWhiteListActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}else {
					whiteListInfo.setPhone(phone);
					// Only a number that passes isMobileNO is stored and handed on; an invalid one
					// just shows a toast.
					whiteListPhoneCallBack.whiteListPhoneCallBack(CheckWhiteListActivity.this,whiteListInfo);
				}
			}
		});
		// 短信验证按钮
		auth_bun1.setOnClickListener(new View.OnClickListener() {
			// This placeholder button is shown only while the phone field is empty, so pressing it
			// just prompts for a number.
			public void onClick(View v) {
				Toast.makeText(CheckWhiteListActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Static so callers can start the timer without a reference to the activity; it acts on the
	 * button of the latest instance.
	 */
	public static void startCountDown(){
		CountDownButton countDownBtn = (CountDownButton)auth_bun;
		countDownBtn.startCountDown();
	}
	
	/**
	 * Both setters share a name and are told apart by parameter type: this one sets the
	 * phone-number callback.
	 */
	public static void setOnClickListenerCallBack(WhiteListPhoneCallBack callBack) {
		whiteListPhoneCallBack = callBack;
	}

	/**
	 * Sets the callback that confirm uses to submit the number and code.
	 */
	public static void setOnClickListenerCallBack(VertificationCodeBack callBack) {
		vertificationCodeBack = callBack;
	}

	/**
	 * Swaps the two SMS buttons on each phone-field change: typing "1" hides the placeholder and
	 * shows the real button, and deleting back to empty reverses it. Exactly one of them is
	 * visible at a time.
	 */
	TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String phone = s.toString();
			if (!phone.isEmpty()) {
				auth_bun1.setVisibility(View.GONE);
				auth_bun.setVisibility(View.VISIBLE);
			} else {
				auth_bun.setVisibility(View.GONE);
				auth_bun1.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Runs on every code-field change: a length of exactly 6 calls success, and any other length,
	 * including 0 after deleting, calls wrong.
	 */
	TextWatcher tw_auth = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String auth = s.toString();
			if (auth.length() == 6) {
				success(CheckWhiteListActivity.this);
			}else {
				wrong(CheckWhiteListActivity.this);
			}
		}
	};

	/*
	 * 短信验证的动态效果
	 */
	public static void success(Context context) {

		// The drawable is looked up by the name "hint1" through LayoutUtil, the same image
		// generateContextView sets initially.
		BitmapDrawable drawable = LayoutUtil.getBitMapDrawable(context, "hint1");

		iv_dc.setBackgroundDrawable(drawable);
		iv_dc.setVisibility(View.VISIBLE);

		// Enabling confirm and giving it the blue selector happen together, so the button looks
		// active exactly when it can be clicked.
		confirmBun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(context,
				"#00aaef"));
		confirmBun.setEnabled(true);

	}
	/*
	 * 短信验证的动态效果
	 */
	public static void wrong(Context context) {
		// Any edit that leaves fewer than six characters shows the "hint2" image and disables
		// confirm.
		BitmapDrawable drawable = LayoutUtil.getBitMapDrawable(context, "hint2");

		iv_dc.setBackgroundDrawable(drawable);
		iv_dc.setVisibility(View.VISIBLE);

		confirmBun.setEnabled(false);
		confirmBun.setBackgroundDrawable(LayoutUtil.getButtonSelector2Shape(context));
	}

	/**
	 * 生成主界面上的各个布局，包括：标题布局、中部布局和底部布局
	 */
	private void generateContextView() {
		// Builds the view tree top-down: title bar, phone row, code row, confirm button, then the
		// tips. setContentView comes last, once every child has been added.
		mainLL = new LinearLayout(this);
		mainLL.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLL.setOrientation(LinearLayout.VERTICAL);

		// 显示标题栏
		commonLL = LayoutUtil.getCommonTitleLayout(this, "申请证书",
				"#00aaef");
		exitButton = LayoutUtil.getCommonButtonFinish(this, "申请证书",
				"#00aaef");
		mainLL.addView(commonLL);

		// 中部布局
		contentLL = new LinearLayout(this);
		LayoutParams contentLP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLP.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 30), LayoutUtil.dip2px(this, 20), 0);
		contentLL.setLayoutParams(contentLP);
		contentLL.setOrientation(LinearLayout.HORIZONTAL);
		phone_tx = new EditText(this);
		// Width 0 with weights makes the phone field take 5/7 of the row and the visible SMS
		// button the other 2/7.
		LayoutParams phoneLP = new LayoutParams(0,
				LayoutUtil.dip2px(this, 50));
		phoneLP.weight = 5.0f;
		phone_tx.setLayoutParams(phoneLP);
		phone_tx.setTextColor(Color.parseColor("#000000"));
		phone_tx.setHintTextColor(Color.parseColor("#959BB4"));
		phone_tx.setPadding(LayoutUtil.dip2px(this, 20), 0, 0, 0);
		phone_tx.setInputType(InputType.TYPE_CLASS_NUMBER);
		phone_tx.setHint("请输入手机号");
		phone_tx.setBackgroundDrawable(LayoutUtil.getEditShape(this));
		contentLL.addView(phone_tx);
		auth_bun1 = new Button(this);
		LayoutParams auth_bunLP = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		auth_bunLP.weight = 2.0f;
		auth_bunLP.gravity = Gravity.CENTER_VERTICAL;
		auth_bunLP.setMargins(LayoutUtil.dip2px(this, 16), 0,
				LayoutUtil.dip2px(this, 5), 0);
		auth_bun1.setLayoutParams(auth_bunLP);
		auth_bun1.setTextColor(Color.parseColor("#ffffff"));
		auth_bun1.setText("获取短信验证码");
		auth_bun1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		auth_bun1.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(
				this, "#00aaef"));
		contentLL.addView(auth_bun1);
		auth_bun = new CountDownButton(this);
		// Both SMS buttons share one LayoutParams object. Only one is visible at a time, so the
		// 5:2 split holds either way.
		auth_bun.setLayoutParams(auth_bunLP);
		auth_bun.setTextColor(Color.parseColor("#ffffff"));
		auth_bun.setText("获取短信验证码");
		auth_bun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// Starts hidden because the phone field starts empty; the phone watcher shows it once text
		// appears.
		auth_bun.setVisibility(View.GONE);
		auth_bun.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(
				this, "#00aaef"));
		contentLL.addView(auth_bun);
		mainLL.addView(contentLL);
		contentLL1 = new LinearLayout(this);
		LayoutParams contentLL1LP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLL1LP.setMargins(LayoutUtil.dip2px(this, 20),
				LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20), 0);
		contentLL1.setLayoutParams(contentLL1LP);
		contentLL1.setBackgroundDrawable(LayoutUtil.getEditShape(this));
		contentLL1.setOrientation(LinearLayout.HORIZONTAL);
		edit_auth = new EditText(this);
		LayoutParams edit_authLP = new LayoutParams(0,
				LayoutUtil.dip2px(this, 50));
		edit_authLP.setMargins(LayoutUtil.dip2px(this, 1),
				LayoutUtil.dip2px(this, 10), 0, LayoutUtil.dip2px(this, 10));
		// Weighted against subContentLL1's 1.0, the code field takes 8/9 of the row's width.
		edit_authLP.weight = 8.0f;
		edit_auth.setLayoutParams(edit_authLP);
		// The length cap of 6 is what makes both the watcher's "== 6" and confirm's "< 6" amount
		// to "exactly six digits".
		edit_auth.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		edit_auth.setTextColor(Color.parseColor("#000000"));
		edit_auth.setHintTextColor(Color.parseColor("#959BB4"));
		edit_auth.setBackgroundDrawable(LayoutUtil.getEditShape1(this));
		edit_auth.setHint("请输入短信验证码");
		edit_auth.setInputType(InputType.TYPE_CLASS_NUMBER);
		// With both flags false, the code field cannot take focus, by touch or otherwise, until
		// something calls setFocusable again.
		edit_auth.setFocusable(false);// 设置是否可获得焦点
		edit_auth.setFocusableInTouchMode(false);// 设置触摸时是否可获得焦点
		edit_auth.setPadding(LayoutUtil.dip2px(this, 19), 0, 0, 0);
		contentLL1.addView(edit_auth);
		subContentLL1 = new LinearLayout(this);
		LayoutParams subContentLL1LP = new LayoutParams(0,
				LayoutUtil.dip2px(this, 50));
		subContentLL1LP.weight = 1.0f;
		subContentLL1.setLayoutParams(subContentLL1LP);
		subContentLL1
				.setBackgroundColor(Color.parseColor(LayoutUtil.white));
		iv_dc = new TextView(this);
		LayoutParams iv_dcLP = new LayoutParams(LayoutUtil.dip2px(this, 24),
				LayoutUtil.dip2px(this, 24));
		iv_dcLP.gravity = Gravity.CENTER;
		iv_dc.setLayoutParams(iv_dcLP);
		BitmapDrawable bitMapDrawable = LayoutUtil.getBitMapDrawable(this,
				"hint1");
		iv_dc.setBackgroundDrawable(bitMapDrawable);
		// The indicator stays hidden until the first change to the code field calls success or
		// wrong.
		iv_dc.setVisibility(View.GONE);
		subContentLL1.addView(iv_dc);
		contentLL1.addView(subContentLL1);
		mainLL.addView(contentLL1);
		confirmBun = new Button(this);
		LayoutParams imgLP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imgLP.setMargins(LayoutUtil.dip2px(this, 16),
				LayoutUtil.dip2px(this, 40), LayoutUtil.dip2px(this, 16), 0);
		confirmBun.setLayoutParams(imgLP);
		// Confirm starts with the same background that wrong applies.
		confirmBun.setBackgroundDrawable(LayoutUtil
				.getButtonSelector2Shape(this));
		confirmBun.setText("确定");
		confirmBun.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		confirmBun.setTextColor(Color.parseColor("#ffffff"));
		mainLL.addView(confirmBun);

		// 提示信息布局
		tipTitleLL = new LinearLayout(this);
		LayoutParams tipLP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipLP.setMargins(LayoutUtil.dip2px(this, 16),
				LayoutUtil.dip2px(this, 40), 0, 0);
		tipTitleLL.setLayoutParams(tipLP);
		ivTipTitle = new ImageView(this);
		LayoutParams ivTipLP = new LayoutParams(
				LayoutUtil.dip2px(this, 20), LayoutUtil.dip2px(this, 20));
		ivTipTitle.setLayoutParams(ivTipLP);
		BitmapDrawable ivTipBG = LayoutUtil.getBitMapDrawable(this,
				"ico_tips");
		ivTipTitle.setBackgroundDrawable(ivTipBG);
		tipTitleLL.addView(ivTipTitle);
		tvTipTitle = new TextView(this);
		LayoutParams tvTipLP = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTipTitle.setLayoutParams(tvTipLP);
		tvTipTitle.setText("温馨提示：");
		tipTitleLL.addView(tvTipTitle);
		mainLL.addView(tipTitleLL);
		tvTipContent1 = new TextView(this);
		LayoutParams tv1LP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv1LP.setMargins(LayoutUtil.dip2px(this, 16), 0,
				LayoutUtil.dip2px(this, 16), 0);
		tvTipContent1.setLayoutParams(tv1LP);
		tvTipContent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTipContent1.setText("1.短信验证码是您申请证书的唯一凭证，请妥善保管。");
		mainLL.addView(tvTipContent1);
		tvTipContent2 = new TextView(this);
		LayoutParams tv2LP = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv2LP.setMargins(LayoutUtil.dip2px(this, 16),
				LayoutUtil.dip2px(this, 1), LayoutUtil.dip2px(this, 16), 0);
		tvTipContent2.setLayoutParams(tv2LP);
		tvTipContent2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTipContent2.setText("2.短信验证码有效期10分钟，可重复获取短信验证码。");
		mainLL.addView(tvTipContent2);
		tvTipContent3 = new TextView(this);
		// Reuses tv2LP, so tips 2 and 3 share identical margins.
		tvTipContent3.setLayoutParams(tv2LP);
		tvTipContent3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTipContent3.setText("3.短信验证码将以短信的形式发送，请输入正确的手机号码，以保证及时送达。");
		mainLL.addView(tvTipContent3);
		setContentView(mainLL);
	}

	/**
	 * 关闭页面
	 */
	public static void closeActivity() {
		// Calling this before any instance has been created does nothing; otherwise it hands the
		// last created instance to the manager's popOneActivity.
		if (activtyManager != null && instance != null) {
			activtyManager.popOneActivity(instance);
		}
	}
	
}
