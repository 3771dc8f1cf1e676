package com.renlelio.mkey.sof.entity;

/**
 * 功能: 签名结果<br>
 */
public class SignDataResultVo {
}
