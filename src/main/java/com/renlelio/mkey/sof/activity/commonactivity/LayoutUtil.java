/*
 * Builds Android drawables and a title-bar view in code, and converts between dp, sp and px. Each
 * shape helper returns a new GradientDrawable. Each selector helper puts a pressed drawable and a
 * default drawable into a StateListDrawable; two of them load PNGs from the app's assets through
 * getBitMapDrawable. getCommonTitleLayout builds the header and stores its back button in a static
 * field, which getCommonButtonFinish reads, so the button returned belongs to the header built
 * most recently. Sizes passed through dip2px scale with screen density, while raw numbers given to
 * the stroke and radius setters are plain pixels.
 */
package com.renlelio.mkey.sof.activity.commonactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LayoutUtil {

	/**
	 * These colour constants are kept as hex strings, so they must go through Color.parseColor
	 * before use, unlike transparentColor below.
	 */
	public static String colorAccent = "#FF4081";
	public static String colorPrimary = "#3F51B5";
	public static String colorPrimaryDark = "#303F9F";
	public static String colorselect = "#00aaef";
	public static String colorselect_n = "#33475F";
	public static String white = "#FFFFFF";
	/**
	 * Parsed once when the class loads; in this eight-digit form the first two hex digits are
	 * alpha, so the colour is partly transparent black.
	 */
	public static int transparentColor = Color.parseColor("#50000000");



	/**
	 * White rounded rectangle with a 1px light-grey outline; radius 8 and stroke 1 are raw pixels,
	 * not scaled by density, so they look thinner on dense screens.
	 */
	public static GradientDrawable getEditShape(Context context) {
		int color = Color.parseColor("#dddddd");
		int pcolor = Color.parseColor("#ffffff");
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(pcolor);
		gradientDrawable.setCornerRadius(8);
		gradientDrawable.setStroke(1, color);
		return gradientDrawable;
	}
	
	/**
	 * Same geometry as getEditShape, but the stroke colour equals the fill, so the outline merges
	 * into the white body.
	 */
	public static GradientDrawable getEditShape1(Context context) {
		int color = Color.parseColor("#ffffff");
		int pcolor = Color.parseColor("#ffffff");
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(pcolor);
		gradientDrawable.setCornerRadius(8);
		gradientDrawable.setStroke(1, color);
		return gradientDrawable;
	}

	/**
	 * Card variant with a 20px radius and a 2px grey stroke on white, both in raw pixels.
	 */
	public static GradientDrawable getLayoutShape(Context context) {
		int color = Color.parseColor("#dddddd");
		int pcolor = Color.parseColor("#ffffff");
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(pcolor);
		gradientDrawable.setCornerRadius(20);
		gradientDrawable.setStroke(2, color);
		return gradientDrawable;
	}

	/**
	 * White rounded rectangle with a 1px light-grey outline and 20px corners.
	 */
	public static GradientDrawable getDialogShape(Context context, String color) {
		int linecolor = Color.parseColor("#dddddd");
		int pcolor = Color.parseColor("#ffffff");
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(pcolor);
		gradientDrawable.setCornerRadius(20);
		gradientDrawable.setStroke(1, linecolor);
		return gradientDrawable;
	}
	
	
	/**
	 * @return 加载提示层的圆角矩形背景
	 */
	public static GradientDrawable getLoadShape(Context context) {
		// Unlike the fixed-pixel shapes above, border and radius go through dip2px, so at density
		// 3.0 the border is (int)(1*3+0.5)=3px and the radius is 30px.
		int borderWidth = dip2px(context, 1);
		int ridius = dip2px(context, 10);
		int bordercolor = Color.parseColor("#50000000");// 边框的颜色
		int colorPressed = Color.parseColor("#50000000");// 背景的颜色
		
		// Border and fill share one translucent colour, so the outline does not show as a separate
		// line.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(colorPressed);
		gradientDrawable.setCornerRadius(ridius);
		gradientDrawable.setStroke(borderWidth, bordercolor);
		return gradientDrawable;
	}
	
	
	/**
	 * Dashed outline with a 1px grey stroke, 30px dashes and 15px gaps; no fill colour is set
	 * here.
	 */
	public static GradientDrawable getDashLineShape(Context context) {
		// 虚线边框
		GradientDrawable pressImgBg = new GradientDrawable();
		int lineColor = Color.GRAY;
		pressImgBg.setStroke(1, lineColor,
				30, 15);
		return pressImgBg;
	}

	/**
	 * An empty string picks a built-in pair, a lighter blue when pressed and a darker blue
	 * otherwise. Any other value must be a colour that Color.parseColor accepts, such as
	 * "#RRGGBB", or it throws IllegalArgumentException; null throws NullPointerException at
	 * equals. With a custom colour, both states look the same.
	 */
	public static StateListDrawable getButtonSelectorShape(Context context,String color1) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		float ridius = 20;
		int bordercolor=0;
		int bordercolorselect=0;
		int colorPress=0;
		int colorPressed=0;
		if (color1.equals("")) {
			bordercolor = Color.parseColor("#50ccff");// 按下时边框的颜色
			colorPressed = Color.parseColor("#50ccff");// 按下时的颜色
			bordercolorselect = Color.parseColor("#00aaef");// 默认边框的颜色
			colorPress = Color.parseColor("#00aaef");// 默认颜色
		}else{
			bordercolor = Color.parseColor(color1);// 按下时边框的颜色
			colorPressed = Color.parseColor(color1);// 按下时的颜色
			bordercolorselect = Color.parseColor(color1);// 默认边框的颜色
			colorPress = Color.parseColor(color1);// 默认颜色
		}
		
		// gradientDrawable is the pressed look and gradientDrawable1 the default look; both have
		// 20px corners and a 1px border.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(colorPressed);
		gradientDrawable.setCornerRadius(ridius);
		gradientDrawable.setStroke(1, bordercolor);
		GradientDrawable gradientDrawable1 = new GradientDrawable();
		gradientDrawable1.setColor(colorPress);
		gradientDrawable1.setCornerRadius(ridius);
		gradientDrawable1.setStroke(1, bordercolorselect);
		// StateListDrawable uses the first entry whose states match, so the pressed-and-enabled
		// entry must come before the empty state set, which matches every state and serves as the
		// fallback.
		stateListDrawable.addState(new int[] {android.R.attr.state_enabled,
				android.R.attr.state_pressed }, gradientDrawable);
		stateListDrawable.addState(new int[] {}, gradientDrawable1);
		return stateListDrawable;
	}
	
	
	/**
	 * Same two-state layout as getButtonSelectorShape, but every colour is one grey, so pressing
	 * does not change the look.
	 */
	public static StateListDrawable getButtonSelector2Shape(Context context) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		float ridius = 20;

		int bordercolor = Color.parseColor("#888888");// 按下时边框的颜色
		int colorPressed = Color.parseColor("#888888");// 按下时的颜色
		int bordercolorselect = Color.parseColor("#888888");// 默认边框的颜色
		int colorPress = Color.parseColor("#888888");// 默认颜色

		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(colorPressed);
		gradientDrawable.setCornerRadius(ridius);
		gradientDrawable.setStroke(1, bordercolor);
		GradientDrawable gradientDrawable1 = new GradientDrawable();
		gradientDrawable1.setColor(colorPress);
		gradientDrawable1.setCornerRadius(ridius);
		gradientDrawable1.setStroke(1, bordercolorselect);
		stateListDrawable.addState(new int[] {android.R.attr.state_enabled,
				android.R.attr.state_pressed }, gradientDrawable);
		stateListDrawable.addState(new int[] {}, gradientDrawable1);
		return stateListDrawable;
	}
	
	
	/**
	 * When pressed it shows keyboard_bg_on.png, otherwise input.png; if an asset fails to load,
	 * that state gets null from getBitMapDrawable.
	 */
	public static StateListDrawable getKeyboardSelector(Context context) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		BitmapDrawable normal=getBitMapDrawable(context, "input");
		BitmapDrawable select=getBitMapDrawable(context, "keyboard_bg_on");
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_pressed }, select);
		stateListDrawable.addState(new int[] {}, normal);
		return stateListDrawable;
	}
	

	/**
	 * Flat fill with a matching 1px border and no corner radius. An empty string falls back to a
	 * fixed default colour. setSize gives an intrinsic 60x60dp, for example 120x120px at density
	 * 2.0.
	 */
	public static GradientDrawable getBackgroundTextview(Context context,String color) {
		int bordercolor=0;
		int pressed=0;
		if (color.equals("")) {
			bordercolor = Color.parseColor("#eb4e38");
			pressed = Color.parseColor("#eb4e38");
		}else{
			bordercolor = Color.parseColor(color);
			pressed =  Color.parseColor(color);
		}
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(pressed);
		gradientDrawable.setStroke(1, bordercolor);

		gradientDrawable.setSize(dip2px(context, 60), dip2px(context, 60));
		return gradientDrawable;

	}
	
	/**
	 * When pressed it shows ico_pen_clear_hover.png, otherwise ico_pen_clear.png, with the same
	 * first-match ordering as the button selectors.
	 */
	public static StateListDrawable getPenClearSelector(Context context) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		BitmapDrawable deletd=getBitMapDrawable(context, "ico_pen_clear");
		BitmapDrawable deletp=getBitMapDrawable(context, "ico_pen_clear_hover");
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled,android.R.attr.state_pressed }, deletp);
		stateListDrawable.addState(new int[] {}, deletd);
		return stateListDrawable;
	}
	
	/**
	 * Appends ".png" to name and opens that file from the root of the assets folder. Any
	 * exception, such as a missing file, is printed and the method returns null, so callers get
	 * null rather than an exception.
	 */
	public static BitmapDrawable getBitMapDrawable(Context activity,String name) {
		BitmapDrawable drawable=null;
		try {
			name=name+".png";
			Bitmap pressBitmap = BitmapFactory.decodeStream(activity.getAssets().open(name));
			drawable = new BitmapDrawable(pressBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	
	/**
	 * Null until the first getCommonTitleLayout call; each call overwrites it, so it holds the
	 * back button of the header built most recently.
	 */
	private static ImageButton btnCommonFinish;
	/**
	 * Nests a background LinearLayout, a 50dp title row centred vertically, and a RelativeLayout
	 * holding the back ImageButton and the title text. An empty color uses the same value as
	 * colorselect. The caller attaches the returned view and gets the button through
	 * getCommonButtonFinish.
	 */
	public static LinearLayout getCommonTitleLayout(Context context,String title,String color) {
		LinearLayout mainLayout=new LinearLayout(context);
		if (color.equals("")) {
			mainLayout.setBackgroundColor(Color.parseColor("#00aaef"));
		} else {
			mainLayout.setBackgroundColor(Color.parseColor(color));
		}
		LinearLayout.LayoutParams mainParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(mainParams);
		/**
		 * 标题布局开始
		 */
		LinearLayout titleLayout=new LinearLayout(context);
		LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dip2px(context, 50));
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);

		//标题里的布局开始
		RelativeLayout headLayout=new RelativeLayout(context);
		LinearLayout.LayoutParams headParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headLayout.setLayoutParams(headParams);

		//完成按钮
		btnCommonFinish = new ImageButton(context);
		// The button's background comes from header_jiantou.png in assets; with no positioning
		// rule it sits at the RelativeLayout's top-left, 30x30dp.
		BitmapDrawable c=getBitMapDrawable(context, "header_jiantou");
		btnCommonFinish.setBackgroundDrawable(c);
		RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(dip2px(context, 30),
				dip2px(context, 30));
		btnCommonFinish.setLayoutParams(params21);
		headLayout.addView(btnCommonFinish);
		
		
		TextView textOver = new TextView(context);
		textOver.setText(title);
		textOver.setGravity(Gravity.CENTER);
		textOver.setTextColor(Color.parseColor("#ffffff"));
		textOver.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The title spans the full width, so Gravity.CENTER centres the text across the bar; the
		// 15dp right and bottom margins shift that centre a little left and up.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0,0, dip2px(context,15), dip2px(context,15));
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_END);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		textOver.setLayoutParams(params2);
		headLayout.addView(textOver);

		//把标题里的布局添加到标题布局中
		titleLayout.addView(headLayout);
		mainLayout.addView(titleLayout);
		return mainLayout;
	}
	
	/**
	 * Returns the button from the last header built. If none exists yet, it builds a header only
	 * to create the button and discards the layout, so title and color matter only in that case.
	 */
	public static ImageButton getCommonButtonFinish(Context context,String title,String color){
		if (btnCommonFinish!=null) {
			return btnCommonFinish;
		}else{
			@SuppressWarnings("unused")
			LinearLayout mainLayout=getCommonTitleLayout(context,title,color);
			return btnCommonFinish;
		}
	}

	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	 */  
	public static int px2dip(Context context, float pxValue) {  
	    // Adding 0.5 before the int cast rounds positive results to the nearest whole number: 50px
	    // at density 1.5 gives 33.33+0.5=33.83, cast to 33. Negative results are truncated toward
	    // zero instead.
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (pxValue / scale + 0.5f);  
	}  
	  
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static int dip2px(Context context, float dipValue) {  
	    // For example, 30dp at density 2.75 gives 82.5+0.5=83.0, cast to 83px.
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    return (int) (dipValue * scale + 0.5f);  
	}  
	 /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp 
     */  
  
    public static int px2sp(Context context, float pxValue) {  
        // scaledDensity includes the user's font-size setting, so the result depends on that
        // preference as well as on screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (pxValue / fontScale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 sp 的单位 转成为 px 
     */  
  
    public static int sp2px(Context context, float spValue) {  
        // For example, 16sp at scaledDensity 3.0 gives 48.0+0.5=48.5, cast to 48px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        return (int) (spValue * fontScale + 0.5f);  
    }  
	
	

}
