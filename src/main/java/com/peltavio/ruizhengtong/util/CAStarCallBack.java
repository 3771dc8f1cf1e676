/*
 * Single-method callback that hands a StarInfo result to whoever implements it.
 */
package com.peltavio.ruizhengtong.util;

import com.peltavio.ruizhengtong.Info.StarInfo;

public interface CAStarCallBack {
    void onCAStar(StarInfo starInfo);
}
