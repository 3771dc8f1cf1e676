/*
 * Callback that receives the ApplyCertResultVo of a user information update.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

public interface UpdateUserInfoCallBack {
	void updateUserInfoCallBack(ApplyCertResultVo applyCertResultVo);
}
