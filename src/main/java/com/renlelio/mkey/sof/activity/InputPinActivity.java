/*
 * Shows a six-digit PIN entry panel built entirely in code, with a shuffled numeric keypad, and
 * hands the result to a callback registered through setOnClickListenerCallBack. onCreate builds
 * the views in generateContextView, then initview wires the keys, which all go through input; the
 * sixth digit triggers cheakPin, which joins the digits and reports them with the OK code. Cancel,
 * close and the Back key instead report the user-cancel code with the PIN field set to "C" and
 * call closeActivity. The callback, the result object, the current instance and the activity
 * manager are static, so every instance shares them. onKeyDown decides through needAlarm whether
 * onPause starts AlarmService.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.AlarmService;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.InnerResultCodeConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InputPinActivity extends Activity {
	private LinearLayout contentLL;
	private LinearLayout subContentLL;
	private LinearLayout subKeyboardLL1;
	private LinearLayout subKeyboardLL2;
	private LinearLayout subKeyboardLL3;
	private LinearLayout subKeyboardLL4;

	private RelativeLayout mainRL;
	private RelativeLayout subContentRL;
	private RelativeLayout subContentBtnRL;
	private RelativeLayout changePinRL;
	private RelativeLayout forgetPinRL;

	private ImageView ivMain;
	private ImageView close;
	private RelativeLayout eye_relative;

	private TextView tvChangePin;
	private TextView tvForgetPin;
	private TextView tvContentTitle;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private Button btn0;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private Button btn_conf;

	private Button btn_dell;

	/**
	 * Shared by all instances and used without a null check by every reporting path, so
	 * setOnClickListenerCallBack must be called before any key, cancel or Back press.
	 */
	private static CheckPinResultCallBack checkPin;

	/**
	 * One static result object reused for every report, so fields not set on a given path keep
	 * whatever the previous report left in them.
	 */
	private static PinResultVo pinResultVo = new PinResultVo();

	/**
	 * Entered digits in order, kept in step with flag: each input appends one and each delete
	 * removes the last.
	 */
	private List<String> data;
	/**
	 * The six masked display slots, in left-to-right order; index flag is the next slot to fill.
	 */
	private List<TextView> listtv;

	/**
	 * Number of digits entered so far, from 0 to 6; input stops accepting digits once it reaches
	 * 6.
	 */
	private int flag = 0;

	/**
	 * Set to the latest created instance so the static closeActivity knows which activity to hand
	 * to the manager.
	 */
	private static Activity instance;
	/**
	 * randomKeys[k] is the digit shown on button btnk and the digit that button enters.
	 */
	private int[] randomKeys;
	private static ActivtyManager activtyManager;

	/**
	 * Cleared by a Home key press and set again by any other key, so onPause skips the alarm only
	 * when Home was the last key.
	 */
	private Boolean needAlarm = true;

	/**
	 * 手动输入PIN登录页面管理Activtity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window _window = getWindow();
		// The Android framework requires window features to be requested before any content is
		// set, so this must stay ahead of generateContextView, which calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		_window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		/** 去除截屏功能*/
		_window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);
		instance = InputPinActivity.this;
		// Views must exist before initview, which reads the tv and button fields; in the other
		// order those fields would be null.
		generateContextView();
		initview();
	}

	/**
	 * 点击回调
	 * 
	 * @param checkPinResultCallBack
	 */
	public static void setOnClickListenerCallBack(
			CheckPinResultCallBack checkPinResultCallBack) {
		// Stored statically, so the callback set here stays in place for later instances until
		// replaced.
		checkPin = checkPinResultCallBack;
	}

	/**
	 * 初始化控件
	 */
	public void initview() {
		data = new ArrayList<String>();
		listtv = new ArrayList<TextView>();
		listtv.add(tv1);
		listtv.add(tv2);
		listtv.add(tv3);
		listtv.add(tv4);
		listtv.add(tv5);
		listtv.add(tv6);

		// The keypad is shuffled before the listeners are attached, since every digit listener
		// reads randomKeys when pressed.
		updateKeyBoard();

		btn0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The digit entered is the shuffled one, not the button's field number; for
				// example, if randomKeys[0] is 7, btn0 shows and enters "7".
				input("" + randomKeys[0]);
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[1]);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[2]);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[3]);
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[4]);
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[5]);
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[6]);
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[7]);
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[8]);
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				input("" + randomKeys[9]);
			}
		});
		btn_dell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Steps back to the last filled slot; when nothing has been entered, flag
					// stays 0 and the remove on the empty list throws, is caught and printed, so
					// the press does nothing.
					if (flag > 0) {
						flag--;
					}
					// Removing at the decremented flag drops the last digit; after six digits,
					// flag goes from 6 to 5 and removes data[5] and clears the sixth slot.
					data.remove(flag);
					listtv.get(flag).setText("");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * 取消按钮点击回调
		 */
		btn_conf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same cancel report as the close icon and the Back key: user-cancel code and
				// description, PIN field set to "C", then closeActivity.
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");

				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
				closeActivity();
			}
		});
		/**
		 * 关闭按钮
		 */
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");

				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
				closeActivity();
			}
		});

		/**
		 * 修改密码点击回调
		 */
		tvChangePin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				LogHelper.e("------->>", "监听啊。。。");

				// Only the PIN field is cleared here; the result code and description keep their
				// values from whatever last used the shared object, and the activity stays open.
				pinResultVo.setSetPin("");

				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
			}
		});

	}

	/**
	 * 生成视图
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainRL.setLayoutParams(mainRP);
		// Root layout filling the window; the white content panel below is pinned to its bottom,
		// so the screen above it shows this background.
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);

		contentLL = new LinearLayout(this);
		RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentLL.setLayoutParams(contentLP);
		contentLL.setBackgroundColor(Color.parseColor("#FFFFFF"));
		contentLL.setOrientation(LinearLayout.VERTICAL);

		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subContentRL.setLayoutParams(subContentRP);

		close = new ImageView(this);
		RelativeLayout.LayoutParams closeRP = new RelativeLayout.LayoutParams(
				LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15));
		closeRP.addRule(RelativeLayout.CENTER_VERTICAL);
		closeRP.setMargins(LayoutUtil.dip2px(this, 10), 0, 0, 0);
		close.setLayoutParams(closeRP);
		BitmapDrawable closePay = LayoutUtil.getBitMapDrawable(InputPinActivity.this,
				"ico_guanbi");
		close.setBackgroundDrawable(closePay);
		subContentRL.addView(close);

		tvContentTitle = new TextView(this);
		RelativeLayout.LayoutParams tvContentTitleRP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvContentTitleRP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvContentTitleRP.addRule(RelativeLayout.CENTER_VERTICAL);
		tvContentTitleRP.setMargins(0, LayoutUtil.dip2px(this, 12), 0,
				LayoutUtil.dip2px(this, 12));
		tvContentTitle.setLayoutParams(tvContentTitleRP);
		tvContentTitle.setText("请输入"
				+ InnerResultCodeConstant.MAKE_TIPS);
		tvContentTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvContentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		subContentRL.addView(tvContentTitle);

		contentLL.addView(subContentRL);

		ivMain = new ImageView(this);
		LinearLayout.LayoutParams ivMainLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 1));
		ivMainLP.setMargins(LayoutUtil.dip2px(this, 5), 0,
				LayoutUtil.dip2px(this, 5), LayoutUtil.dip2px(this, 15));
		ivMain.setLayoutParams(ivMainLP);
		ivMain.setBackgroundColor(Color.parseColor("#dddddd"));
		contentLL.addView(ivMain);

		subContentLL = new LinearLayout(this);
		LinearLayout.LayoutParams subContentLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subContentLP.setMargins(LayoutUtil.dip2px(this, 15), 0,
				LayoutUtil.dip2px(this, 15), 0);
		subContentLL.setLayoutParams(subContentLP);
		subContentLL.setOrientation(LinearLayout.HORIZONTAL);
		// With a weight sum of 6 and six slots each of width 0 and weight 1, each slot gets one
		// sixth of the row; for example, 330px of row width gives 55px per slot.
		subContentLL.setWeightSum(6);

		tv1 = new TextView(this);
		LinearLayout.LayoutParams tv1LP = new LinearLayout.LayoutParams(0,
				LayoutUtil.dip2px(this, 50));
		// tv1LP is one shared params object reused by all six slots, so changing it later changes
		// every slot.
		tv1LP.weight = 1;
		tv1.setLayoutParams(tv1LP);
		tv1.setTextColor(Color.parseColor("#000000"));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable tv1BD = LayoutUtil.getBitMapDrawable(InputPinActivity.this,
				"pswd_bg_l");
		tv1.setBackgroundDrawable(tv1BD);
		tv1.setSingleLine();
		tv1.setGravity(Gravity.CENTER);
		subContentLL.addView(tv1);

		tv2 = new TextView(this);
		// The middle four slots share the tv2BD drawable, while the first and last slots use their
		// own edge backgrounds.
		tv2.setLayoutParams(tv1LP);
		tv2.setTextColor(Color.parseColor("#000000"));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable tv2BD = LayoutUtil.getBitMapDrawable(InputPinActivity.this,
				"pswd_bg_c");
		tv2.setBackgroundDrawable(tv2BD);
		tv2.setSingleLine();
		tv2.setGravity(Gravity.CENTER);
		subContentLL.addView(tv2);

		tv3 = new TextView(this);
		tv3.setLayoutParams(tv1LP);
		tv3.setTextColor(Color.parseColor("#000000"));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv3.setBackgroundDrawable(tv2BD);
		tv3.setSingleLine();
		tv3.setGravity(Gravity.CENTER);
		subContentLL.addView(tv3);

		tv4 = new TextView(this);
		tv4.setLayoutParams(tv1LP);
		tv4.setTextColor(Color.parseColor("#000000"));
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv4.setBackgroundDrawable(tv2BD);
		tv4.setSingleLine();
		tv4.setGravity(Gravity.CENTER);
		subContentLL.addView(tv4);

		tv5 = new TextView(this);
		tv5.setLayoutParams(tv1LP);
		tv5.setTextColor(Color.parseColor("#000000"));
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv5.setBackgroundDrawable(tv2BD);
		tv5.setSingleLine();
		tv5.setGravity(Gravity.CENTER);
		subContentLL.addView(tv5);

		tv6 = new TextView(this);
		tv6.setLayoutParams(tv1LP);
		tv6.setTextColor(Color.parseColor("#000000"));
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		BitmapDrawable tv6BD = LayoutUtil.getBitMapDrawable(InputPinActivity.this,
				"pswd_bg_r");
		tv6.setBackgroundDrawable(tv6BD);
		tv6.setSingleLine();
		tv6.setGravity(Gravity.CENTER);
		subContentLL.addView(tv6);

		contentLL.addView(subContentLL);

		subContentBtnRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentBtnRP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subContentBtnRP.setMargins(LayoutUtil.dip2px(this, 15),
				LayoutUtil.dip2px(this, 15), LayoutUtil.dip2px(this, 15),
				LayoutUtil.dip2px(this, 15));
		subContentBtnRL.setLayoutParams(subContentBtnRP);

		changePinRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams changePinRP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		changePinRP.addRule(RelativeLayout.CENTER_VERTICAL);
		changePinRP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		changePinRL.setLayoutParams(changePinRP);

		tvChangePin = new TextView(this);
		RelativeLayout.LayoutParams tvChangePinRP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tvChangePinRP.addRule(RelativeLayout.CENTER_VERTICAL);
		tvChangePin.setLayoutParams(tvChangePinRP);
		tvChangePin.setText("修改密码");
		tvChangePin.setTextColor(Color.parseColor(LayoutUtil.colorselect));
		tvChangePin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvChangePin.setVisibility(View.VISIBLE);
		changePinRL.addView(tvChangePin);
		subContentBtnRL.addView(changePinRL);

		contentLL.addView(subContentBtnRL);

		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1LP.setMargins(LayoutUtil.dip2px(this, 3),
				LayoutUtil.dip2px(this, 10), LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1LP);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);

		btn1 = new Button(this);
		// The labels 1 to 9 and 0 set here are only placeholders; updateKeyBoard replaces them
		// with the shuffled digits.
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtil.dip2px(this, 52));
		// Buttons in a row all share this params object with equal weight, so the three keys in
		// each row split its width evenly.
		btnLP.weight = 1;
		btn1.setLayoutParams(btnLP);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn1);

		btn2 = new Button(this);
		btn2.setLayoutParams(btnLP);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn2);

		btn3 = new Button(this);
		btn3.setLayoutParams(btnLP);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn3);

		contentLL.addView(subKeyboardLL1);

		subKeyboardLL2 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL2LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL2LP.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL2.setLayoutParams(subKeyboardLL2LP);
		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

		btn4 = new Button(this);
		btn4.setLayoutParams(btnLP);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn4);

		btn5 = new Button(this);
		btn5.setLayoutParams(btnLP);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn5);

		btn6 = new Button(this);
		btn6.setLayoutParams(btnLP);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn6);

		contentLL.addView(subKeyboardLL2);

		subKeyboardLL3 = new LinearLayout(this);
		subKeyboardLL3.setLayoutParams(subKeyboardLL2LP);
		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

		btn7 = new Button(this);
		btn7.setLayoutParams(btnLP);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn7);

		btn8 = new Button(this);
		btn8.setLayoutParams(btnLP);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn8);

		btn9 = new Button(this);
		btn9.setLayoutParams(btnLP);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn9);

		contentLL.addView(subKeyboardLL3);

		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4LP.setMargins(LayoutUtil.dip2px(this, 3), 0,
				LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4LP);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

		// Bottom-left key with an image background and no text; initview wires it to the cancel
		// report.
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btnLP);
		BitmapDrawable btn_confBD = LayoutUtil.getBitMapDrawable(
				InputPinActivity.this, "close_kong");
		btn_conf.setBackgroundDrawable(btn_confBD);
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_conf);

		btn0 = new Button(this);
		btn0.setLayoutParams(btnLP);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn0);

		// Bottom-right key with an image background; initview wires it as delete-last-digit.
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btnLP);
		BitmapDrawable btn_dellBD = LayoutUtil.getBitMapDrawable(
				InputPinActivity.this, "close_pay");
		btn_dell.setBackgroundDrawable(btn_dellBD);
		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_dell);

		contentLL.addView(subKeyboardLL4);

		mainRL.addView(contentLL);

		// Everything is built in code and attached here in one call, which is why
		// requestWindowFeature runs first in onCreate.
		setContentView(mainRL);
	}

	/**
	 * 输入一位数字，满6位时校验
	 * 
	 * @param text
	 */
	public void input(String text) {
		// Presses after the sixth digit are ignored until a delete lowers flag.
		if (flag < 6) {
			data.add(text);
			TextView tv = (TextView) listtv.get(flag);
			// The slot shows a dot only; the real digit is kept in data.
			tv.setText("●");
			++flag;
			// Checking right after the increment makes the sixth digit trigger cheakPin at once,
			// with no separate confirm key.
			if (6 == flag) {
				cheakPin();
			}

		}

	}

	private void updateKeyBoard() {

		// A fresh shuffle on each call, so key positions differ each time this screen is built.
		randomKeys = getRandomNum();

		btn0.setText(randomKeys[0] + "");
		btn1.setText(randomKeys[1] + "");
		btn2.setText(randomKeys[2] + "");
		btn3.setText(randomKeys[3] + "");
		btn4.setText(randomKeys[4] + "");
		btn5.setText(randomKeys[5] + "");
		btn6.setText(randomKeys[6] + "");
		btn7.setText(randomKeys[7] + "");
		btn8.setText(randomKeys[8] + "");
		btn9.setText(randomKeys[9] + "");
	}

	/**
	 * 生成0-9的随机排列，0只在第一次抽到时放入（未填的位置默认是0）
	 */
	private int[] getRandomNum() {

		// A new unseeded java.util.Random on each call.
		Random rd = new Random();
		// A new int array starts all zeros, so every unfilled slot already reads as 0, which is
		// what lets 0 be placed by leaving a slot as it is.
		int[] arr = new int[10];
		boolean zeroAvailable = true;
		boolean available = false;
		int tmp = 0;

		for (int i = 0; i < 10; i++) {
			// This local flag hides the field of the same name; it only ends the retry loop once a
			// 0 has been taken for this slot.
			boolean flag = true;
			while (flag) {
				tmp = rd.nextInt(10);
				// The first 0 drawn ends the loop with arr[i] left at its default 0; any later 0
				// matches a zero slot, so it is rejected and redrawn.
				if (tmp == 0 && zeroAvailable) {
					zeroAvailable = false;
					flag = false;
				}
				// Scans all ten slots, filled or not; available ends true only when tmp matches
				// none of them.
				for (int j = 0; j < 10; j++) {
					if (tmp == arr[j]) {
						available = false;
						break;
					}
					available = true;
				}
				// Example: with arr = [3,0,0,...] at i = 1, drawing 3 matches arr[0] and is
				// redrawn, drawing 8 matches nothing and arr[1] becomes 8; drawing the first 0
				// instead leaves arr[1] as 0.
				if (available) {
					arr[i] = tmp;
					break;
				}
			}
		}
		// Each digit 0 to 9 appears once, since nonzero digits are only placed when absent and the
		// zero-draw branch is taken once at most.
		return arr;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 判断取值
	 */

	private void cheakPin() {

		// Digits are joined in entry order, so the PIN string has the first key pressed as its
		// first character.
		if (data.size() >= 6) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < data.size(); i++) {
				builder.append(data.get(i));
			}
			// Only the PIN and the OK code are set; the description keeps whatever the shared
			// object last held.
			pinResultVo.setSetPin("" + builder);
			pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());

			checkPin.checkPinResultCallBack(InputPinActivity.this, pinResultVo);
		} else {
			// The literal 0 equals Toast.LENGTH_SHORT, so the message shows briefly.
			Toast.makeText(InputPinActivity.this,
					"请填写6位手机盾密码", 0).show();
		}

	}

	/**
	 * 监控返回键和Home键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a press counts; held-key repeats and all other keys fall through
		// to the else branch, which sets needAlarm back to true.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {
			// Back sends the same cancel report as the cancel key and close icon before the
			// superclass handles the key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				pinResultVo
						.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultCode());
				pinResultVo
						.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE
								.getResultDesc());
				pinResultVo.setSetPin("C");
				checkPin.checkPinResultCallBack(InputPinActivity.this,
						pinResultVo);
				closeActivity();
			} else {
				// Home does not report a cancel; it only stops onPause from starting the alarm.
				needAlarm = false;
			}
		} else {
			needAlarm = true;
		}
		// The key is always passed on to the superclass, including after Back has already reported
		// the cancel and called closeActivity.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		// Leaving the screen other than by the Home key or by closing it starts AlarmService with
		// the warning text and this package name.
		if (needAlarm && !isFinishing()) {
			Intent mIntent = new Intent(InputPinActivity.this, AlarmService.class);
			mIntent.putExtra("packageName", getPackageName());
			mIntent.putExtra("tip", "您离开了输入密码界面");
			startService(mIntent);
		}

		super.onPause();
	}

	/*
	 * 销毁activity
	 */
	public static void closeActivity() {
		// Does nothing unless onCreate has already run and set both the static manager and the
		// instance; otherwise the screen is left as it is.
		if (activtyManager != null) {
			if (instance != null) {
				activtyManager.popOneActivity(instance);
			}
		}
	}
}
