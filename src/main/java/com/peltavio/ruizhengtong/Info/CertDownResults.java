/*
 * Holds per-CA download outcomes: each entry pairs a CA name with a success flag and a failure
 * reason, all kept as plain strings, and the outer class only wraps the list.
 */
package com.peltavio.ruizhengtong.Info;

import java.util.ArrayList;

public class CertDownResults {

    /**
     * Stays null until the setter runs; the getter returns this same list, not a copy.
     */
    private ArrayList<CertDownResult> certDownResults;

    public ArrayList<CertDownResult> getCertDownResults() {
        return certDownResults;
    }

    public void setCertDownResults(ArrayList<CertDownResult> certDownResults) {
        this.certDownResults = certDownResults;
    }

    public static class CertDownResult {
        private String caName;
        /**
         * Kept as text, so callers compare its string value instead of testing a boolean.
         */
        private String isSuccessful;
        private String failReason;

        public String getCaName() {
            return caName;
        }

        public void setCaName(String caName) {
            this.caName = caName;
        }

        public String getIsSuccessful() {
            return isSuccessful;
        }

        public void setIsSuccessful(String isSuccessful) {
            this.isSuccessful = isSuccessful;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }
}
