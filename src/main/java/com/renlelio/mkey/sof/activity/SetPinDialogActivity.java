/*
 * Shows a dialog-style screen where the user types a six-digit PIN twice on an in-app number pad
 * whose digit order is shuffled, then reports the outcome through a static callback.
 * generateContextView builds every view in code, cancelKeyBord keeps the system keyboard away, and
 * updateKeyBoard labels the ten keys with a random permutation from getRandomNum. Touching a field
 * picks it through inputFlag and resets the shared digit counter flag from that field's list; key
 * presses go through input or the delete handler, which rebuild the field text from data or
 * dataTwo. Confirm, the close icon and the back key each fill the shared static pinResultVo, call
 * the callback and pop the screen, while leaving the screen otherwise starts AlarmService with a
 * notice.
 */
package com.renlelio.mkey.sof.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.LogHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetPinDialogActivity extends BaseActivty{
	/**第一输入框*/
	private EditText firstPass;
	/**第二输入框*/
	private EditText secondPass;
	
	/**
	 * Static, so it must be set through setOnClickListenerCallBack before the user confirms,
	 * closes or presses back, because all three paths call it. One receiver serves every instance
	 * of this screen.
	 */
	private static SetPinResultCallBack onClickListener;
	
	/**确认按钮*/
	private Button confirme;
	/**界面布局*/
	private RelativeLayout mainRL;
	private RelativeLayout subContentRL;
	private LinearLayout contentLL;
	private RelativeLayout keyboardRL;
	private LinearLayout keyboardLL;
	
	private TextView tvKeyboard;
	private TextView tvSetPinTitle;
	private ImageView closeImg;  
	/**
	 * One static result object shared by all instances and reused across calls. Each exit path
	 * overwrites only some of its fields, so values left by an earlier result stay on it.
	 */
	private static PinResultVo pinResultVo = new PinResultVo();  
	private ActivtyManager activtyManager;
	private LinearLayout subKeyboardLL1;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private LinearLayout subKeyboardLL2;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private LinearLayout subKeyboardLL3;
	private Button btn7;
	private Button btn8;
	private Button btn9;
	private LinearLayout subKeyboardLL4;
	private Button btn_conf;
	private Button btn0;
	private Button btn_dell;
	/**当前输入位数*/
	private int flag = 0;
	/**
	 * Digit shown on each key, indexed by key: randomKeys[i] is the label of btnI, and the click
	 * handler of btnI enters that same value, so the label and the entered digit always match.
	 */
	private int[] randomKeys;
	/**
	 * Digits typed so far into the first field, one string per key press; the field text is always
	 * rebuilt by joining this list.
	 */
	private List<String> data;
	/**
	 * Same as data, but for the second field.
	 */
	private List<String> dataTwo;
	/**
	 * Selects the field the keypad writes to: 1 is the first field, any other value is the second.
	 * It starts at 1 and changes only when a field is touched.
	 */
	private int inputFlag = 1;
	/**
	 * Read by onPause to decide whether leaving the screen posts a notice; onKeyDown clears it for
	 * the home key and sets it again for any other key.
	 */
	private Boolean needAlarm = true;
	private Button submit_bun;
	/**
	 * Optional string extra "mark" from the starting intent, stored as it is.
	 */
	private String mark;
	
	
	/**
	 * Sets up the window, builds the views, wires the listeners and fills the keypad. The order
	 * matters: the views must exist before listeners are attached, and the lists and keys must be
	 * ready before the first key press.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//去掉标题
		Window window=getWindow();  
		// Asking for no title bar has to happen before the content view is set, which is why it
		// comes before super.onCreate and generateContextView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		// Removes the not-focusable flag so the window can take focus and the edit fields can
		// receive touches and a cursor.
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		
		//去掉这个页面得截屏功能    
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		//将创建得页面放入管理类
		activtyManager = ActivtyManager.getInstance(); 
		// Registers the screen with the manager; every exit path below removes it through
		// popOneActivity.
		activtyManager.pushOneActivity(this);
		Intent intent = getIntent();
		try {
			// getStringExtra returns null when the extra is absent; the catch only logs, so mark
			// may stay null.
			mark = intent.getStringExtra("mark");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//布局文件
		generateContextView();
		
		// The full-screen root is transparent, so only the centered card and the keypad look
		// opaque, giving the dialog look.
		mainRL.setBackgroundColor(LayoutUtil.transparentColor);
		// On touch-down in the first field, route keypad input there, resync flag to that field's
		// digit count and show the keypad. For example, with 3 digits in data and 0 in dataTwo,
		// touching the second field sets flag to 0, and touching the first again sets it back to
		// 3.
		firstPass.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					inputFlag = 1;
					flag = data.size();
					keyboardRL.setVisibility(View.VISIBLE);
					break;
				}
				// Returning false lets the EditText still handle the touch itself, so it gains
				// focus and places its cursor.
				return false;
			}
		}); 

		// Same as the first field's handler, but selects the second field and its list dataTwo.
		secondPass.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					inputFlag = 2;
					flag = dataTwo.size();
					keyboardRL.setVisibility(View.VISIBLE);
					break;
				}
				return false;
			}
		}); 
		
		// Close icon: reports a user-cancel code and description with the PIN set to "C", then
		// pops the screen. The result object is filled before the callback so the receiver sees
		// the cancel values.
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//通知用户中止操作
				pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				pinResultVo.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultDesc());
				pinResultVo.setSetPin("C");
				onClickListener.setPinResultCallBack(SetPinDialogActivity.this, pinResultVo);
				activtyManager.popOneActivity(SetPinDialogActivity.this); 
			}
		});
		
		confirme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim removes surrounding spaces; the keypad only ever enters digits, so the
				// check is on digit count.
				String firstPin = firstPass.getText().toString().trim();
				String secondPin = secondPass.getText().toString().trim();
				// Each field is capped at 6 characters by its length filter, so under 6 here means
				// incomplete. Checking both fields first means the mismatch message only appears
				// when both are full.
				if(firstPin.length()<6){
					Toast.makeText(SetPinDialogActivity.this, "请输入6位新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(secondPin.length()<6){
					Toast.makeText(SetPinDialogActivity.this, "请输入6位新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!firstPin.equals(secondPin)){
					Toast.makeText(SetPinDialogActivity.this, "确认密码与新密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the PIN and result code are set here, not the description, so the shared
				// object keeps whatever description an earlier result left on it.
				pinResultVo.setSetPin(firstPin);
				pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
				onClickListener.setPinResultCallBack(SetPinDialogActivity.this, pinResultVo);
				activtyManager.popOneActivity(SetPinDialogActivity.this);
			}
		});
		
		// The lists are created here, after the listeners above, which is fine because those
		// listeners read them only when later events fire.
		data = new ArrayList<String>();
		dataTwo = new ArrayList<String>();
	
		
		// Must run after generateContextView, since it writes the shuffled labels onto the buttons
		// built there.
		updateKeyBoard();
		

		/*
		 * 随机数字键盘点击事件
		 */
		btn0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each number key enters the digit it currently shows, not the fixed digit its
				// field name suggests; for example, if randomKeys[0] is 7, pressing btn0 enters
				// "7".
				String num0 = randomKeys[0]+"";
				input(num0);
			}
			
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num1 = randomKeys[1]+"";
				input(num1);
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[2]+"";
				input(num0);
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[3]+"";
				input(num0);
				
			}
		});
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[4]+"";
				input(num0);
				
			}
		});
		btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[5]+"";
				input(num0);
				
			}
		});
		btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[6]+"";
				input(num0);
			}
		});
		btn7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[7]+"";
				input(num0);
				
			}
		});
		btn8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[8]+"";
				input(num0);
			}
		});
		btn9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String num0 = randomKeys[9]+"";
				input(num0);
			}
		});
		
		/*
		 * 删除键盘点击事件
		 */
		btn_dell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete: step flag back by one, drop the last entry of the active list, then
				// rebuild and redisplay the text. If the list is empty, flag stays 0 and remove(0)
				// throws; the catch only logs, so nothing changes.
				try {
					String num = "";
					if(flag>0){
						flag--;
					}
					if(inputFlag==1){
						// flag equals the list size after a touch resync, so after decrementing it
						// points at the last entry, e.g. 4 digits gives flag 3 and removes index
						// 3.
						data.remove(flag);//移除最后一个值
						for(int i = 0; i<data.size(); i++){
							num = num+data.get(i);
						}
						firstPass.setText(num);
						setIndex(firstPass);
					}else{
						dataTwo.remove(flag);//移除最后一个值
						for(int i = 0; i<dataTwo.size(); i++){
							num = num+dataTwo.get(i);
						}
						secondPass.setText(num);
						setIndex(secondPass);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		/*
		 * 隐藏键盘点击事件
		 */
		btn_conf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Hides the keypad only; typed digits and flag stay, and touching a field
					// shows the keypad again.
					keyboardRL.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * Stores the receiver in the static field shared by all instances; call it before this screen
	 * is shown.
	 */
	public static void setOnClickListenerCallBack(SetPinResultCallBack onClickListener) {
		SetPinDialogActivity.onClickListener = onClickListener;
	}	
	
	/**
	 * Builds the view tree in code. A full-screen RelativeLayout holds a centered vertical card
	 * (title row with close icon, two PIN fields, confirm button) and, added after it, a
	 * bottom-aligned keypad container that starts hidden. Because the keypad is added later, it
	 * draws over the card when shown. The keys get fixed labels here that updateKeyBoard replaces.
	 */
	private void generateContextView() {
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		mainRL.setLayoutParams(mainRLlp);
		
		contentLL =  new LinearLayout(this);
		RelativeLayout.LayoutParams contentRLlp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 30dp side margins keep the card away from the screen edges while CENTER_IN_PARENT
		// centers it vertically.
		contentRLlp.setMargins(LayoutUtil.dip2px(this, 30),0,LayoutUtil.dip2px(this, 30),0);
		contentRLlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLL.setLayoutParams(contentRLlp);
		contentLL.setBackgroundDrawable(LayoutUtil.getDialogShape(this, ""));
		// Orientation value 1 is LinearLayout.VERTICAL, so the title row, fields and button stack
		// top to bottom.
		contentLL.setOrientation(1);
		
		
		subContentRL = new RelativeLayout(this);
		LinearLayout.LayoutParams subContentRLlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		subContentRLlp.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10),LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10));
		subContentRL.setLayoutParams(subContentRLlp);
		subContentRL.setGravity(Gravity.CENTER_HORIZONTAL);
		//标题
		tvSetPinTitle = new TextView(this);
		RelativeLayout.LayoutParams tvSetPinTitleLp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tvSetPinTitle.setLayoutParams(tvSetPinTitleLp);
		tvSetPinTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		// The title is a fixed prefix followed by the text in InnerResultCodeConstant.MAKE_TIPS.
		tvSetPinTitle.setText("设置"+InnerResultCodeConstant.MAKE_TIPS);
		tvSetPinTitle.setTextColor(Color.parseColor("#000000"));
		tvSetPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		subContentRL.addView(tvSetPinTitle);
		
		closeImg = new ImageView(this);
		RelativeLayout.LayoutParams closeImgLp = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(this, 15),LayoutUtil.dip2px(this, 15));
		// The 15dp close icon sits at the right of the title row, which is full width with its
		// text centered, so the two overlap only if the title is very long.
		closeImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImg.setLayoutParams(closeImgLp);
		BitmapDrawable ico_guanbi = LayoutUtil.getBitMapDrawable(this, "ico_guanbi");
		closeImg.setBackgroundDrawable(ico_guanbi);
		subContentRL.addView(closeImg);
		
		contentLL.addView(subContentRL);
		
		firstPass = new EditText(this);
		
		firstPass.setHint("请输入6位数字");
		firstPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		firstPass.setHintTextColor(Color.parseColor("#959BB4"));
		firstPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// A numeric password input type masks the digits; the keypad, not the system keyboard,
		// supplies them.
		firstPass.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		firstPass.setPadding(10, 0, 0, 0);
		// Caps the field at 6 characters; input also stops at 6 through flag, so the two limits
		// agree.
		firstPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		GradientDrawable editShape = LayoutUtil.getEditShape(this);
		firstPass.setBackgroundDrawable(editShape);
		LinearLayout.LayoutParams firstPassLp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
		firstPassLp.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 16),LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 6));
		firstPass.setLayoutParams(firstPassLp);
		firstPass.setFocusable(true);
		contentLL.addView(firstPass);
		// Called after the field is created so the system keyboard is turned off for this field;
		// the window-wide setting it applies also covers the second field.
		cancelKeyBord(firstPass);//去掉系统键盘
		
		secondPass = new EditText(this);
		secondPass.setHint("请输入6位数字");
		secondPass.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		secondPass.setHintTextColor(Color.parseColor("#959BB4"));
		secondPass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		secondPass.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		secondPass.setPadding(10, 0, 0, 0);
		secondPass.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		secondPass.setBackgroundDrawable(editShape);
		// Reuses the first field's layout params and background drawable, so both fields get the
		// same size, margins and shape.
		secondPass.setLayoutParams(firstPassLp);
		secondPass.setFocusable(true);
		contentLL.addView(secondPass);
		cancelKeyBord(secondPass);
		
		confirme = new Button(this);
		confirme.setText("确认");
		confirme.setTextColor(Color.parseColor("#ffffff"));
		confirme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		confirme.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, ""));
		LinearLayout.LayoutParams confirmelp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
		confirmelp.setMargins(LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 20),LayoutUtil.dip2px(this, 10));
		confirme.setLayoutParams(confirmelp);
		contentLL.addView(confirme);
		
		
		mainRL.addView(contentLL);
		keyboardRL = new RelativeLayout(this);
		LinearLayout.LayoutParams lineRLlp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(lineRLlp);
		// The keypad stays hidden until a field is touched.
		keyboardRL.setVisibility(View.GONE);
		
		keyboardLL = new LinearLayout(this);
		RelativeLayout.LayoutParams keyboardLp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// Pins the keypad to the bottom of its container.
		keyboardLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardLL.setLayoutParams(keyboardLp);
		keyboardLL.setOrientation(1);
		
		tvKeyboard = new TextView(this);
		tvKeyboard.setText("安全键盘");
		tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams tvKeyboardLp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tvKeyboardLp.setMargins(LayoutUtil.dip2px(this, 3),0,LayoutUtil.dip2px(this, 3),0);
		tvKeyboard.setLayoutParams(tvKeyboardLp);
		tvKeyboard.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4),0, LayoutUtil.dip2px(this, 4));
		keyboardLL.addView(tvKeyboard);
		
		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Lp.setMargins(LayoutUtil.dip2px(this, 3),0,LayoutUtil.dip2px(this, 3),0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Lp);
		// Orientation value 0 is LinearLayout.HORIZONTAL, so each row lays its three keys side by
		// side.
		subKeyboardLL1.setOrientation(0);
		
		btn1 = new Button(this);
		LinearLayout.LayoutParams btn1Lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50));
		// Weight 1 with the same params object on every key splits each row into equal-width keys.
		btn1Lp.weight = 1;
		btn1.setLayoutParams(btn1Lp);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn1);
		
		btn2 = new Button(this);
		btn2.setLayoutParams(btn1Lp);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn2);
		
		btn3 = new Button(this);
		btn3.setLayoutParams(btn1Lp);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL1.addView(btn3);
		
		keyboardLL.addView(subKeyboardLL1);
		
		subKeyboardLL2 = new LinearLayout(this);
		// Rows two and three reuse row one's params; the last row gets its own so it can add a
		// bottom margin.
		subKeyboardLL2.setLayoutParams(subKeyboardLL1Lp);
		subKeyboardLL2.setOrientation(0);
		
		btn4 = new Button(this);
		btn4.setLayoutParams(btn1Lp);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn4);
		
		btn5 = new Button(this);
		btn5.setLayoutParams(btn1Lp);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn5);
		
		btn6 = new Button(this);
		btn6.setLayoutParams(btn1Lp);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL2.addView(btn6);
		
		keyboardLL.addView(subKeyboardLL2);
		
		subKeyboardLL3 = new LinearLayout(this);
		subKeyboardLL3.setLayoutParams(subKeyboardLL1Lp);
		subKeyboardLL3.setOrientation(0);
		
		btn7 = new Button(this);
		btn7.setLayoutParams(btn1Lp);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn7);
		
		btn8 = new Button(this);
		btn8.setLayoutParams(btn1Lp);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn8);
		
		btn9 = new Button(this);
		btn9.setLayoutParams(btn1Lp);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL3.addView(btn9);
		
		keyboardLL.addView(subKeyboardLL3);
		
		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		subKeyboardLL4Lp.setMargins(LayoutUtil.dip2px(this, 3),0,LayoutUtil.dip2px(this, 3),LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Lp);
		subKeyboardLL4.setOrientation(0);
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btn1Lp);
		// The hide-keypad key shows only an image loaded by name and has no text.
		BitmapDrawable close_kong = LayoutUtil.getBitMapDrawable(this, "close_kong");
		btn_conf.setBackgroundDrawable(close_kong);
		btn_conf.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_conf);
		
		btn0 = new Button(this);
		
		btn0.setLayoutParams(btn1Lp);
		btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn0.setText("0");
		btn0.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn0);
		
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btn1Lp);
		// The delete key is image-only as well; its text color and size are set, but it never gets
		// any text.
		BitmapDrawable close_pay = LayoutUtil.getBitMapDrawable(this, "close_pay");
		btn_dell.setBackgroundDrawable(close_pay);
		btn_dell.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		subKeyboardLL4.addView(btn_dell);
		
		keyboardLL.addView(subKeyboardLL4);
		
		keyboardRL.addView(keyboardLL);
		
		mainRL.addView(keyboardRL);
		// Sets the whole built tree as the window content; the view fields used by onCreate are
		// only valid after this method runs.
		setContentView(mainRL);
	}
	 /**
	  * 去掉系统的九宫格键盘
	  * @param view
	  */
	 public void cancelKeyBord(EditText view) {
	     // On API level 10 or below, turning the field's input type off stops the system keyboard.
	     // Above that, the window is told to keep the soft keyboard hidden, and
	     // setShowSoftInputOnFocus(false) is called through reflection so focus does not open it.
	     // Any reflection failure is only logged, leaving just the window setting in effect.
	     if (Build.VERSION.SDK_INT <= 10) {
	             view.setInputType(InputType.TYPE_NULL);
	     } else {
	             getWindow().setSoftInputMode(
	                             WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	             try {
	                     Class<EditText> cls = EditText.class;
	                     Method setSoftInputShownOnFocus;
	                     setSoftInputShownOnFocus = cls.getMethod(
	                                     "setShowSoftInputOnFocus", boolean.class);
	                     setSoftInputShownOnFocus.setAccessible(false);
	                     setSoftInputShownOnFocus.invoke(view, false);
	             } catch (NoSuchMethodException e) {
	                    e.printStackTrace();
	             } catch (IllegalArgumentException e) {
	                     e.printStackTrace();
	             } catch (IllegalAccessException e) {
	                     e.printStackTrace();
	             } catch (InvocationTargetException e) {
	                     e.printStackTrace();
	             }
	     }
	}
	 
	 /** 随机数字*/
		private void updateKeyBoard(){
			// Draws a new permutation and writes it onto the ten keys, keeping the labels in step
			// with randomKeys, which the click handlers read.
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
		 * Appends one digit to the active field while fewer than 6 have been entered since the
		 * last touch resync, rebuilds the text from the list, moves the cursor to the end and
		 * advances flag. At flag 6, extra presses are ignored.
		 */
		public void input(String num){
			if(flag < 6){
				String str = "";
				if(inputFlag==1){
					// Logs only which field is active, not the digit.
					LogHelper.e("----inputFlag-->",inputFlag+"");
					data.add(num);//添加
					for(int i = 0; i<data.size(); i++){
						str = str+data.get(i);
					}
					firstPass.setText(str);
					setIndex(firstPass);
				}else{
					LogHelper.e("----inputFlag-->",inputFlag+"");
					dataTwo.add(num);//添加
					for(int i = 0; i<dataTwo.size(); i++){
						str = str+dataTwo.get(i);
					}
					secondPass.setText(str);
					setIndex(secondPass);
				}
				flag++;
			}
		}
		
		/**
		 * 设置光标在最后一位
		 * @param editText
		 */
		public void setIndex(EditText editText){
			 // setText resets the cursor, so this moves it after the last character to keep the
			 // caret at the end of the typed digits.
			 Editable content = editText.getText();
			 Selection.setSelection(content, content.length());
		}
		
		/**
		 * 获取随机数字(0-9的一个排列)
		 */
		private int[] getRandomNum(){
			// Fills ten slots with a random ordering of 0 to 9. Unfilled slots hold the default 0,
			// so the duplicate scan always matches a drawn 0 and never stores it. Instead, the
			// first 0 drawn ends the search through zeroPending and leaves the current slot at its
			// default 0; any later 0 draw is rejected like a duplicate. A non-zero draw is stored
			// only if no slot already holds it. For example, if slot 0 draws 5 and slot 1 draws 0,
			// the result starts 5, 0, and every later slot redraws until it gets an unused value
			// from 1 to 9.
			Random rand = new Random();
			int ranNum[] = new int[10];
			boolean zeroPending = true;// 0尚未放入数组
			for (int i = 0; i < 10; i++) {
				boolean searching = true;
				while (searching) {
					int count = rand.nextInt(10);
					// 第一次抽到0时,当前位置保留默认值0
					if (count == 0 && zeroPending) {
						zeroPending = false;
						searching = false;
					}
					boolean fg = true;// 是否不重复
					for (int j = 0; j < 10; j++) {
						if (count == ranNum[j]) {
							fg = false; // 重复
							break;
						}
					}
					if (fg) {
						// 不重复,存入数组
						ranNum[i] = count;
						break;
					}
				}
			}
			// Every value 0 to 9 appears exactly once, so each of the ten keys gets a distinct
			// digit.
			return ranNum;
		}
		
		// 返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first event of a back or home press counts; repeats and every other key set
			// needAlarm back to true.
			if((keyCode==KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)&& event.getRepeatCount()==0){
				if(keyCode == KeyEvent.KEYCODE_BACK){
					// Back reports the same cancel result as the close icon, with the PIN set to
					// "C", before the default key handling runs below.
					pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
					pinResultVo.setResultDesc(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultDesc());
					pinResultVo.setSetPin("C");
					onClickListener.setPinResultCallBack(SetPinDialogActivity.this, pinResultVo);
					activtyManager.popOneActivity(SetPinDialogActivity.this);
				}else{
					// HOME键离开时不提醒
					needAlarm = false;
				}
			
			}else{
				needAlarm = true;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * Starts AlarmService with this package name and a notice text when the screen loses
		 * focus, unless the home key cleared needAlarm or the activity is already finishing, which
		 * is the case once it is being closed.
		 */
		@Override
		protected void onPause() {
			// 离开界面时提醒用户（关闭界面时不提醒）
			if(needAlarm && !isFinishing()){
				Intent intent = new Intent(this, AlarmService.class);
				intent.putExtra("packageName",getPackageName());
				intent.putExtra("tip", "您离开了设置密码界面");
				startService(intent);
			}
			super.onPause();
		}
}
