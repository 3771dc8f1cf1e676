/*
 * Shows a rounded, translucent progress dialog with a spinner and a caption, and can later switch
 * it to an image plus a new message. Both show methods build the layout only when the
 * configuration switch equals "1". They then create and show an AlertDialog, make its window
 * background transparent and put the generated layout in it. The loading variant also hides the
 * caption. dissmissProcessDialog closes whichever dialog is open and clears the reference.
 */
package com.renlelio.mkey.sof.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;

/**
 * 下载证书时候用的提示框<br>
 */
public class RoundProcessDialog {
	private AlertDialog mDialog;
	/**
	 * Static, so every instance shares it and each show call replaces it with a freshly built
	 * layout.
	 */
	private static LinearLayout mainLL;
	ProgressBar progressBar;
	ImageView imageView;
	TextView textView;

	public void showRoundProcessDialog(Context mContext) {
		// Changes the theme of the caller's own context, even when the switch keeps the dialog
		// from showing.
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		// When view_switch is not "1" nothing is shown and the views stay null, so
		// changeRoundProcessText then does nothing.
		if("1".equals(ConstantPartOfConfig.view_switch)){
			mDialog = new AlertDialog.Builder(mContext).create();
			// The content view is set after show(), once the dialog window has been created.
			mDialog.show();
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(true);
			// A ColorDrawable with no color is transparent, so only the rounded shape from
			// getLoadShape is visible.
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
			generateLayout(mContext);
			mDialog.setContentView(mainLL);
		}
	}
	/**
	 * Does nothing unless a prior show call built the layout; swaps the spinner for the image and
	 * replaces the text.
	 */
	public void changeRoundProcessText(String text) {
		if (imageView == null || progressBar == null || textView == null) {
			return;
		}
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		textView.setText(text);
	}

	public void showRoundProcessDialogloading(Context mContext) {
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		if("1".equals(ConstantPartOfConfig.view_switch)){
			mDialog = new AlertDialog.Builder(mContext).create();
			mDialog.show();
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(true);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
			generateLayout(mContext);
			mDialog.setContentView(mainLL);
			// Setting height 0 and INVISIBLE leaves only the spinner visible in this variant.
			textView.setHeight(0);
			textView.setVisibility(View.INVISIBLE);
		}
	}
	public void dissmissProcessDialog(Context mContext) {
		// Clearing the reference after dismiss makes repeated calls no-ops; the context argument
		// is not used.
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		if (mDialog == null) {
		}
	}
	private void generateLayout(Context mContext) {
		mainLL = new LinearLayout(mContext);
		LinearLayout.LayoutParams mainLL_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainLL.setLayoutParams(mainLL_lp);
		mainLL.setOrientation(LinearLayout.VERTICAL);
		mainLL.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLL.setBackgroundDrawable(LayoutUtil.getLoadShape(mContext));
		progressBar=new ProgressBar(mContext);
		LinearLayout.LayoutParams progressBarp = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarp.setMargins(LayoutUtil.dip2px(mContext, 20),
				LayoutUtil.dip2px(mContext, 10), LayoutUtil.dip2px(mContext,
						20), 0);
		progressBarp.gravity=Gravity.CENTER_HORIZONTAL;
		progressBar.setLayoutParams(progressBarp);
		progressBar.setIndeterminate(false);
		mainLL.addView(progressBar);
		imageView=new ImageView(mContext);
		LinearLayout.LayoutParams wrongimgs = new LinearLayout.LayoutParams(
				LayoutUtil.dip2px(mContext, 60),LayoutUtil.dip2px(mContext, 40));
		wrongimgs.setMargins(LayoutUtil.dip2px(mContext, 20),
				LayoutUtil.dip2px(mContext, 10), LayoutUtil.dip2px(mContext,
						20), 0);
		wrongimgs.gravity=Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(wrongimgs);
		// Stays GONE until changeRoundProcessText swaps it in for the spinner.
		imageView.setVisibility(View.GONE);
		mainLL.addView(imageView);

		textView = new TextView(mContext);
		// This is the same params object already given to mainLL, so these margins are applied to
		// mainLL's params too.
		mainLL_lp.setMargins(0,
				LayoutUtil.dip2px(mContext, 10), 0,  LayoutUtil.dip2px(mContext, 10));
		textView.setLayoutParams(mainLL_lp);
		textView.setTextColor(Color.parseColor("#ffffff"));
		textView.setText("证书下载");
		// Uses a DIP size rather than SP, so the caption does not follow the user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mainLL.addView(textView);
	}
}
