/*
 * Defines the callback for certificate operations. Apply, delay and recovery hand back a
 * CFCAGetCrtInfo, the emergency path hands back a StarInfo, and switching or failure hand back
 * only a message string.
 */
package com.peltavio.ruizhengtong.util;

import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;

public interface CFCAApplyCallBack {
    /*
    申请证书
     */
   void onCFCAApply(CFCAGetCrtInfo Apply);
   void onCFCASwitchCertificate(String message);
    /*
    应急证书
     */
   void onCFCAStar(StarInfo starInfo);
    /*
    延期证书
     */
   void onCFCADelay(CFCAGetCrtInfo Delay);
    /*
    恢复证书
     */
   void onCFCARecoveryCert(CFCAGetCrtInfo RecoveryCert);
    /*
    返回错误
     */
   void onCFCAResponseFaied(String message);


}
