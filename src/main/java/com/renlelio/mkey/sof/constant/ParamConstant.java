/*
 * Collects the shared values for certificate operations, PIN type strings, key lengths, encryption
 * formats, identity-card types and certificate statuses, each as a public static field. None is
 * final, so an assignment anywhere changes the value that every later reader sees.
 */
package com.renlelio.mkey.sof.constant;

public class ParamConstant {
    /**
     * 证书延期
     */
    public static int DELAY_CERT = 1;
    /**
     * 申请更新证书
     */
    public static int UPDATE_CERT = 2;
    /**
     * 证书信息变更
     */
    public static int UPDATE_CERT_INFO = 3;

    public static String PIN_TYPE_WITH_NO_CACHE = "WNC";

    public static int ALG_KEY_LEN_1024 = 1024;
    public static int ALG_KEY_LEN_2048 = 2048;
    public static int ALG_KEY_LEN_256 = 256;

    public static String PIN_TYPE_WITHOUT_NO_CACHE = "WTNC";
    public static String PIN_TYPE_WITHOUT_CACHE = "WTC";
    /**
     * 默认MKey的pin码
     */
    public static String MKeyDefultPin = "666666";

    public static String NOT_PASS = "01";
    public static String ADOPT = "00";

    /**
     * Holds 0, the same code that SAR_OK carries in both ResultCodeConstant and
     * SecureResultConstant.
     */
    public static int SUCESS = 0;

    //加密类型
    public static int ENC_P7 = 1;   //p7
    public static int ENC_GM = 2;   //GM
    public static int ENC_PFX = 3;  //pfx

    //证件类型
    public static int CARD_IDENTITY = 1;//身份证
    public static int CARD_OFFICER = 2; //军官证
    public static int CARD_PASSPORT = 3;//护照
    public static int CARD_SOLDBUCH = 4;

    //证书状态
    public static long CERTSTATUS_LOCKED = 1;//冻结状态
    public static long CERTSTATUS_UNLOCKED = 2;//正常状态
    public static long CERTSTATUS_REVOKE = 3;//已注销
}
