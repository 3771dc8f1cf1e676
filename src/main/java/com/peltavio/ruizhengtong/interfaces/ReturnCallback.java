/*
 * Single-method callback that receives each result as a JSON string; RSUtils passes lambdas of it.
 */
package com.peltavio.ruizhengtong.interfaces;

/**
 * 结果回调：返回 JSON 字符串
 */
public interface ReturnCallback {
    void setReturnCallback(String json);
}
