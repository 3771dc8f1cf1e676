/*
 * Holds two string lists, certInfo and caInfo, and an isDown string, all read-only through
 * getters. getIsDown turns null into an empty string, while the list getters return null or the
 * stored list itself.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.ArrayList;

public class MobilePhoneSignDataInfo {
    private ArrayList<String> certInfo;
    private String isDown;
    private ArrayList<String> caInfo;

    public ArrayList<String> getCertInfo() {
        return certInfo;
    }

    public String getIsDown() {
        return isDown == null ? "" : isDown;
    }

    public ArrayList<String> getCaInfo() {
        return caInfo;
    }

    /**
     * A private inner class with getters only; being non-static, each instance needs an enclosing
     * MobilePhoneSignDataInfo.
     */
    private class CaInfo {
        //ca标识串
        private String caMark;
        private String keySn;
        private String sn;
        private String userName;

        public String getCaMark() {
            return caMark;
        }

        public String getKeySn() {
            return keySn;
        }

        public String getSn() {
            return sn;
        }

        public String getUserName() {
            return userName;
        }
    }
}
