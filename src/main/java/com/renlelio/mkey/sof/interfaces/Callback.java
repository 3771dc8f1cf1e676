package com.renlelio.mkey.sof.interfaces;

/**
 * 
 * 通用回调
 *
 */
public interface Callback {
	
}
