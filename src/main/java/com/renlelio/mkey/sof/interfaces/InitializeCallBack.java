/*
 * Callback for the initialization ResultVo; BaseMKey.initialize casts its bound Context to this
 * type.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;

public interface InitializeCallBack {
	/** 
	* 功能描述：返回初始化结果
	*/
	void initializeCallBack(ResultVo resultVo);
}
