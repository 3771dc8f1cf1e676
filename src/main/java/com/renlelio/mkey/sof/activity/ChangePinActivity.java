/*
 * Shows a PIN-change screen built entirely in code, with three masked six-digit fields (current
 * PIN, new PIN, repeat) and an on-screen keypad whose digits are shuffled each time the screen is
 * created. Touching a field makes it the keypad's target; keypad taps append a digit to that
 * field's list or remove one from it, and the field text is rebuilt from the list. Confirm
 * validates the fields and hands a PinResultVo to the static ResetPinResultCallBack registered
 * through setOnClickListenerCallBack, while the close button or Back reports a user cancel
 * instead. Leaving the screen without closing it starts AlarmService, and closeActivity lets other
 * code remove the current instance through ActivtyManager.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.AlarmService;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.InnerResultCodeConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.utils.LogHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChangePinActivity extends BaseActivty {
	/**
	 * Shared by every instance and set by setOnClickListenerCallBack; the exit and confirm
	 * handlers call it without a null check, so it has to be registered before this screen is
	 * shown.
	 */
	private static ResetPinResultCallBack resetPin;
	/**
	 * Most recently created instance, used by closeActivity.
	 */
	private static Activity instance;
	private static ActivtyManager activtyManager;
	Button button;
	EditText oldPin,newPin,newPintoo;
	ImageButton exitButton;
	private RelativeLayout mainRL;
	private LinearLayout contentLL;
	private LinearLayout commonLL;//标题栏布局
	TextView tvOldPinTitle,tvKeyboard,tvNewPinTitle,tvNewPinTooTitle;
	
	private LinearLayout keyboardLL,subKeyboardLL1,subKeyboardLL2,subKeyboardLL3,subKeyboardLL4;
	private RelativeLayout keyboardRL;
	
	private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn0,btn_dell,btn_conf;
	
	/**
	 * Cleared by Back or Home in onKeyDown and set again by any other key; onPause only starts the
	 * alarm while it is true.
	 */
	private Boolean needAlarm=true;//activity关闭报警
	/**
	 * Number of digits already entered in the field the keypad currently targets; resynced to that
	 * field's list size on each touch, and input stops adding digits once it reaches 6.
	 */
	private int flag=0;
	/**
	 * Keypad target: 1 is the current PIN, 2 the new PIN, and any other value the repeated new
	 * PIN.
	 */
	private int inputFlag=1; 
	/**
	 * Digit lists backing oldPin, newPin and newPintoo; keypad edits change the list first and
	 * then rebuild the field text from it.
	 */
	private List<String> data,dataTwo,dataThree;
	/**
	 * One result object is reused for every callback, so values set by an earlier confirm, such as
	 * the PINs, are still present when a later cancel is reported.
	 */
	private PinResultVo pinResultVo = new PinResultVo();
	
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState){
		Window window = getWindow();
		// requestWindowFeature has to run before content is set; setContentView is only called
		// later, inside generateContextView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing FLAG_NOT_FOCUSABLE lets the window take input focus so the fields can be
		// selected.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
		// PINs are on screen.
		window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// Registering here is what lets closeActivity pop this instance later.
		activtyManager = ActivtyManager.getInstance();
		activtyManager.pushOneActivity(this);
		instance=this;
		// Every field and button is created here, so this must run before any listener below is
		// attached.
		generateContextView();
		getIntent();
		//返回重置PIN结果
		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancelling is reported with the cancel result code, and the screen closes.
				pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				pinResultVo.setResultDesc("用户取消操作");
				resetPin.callBackResetPin( ChangePinActivity.this, pinResultVo);
				finish();
			}
		});
		
		/**
		 *  确认
		 *  */
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
					// Checks run in order and only the first failure is toasted; the current PIN
					// is only checked for being non-empty, while the new PIN must be exactly 6
					// characters after trimming and equal the trimmed repeat.
					if("".equals(oldPin.getText().toString())){
						Toast.makeText(ChangePinActivity.this, "请输入旧密码！", Toast.LENGTH_SHORT).show();
					}else if("".equals(newPin.getText().toString())){
						Toast.makeText(ChangePinActivity.this, "请输入新密码！", Toast.LENGTH_SHORT).show();
					}else if("".equals(newPintoo.getText().toString())){
						Toast.makeText(ChangePinActivity.this, "请再次输入新密码！", Toast.LENGTH_SHORT).show();
					}else if(6!=newPin.getText().toString().trim().length()){
						Toast.makeText(ChangePinActivity.this, "请输入6位新密码！", Toast.LENGTH_SHORT).show();
					}else if(!newPin.getText().toString().trim().equals(newPintoo.getText().toString().trim())){
						Toast.makeText(ChangePinActivity.this, "新密码输入不一致！", Toast.LENGTH_SHORT).show();
					}else{
						// On success the untrimmed texts are sent and the screen stays open; the
						// callback decides what happens next, for example by calling
						// closeActivity.
						pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
						pinResultVo.setNewPin(newPin.getText().toString());
						pinResultVo.setOldPin(oldPin.getText().toString());
						resetPin.callBackResetPin( ChangePinActivity.this, pinResultVo);
					}
			}
		});
		
		// Suppresses the system keyboard on all three fields so digits only arrive through the
		// shuffled keypad.
		cancelKeyBord(oldPin);
		cancelKeyBord(newPin);
		cancelKeyBord(newPintoo);
		
		//手动输入PIN
		oldPin.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only ACTION_DOWN retargets the keypad; returning false lets the EditText still
				// handle the touch for focus and caret.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					LogHelper.e("------->>", "00");
					inputFlag=1;
					// Syncing flag to the list size makes the 6-digit cap and the delete index
					// apply to this field: switching to a field holding 4 digits leaves room for 2
					// more.
					flag=data.size();
					keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		
		//手动输入PIN
		newPin.setOnTouchListener(new OnTouchListener() {
					
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					LogHelper.e("------->>", "11");
					inputFlag=2;
					flag=dataTwo.size();
					keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		
		//手动输入PIN
		newPintoo.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					LogHelper.e("------->>", "11");
					inputFlag=3;
					flag=dataThree.size();
					keyboardRL.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// The lists are created after the touch listeners are attached but before onCreate
		// returns, so they exist before any touch can be delivered.
		data=new ArrayList<String>();
		dataTwo=new ArrayList<String>();
		dataThree=new ArrayList<String>();
		// Shuffles the digits and relabels btn0 to btn9; it needs the buttons created by
		// generateContextView.
		updateKeyBoard();
		
		//键盘点击输入对应的数字
		
		btn0.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Each button sends randomKeys at its own index, the same value updateKeyBoard
				// wrote on its face, so the digit entered matches the label rather than the
				// button's name.
				String s = randomKeys[0]+"";
				input(s);
			}
		});
		
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[1]+"";
				input(s);
			}
		});
		
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[2]+"";
				input(s);
			}
		});
		
		btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[3]+"";
				input(s);
			}
		});
		
		btn4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[4]+"";
				input(s);
			}
		});
		
		btn5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[5]+"";
				input(s);
			}
		});
		
		btn6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[6]+"";
				input(s);
			}
		});
		btn7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[7]+"";
				input(s);
			}
		});
		btn8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[8]+"";
				input(s);
			}
		});
		btn9.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String s = randomKeys[9]+"";
				input(s);
			}
		});
		
		/**
		 * 删除键盘输入
		 */
		btn_dell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
        			String password = "";
        			// flag equals the selected list's size, so decrementing it yields the index of
        			// the last digit: with "123", flag goes from 3 to 2 and index 2 is removed,
        			// leaving "12".
        			if(flag>0){
        				flag--;
        			}
        			if(inputFlag==1){
        				// With an empty list flag stays 0 and remove(0) throws
        				// IndexOutOfBoundsException; the catch below prints it and the field is
        				// left unchanged.
        				data.remove(flag);
        				for (int i = 0; i < data.size(); i++) {
                			password+=data.get(i);
                		}
                		oldPin.setText(password);
                		setIndex(oldPin);
        			}else if(inputFlag==2){
        				dataTwo.remove(flag);
        				for (int i = 0; i < dataTwo.size(); i++) {
                			password+=dataTwo.get(i);
                		}
                		newPin.setText(password);
                		setIndex(newPin);
        			}else{
        				dataThree.remove(flag);
        				for (int i = 0; i < dataThree.size(); i++) {
                			password+=dataThree.get(i);
                		}
                		newPintoo.setText(password);
                		setIndex(newPintoo);
        			}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		
		//关闭键盘
		btn_conf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only hides the keypad; the entered digits and flag are kept, and touching a
				// field shows it again.
				keyboardRL.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Stored in a static field, so the callback applies to every later instance until it is
	 * replaced.
	 */
	public static void setOnClickListenerCallBack(ResetPinResultCallBack pinResultcallback){
		resetPin=pinResultcallback;
	}

	private void generateContextView() {

		// Builds the whole view tree in code: a root RelativeLayout holding a vertical column
		// (title bar, three title and field pairs, confirm button) and, added after it so it draws
		// above the column, the keypad container that starts hidden. Several layout params objects
		// and the field background drawable are shared by more than one view, so changing one
		// changes every view that uses it. Ends with setContentView, so the fields are only usable
		// after this returns.
		mainRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mainRL.setLayoutParams(mainRLParams);
		mainRL.setBackgroundColor(Color.parseColor("#f9f9f9"));
		//content布局
		contentLL = new LinearLayout(this);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentLL.setLayoutParams(contentLLParams);

		commonLL = LayoutUtil.getCommonTitleLayout(ChangePinActivity.this, "修改"+InnerResultCodeConstant.MAKE_TIPS, "");
		exitButton = LayoutUtil.getCommonButtonFinish(this, "修改"+InnerResultCodeConstant.MAKE_TIPS, "");
		contentLL.addView(commonLL);
		//密码标题布局
		tvOldPinTitle = new TextView(this);
		
		tvOldPinTitle.setText("请输入原密码");
		tvOldPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvOldPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textParams.setMargins(LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 10.0F), LayoutUtil.dip2px(this, 20.0F), 0);
		tvOldPinTitle.setLayoutParams(textParams);
		contentLL.addView(tvOldPinTitle);

		//密码布局
		oldPin = new EditText(this);
		oldPin.setHint("密码为6位数字组合");
		oldPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		oldPin.setHintTextColor(Color.parseColor("#959BB4"));
		oldPin.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
        // The numeric password type masks the digits; LengthFilter(6) caps the text at 6
        // characters independently of the keypad's flag check.
        oldPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		oldPin.setPadding(10, 0, 0, 0);
		oldPin.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		GradientDrawable drawEdit = LayoutUtil.getEditShape(this);
		// The same GradientDrawable instance is set on all three fields.
		oldPin.setBackgroundDrawable(drawEdit);
		LinearLayout.LayoutParams oldPinParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50.0F));
		oldPinParams.setMargins(LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 10.0F), LayoutUtil.dip2px(this, 20.0F), 0);
		oldPin.setLayoutParams(oldPinParams);
		
		contentLL.addView(oldPin);
		
		//密码标题布局
		tvNewPinTitle = new TextView(this);
		
		tvNewPinTitle.setText("设置新密码");
		tvNewPinTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvNewPinTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		// textParams is reused for all three titles, giving each the same margins.
		tvNewPinTitle.setLayoutParams(textParams);
		contentLL.addView(tvNewPinTitle);

		//密码布局
		newPin = new EditText(this);
		newPin.setHint("密码为6位数字组合");
		newPin.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		newPin.setHintTextColor(Color.parseColor("#959BB4"));
		newPin.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		newPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPin.setPadding(10, 0, 0, 0);
		newPin.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		newPin.setBackgroundDrawable(drawEdit);
		// pinParams is shared by newPin and newPintoo; oldPin has its own params with a smaller
		// top margin and no bottom margin.
		LinearLayout.LayoutParams pinParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this, 50.0F));
		pinParams.setMargins(LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 16.0F), LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 6.0F));
		newPin.setLayoutParams(pinParams);
		newPin.setFocusable(true);
		contentLL.addView(newPin);
		
		//密码标题布局
		tvNewPinTooTitle = new TextView(this);
		
		tvNewPinTooTitle.setText("再次确认新密码");
		tvNewPinTooTitle.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		tvNewPinTooTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		tvNewPinTooTitle.setLayoutParams(textParams);
		contentLL.addView(tvNewPinTooTitle);

		//密码布局
		newPintoo = new EditText(this);
		newPintoo.setHint("密码为6位数字组合");
		newPintoo.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		newPintoo.setHintTextColor(Color.parseColor("#959BB4"));
		newPintoo.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		newPintoo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newPintoo.setPadding(10, 0, 0, 0);
		newPintoo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		newPintoo.setBackgroundDrawable(drawEdit);
		newPintoo.setLayoutParams(pinParams);
		newPintoo.setFocusable(true);
		contentLL.addView(newPintoo);
		
		//确认button
		button = new Button(this);
		button.setText("确认");
		button.setTextColor(Color.parseColor("#ffffff"));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0F);
		button.setBackgroundDrawable(LayoutUtil.getButtonSelectorShape(this, ""));
		
		LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 20.0F), LayoutUtil.dip2px(this, 20.0F), 0);
		button.setLayoutParams(buttonParams);
		contentLL.addView(button);
		mainRL.addView(contentLL);
		
		/**
		 * 键盘
		 */
		keyboardRL = new RelativeLayout(this);
		RelativeLayout.LayoutParams keyboardRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardRL.setLayoutParams(keyboardRLParams);
		// Hidden until a field is touched; btn_conf hides it again.
		keyboardRL.setVisibility(View.GONE);
		
		keyboardLL = new LinearLayout(this);
		RelativeLayout.LayoutParams keyboardLLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboardLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		keyboardLL.setLayoutParams(keyboardLLParams);
		keyboardLL.setOrientation(LinearLayout.VERTICAL);
		
		//标题布局
		tvKeyboard = new TextView(this);
		tvKeyboard.setText("安全键盘");
		tvKeyboard.setBackgroundColor(Color.parseColor("#ffffff"));
		LinearLayout.LayoutParams tvKeyboardparams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tvKeyboardparams.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
		tvKeyboard.setLayoutParams(tvKeyboardparams);
		tvKeyboard.setGravity(Gravity.CENTER);
		tvKeyboard.setPadding(0, LayoutUtil.dip2px(this, 4), 0, LayoutUtil.dip2px(this, 4));
		keyboardLL.addView(tvKeyboard);
		//键盘第一行布局
		subKeyboardLL1 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL1Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		subKeyboardLL1Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), 0);
		subKeyboardLL1.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL1.setOrientation(LinearLayout.HORIZONTAL);


		//btn1
		btn1 = new Button(this);
		// One params object with weight 1 is shared by every key, so the keys in each row split
		// its width equally, three per row.
		LayoutParams btnParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutUtil.dip2px(this,50));
		btnParams.weight=1;
		btn1.setLayoutParams(btnParams);
		btn1.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		// These digit labels are replaced by updateKeyBoard with shuffled digits after the layout
		// is built.
		btn1.setText("1");
		btn1.setGravity(Gravity.CENTER);
		btn1.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL1.addView(btn1);

		//btn2
		btn2 = new Button(this);
		btn2.setLayoutParams(btnParams);
		btn2.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn2.setText("2");
		btn2.setGravity(Gravity.CENTER);
		btn2.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL1.addView(btn2);

		//btn3
		btn3 = new Button(this);
		btn3.setLayoutParams(btnParams);
		btn3.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn3.setText("3");
		btn3.setGravity(Gravity.CENTER);
		btn3.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn3.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL1.addView(btn3);
		
		keyboardLL.addView(subKeyboardLL1);

		//键盘第二行布局
		subKeyboardLL2 = new LinearLayout(this);
		subKeyboardLL2.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL2.setOrientation(LinearLayout.HORIZONTAL);

		//btn4
		btn4 = new Button(this);
		btn4.setLayoutParams(btnParams);
		btn4.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn4.setText("4");
		btn4.setGravity(Gravity.CENTER);
		btn4.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn4.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL2.addView(btn4);

		//btn5
		btn5 = new Button(this);
		btn5.setLayoutParams(btnParams);
		btn5.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn5.setText("5");
		btn5.setGravity(Gravity.CENTER);
		btn5.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn5.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL2.addView(btn5);
		
		//btn6
		btn6 = new Button(this);
		btn6.setLayoutParams(btnParams);
		btn6.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn6.setText("6");
		btn6.setGravity(Gravity.CENTER);
		btn6.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn6.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL2.addView(btn6);

		keyboardLL.addView(subKeyboardLL2);

		//键盘第三行布局
		subKeyboardLL3 = new LinearLayout(this);
		subKeyboardLL3.setLayoutParams(subKeyboardLL1Params);
		subKeyboardLL3.setOrientation(LinearLayout.HORIZONTAL);

		//btn7
		btn7 = new Button(this);
		btn7.setLayoutParams(btnParams);
		btn7.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn7.setText("7");
		btn7.setGravity(Gravity.CENTER);
		btn7.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn7.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL3.addView(btn7);

		//btn8
		btn8 = new Button(this);
		btn8.setLayoutParams(btnParams);
		btn8.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn8.setText("8");
		btn8.setGravity(Gravity.CENTER);
		btn8.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn8.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL3.addView(btn8);

		//btn9
		btn9 = new Button(this);
		btn9.setLayoutParams(btnParams);
		btn9.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
		btn9.setText("9");
		btn9.setGravity(Gravity.CENTER);
		btn9.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn9.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL3.addView(btn9);

		keyboardLL.addView(subKeyboardLL3);

		//键盘第四行布局
		subKeyboardLL4 = new LinearLayout(this);
		LinearLayout.LayoutParams subKeyboardLL4Params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Only the last row gets a bottom margin.
		subKeyboardLL4Params.setMargins(LayoutUtil.dip2px(this, 3), 0, LayoutUtil.dip2px(this, 3), LayoutUtil.dip2px(this, 3));
		subKeyboardLL4.setLayoutParams(subKeyboardLL4Params);
		subKeyboardLL4.setOrientation(LinearLayout.HORIZONTAL);

		//btn_conf
		btn_conf = new Button(this);
		btn_conf.setLayoutParams(btnParams);
		BitmapDrawable drawBtn1 = LayoutUtil.getBitMapDrawable(this, "close_kong");
		btn_conf.setBackgroundDrawable(drawBtn1);
		btn_conf.setGravity(Gravity.CENTER);
		btn_conf.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL4.addView(btn_conf);


        //btn0
        btn0 = new Button(this);
        btn0.setLayoutParams(btnParams);
        btn0.setBackgroundDrawable(LayoutUtil.getKeyboardSelector(this));
        btn0.setText("0");
        btn0.setGravity(Gravity.CENTER);
        btn0.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
        btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

        subKeyboardLL4.addView(btn0);

		//btn_dell
		btn_dell = new Button(this);
		btn_dell.setLayoutParams(btnParams);
		BitmapDrawable drawBtn2 = LayoutUtil.getBitMapDrawable(this, "close_pay");
		btn_dell.setBackgroundDrawable(drawBtn2);
		btn_dell.setGravity(Gravity.CENTER);
		btn_dell.setTextColor(Color.parseColor(LayoutUtil.colorselect_n));
		btn_dell.setTextSize(TypedValue.COMPLEX_UNIT_SP,24.0F);

		subKeyboardLL4.addView(btn_dell);
		
		keyboardLL.addView(subKeyboardLL4);

		keyboardRL.addView(keyboardLL);
		mainRL.addView(keyboardRL);
		setContentView(mainRL);
	}
	
	/**
	 * Index i holds the digit shown on and sent by btn i; filled by updateKeyBoard.
	 */
	private int[] randomKeys;
	
	// 处理键盘数字的方法
	private void updateKeyBoard() {
		// 获取0-9的乱序数字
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
	 * 键盘输入
	 */
	public void input(String s) {
		// Once flag reaches 6, further taps are ignored for the active field: after 6 taps on
		// newPin the seventh does nothing.
		if (flag < 6) {
			String password = "";
			if(inputFlag==1){
				LogHelper.e("----inputFlag-->", inputFlag+"");
				data.add(s);
				for (int i = 0; i < data.size(); i++) {
        			password+=data.get(i);
        		}
        		oldPin.setText(password);
        		// Moves the caret to the end after the text has been replaced.
        		setIndex(oldPin);
			}else if(inputFlag==2){
				LogHelper.e("----inputFlag-->", inputFlag+"");
				dataTwo.add(s);
				for (int i = 0; i < dataTwo.size(); i++) {
        			password+=dataTwo.get(i);
        		}
        		newPin.setText(password);
        		setIndex(newPin);
			}else{
				LogHelper.e("----inputFlag-->", inputFlag+"");
				dataThree.add(s);
				for (int i = 0; i < dataThree.size(); i++) {
        			password+=dataThree.get(i);
        		}
        		newPintoo.setText(password);
        		setIndex(newPintoo);
			}
			// Counts the digit just added, keeping flag equal to the active list's size.
			flag += 1;
		}

	}
	
	/**
	 * 重置editText的index
	 * @param editText
	 */
	public void setIndex(EditText editText){
		// Places the caret after the last character so each rebuild leaves the field showing its
		// end.
		Editable etext = editText.getText();
		Selection.setSelection(etext, etext.length());
	}
	
	/**
	 * 打乱数字0-9的顺序
	 * 
	 * @return 乱序后的数字数组
	 */
	private int[] getRandomNum() {
		// Builds a shuffle of 0 to 9 by drawing random digits for each slot in turn and keeping
		// only digits not yet in the array, so the result holds each digit exactly once.
		int keyCount = 10;
		int[] randoms = new int[keyCount];
		Random rd = new Random();
		boolean alreadyHasZero = true;
		for (int i = 0; i < keyCount; i++) {
			boolean hasRandom = true;
			while (hasRandom) {
				int newRandom = rd.nextInt(keyCount);
				// 首次抽到0时结束本位的抽取，该位保留数组默认值0
				if (newRandom == 0 && alreadyHasZero) {
					alreadyHasZero = false;
					hasRandom = false;
				}
				// Unfilled slots already hold 0, so a drawn 0 is never new: the first 0 ends the
				// current slot and leaves it at 0, and any later 0 is redrawn. Example: draws 3,
				// 0, 3, 7 give slot 0 = 3, slot 1 = 0, and slot 2 = 7, since the second 3 is
				// rejected.
				boolean isNew = true;
				for (int j = 0; j < keyCount; j++) {
					if (newRandom == randoms[j]) {
						isNew = false;
						break;
					}
				}
				if (isNew) {
					randoms[i] = newRandom;
					break;
				}
			}
		}
		return randoms;
	}
	
	/**
	 * 取消系统键盘
	 * 
	 * @param mEditText
	 */
	public void cancelKeyBord(EditText mEditText) {
		// On API level 10 and below the field's input type becomes TYPE_NULL, replacing the
		// numeric password type set in generateContextView. Above that, the window's soft input is
		// set to always hidden and setShowSoftInputOnFocus(false) is called by reflection; if that
		// call fails, the failure is only printed and the window mode stays set.
		int currentVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		if (currentVersion <= 10) {
			mEditText.setInputType(InputType.TYPE_NULL);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> mEditTextClass = EditText.class;
				methodName = "setShowSoftInputOnFocus";
				Method method = mEditTextClass.getMethod(methodName,	boolean.class);
				method.setAccessible(false);
				method.invoke(mEditText, false);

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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back or Home, with repeat count 0, counts; either clears
		// needAlarm so the following onPause does not start the alarm, and any other key sets it
		// back.
		if ((keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME)
				&& event.getRepeatCount() == 0) {
			needAlarm=false;
			// Only Back reports a cancel, and only when a callback is registered.
			if (keyCode == KeyEvent.KEYCODE_BACK && resetPin != null) {
				// Back closes the screen: answer it as a cancel.
				pinResultVo.setResultCode(ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode());
				pinResultVo.setResultDesc("用户取消操作");
				resetPin.callBackResetPin(ChangePinActivity.this, pinResultVo);
			}
		}else{
			needAlarm=true;
		}
		// Calling super lets Back still finish the activity after the cancel is reported.
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		// Leaving the screen any other way than closing it starts AlarmService with this package
		// and a notice that the PIN change screen was left.
		if(needAlarm && !isFinishing()){
			Intent intent=new Intent(this,AlarmService.class);
			intent.putExtra("packageName", this.getPackageName());
			intent.putExtra("tip", "您离开了修改密码界面");
			startService(intent);
		}
		super.onPause();
	}
	
	public static void closeActivity() {
		// Both statics are set only in onCreate, so this does nothing until an instance has been
		// created, and afterwards it removes the latest one.
		if (activtyManager != null && instance != null) {
			activtyManager.popOneActivity(instance);
		}
	}

}
