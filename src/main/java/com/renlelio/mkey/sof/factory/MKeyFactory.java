package com.renlelio.mkey.sof.factory;

import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;
import com.renlelio.mkey.sof.mkey.impl.MKeyWithPinImpl;
import com.renlelio.mkey.sof.mkey.impl.MKeyWithoutPinCacheImpl;
import com.renlelio.mkey.sof.mkey.impl.MKeyWithoutPinNoCacheImpl;

public class MKeyFactory {
	
	/**
	 * 获取不带输入密码MKEY实例（缓存方式）
	 */
	public static MKeyWithoutPin getMKeyWithoutPinCacheInstance(){
		// Every call builds a new instance with no context bound, so call setContext before any
		// other method.
		return new MKeyWithoutPinCacheImpl();
	}
	
	/**
	 * 获取不带输入密码MKEY实例（非缓存方式）
	 */
	public static MKeyWithoutPin getMKeyWithoutPinNoCacheInstance(){
		// A new instance on each call; it uses the Alt factory methods of the component factory.
		return new MKeyWithoutPinNoCacheImpl();
	}
	
	/**
	 * 获取带输入密码MKEY的实例
	 */
	public static MKeyWithPin getMKeyWithPinInstance(){
		// A new instance on each call; bind a context with setContext first.
		return new MKeyWithPinImpl();
	}
}
