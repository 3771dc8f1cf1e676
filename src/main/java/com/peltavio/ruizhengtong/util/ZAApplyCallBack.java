package com.peltavio.ruizhengtong.util;

import com.peltavio.ruizhengtong.Info.GetCrtInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;

/**
 * GDCA 证书操作结果回调
 */
public interface ZAApplyCallBack {
    /*
    初始化
     */
    void onStar(StarInfo starInfo);
    /*
    申请证书
     */
    void onApply(GetCrtInfo Apply);
    /*
    延期证书
     */
    void onDelay(GetCrtInfo Delay);
    /*
    恢复证书
     */
    void onRecoveryCert(GetCrtInfo RecoveryCert);
    /*
    切换证书
     */
    void onSwitchCertificate(String message);
}
