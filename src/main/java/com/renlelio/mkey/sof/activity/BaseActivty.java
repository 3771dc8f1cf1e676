/*
 * An Activity subclass whose onCreate only defers to the platform default.
 */
package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
