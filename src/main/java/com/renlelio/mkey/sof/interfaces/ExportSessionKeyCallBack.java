/*
 * Callback that receives the ResultVo of a session key export.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;

public interface ExportSessionKeyCallBack {
	void exportSessionKeyCallBack(ResultVo resultVo);
}
