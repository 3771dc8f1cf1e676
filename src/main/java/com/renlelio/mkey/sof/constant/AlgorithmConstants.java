/*
 * Defines integer codes for symmetric ciphers with their modes, hash, asymmetric and signature
 * algorithms, certificate fields, container types and account settings. Static lookups turn an
 * algorithm name string into a family name, a mode name or one of these codes. The string helpers
 * return null, and the int helpers 0, for names they do not know. However, the switch-based int
 * helpers throw NullPointerException on a null name. The name strings for triple DES start with
 * "3DES_", while the constants are named DES3_.
 */
package com.renlelio.mkey.sof.constant;

public class AlgorithmConstants {
    public static final int AES_CBC = 4098;
    public static final int AES_CFB = 4100;
    public static final int AES_ECB = 4097;
    public static final int AES_MAC = 4112;
    public static final int AES_OFB = 4104;
    public static final int CERT_DER_PUBLIC_KEY = 508;
    public static final int CERT_ISSUER = 503;
    public static final int CERT_ISSUER_CN = 509;
    public static final int CERT_ISSUER_EMAIL = 519;
    public static final int CERT_ISSUER_L = 517;
    public static final int CERT_ISSUER_O = 510;
    public static final int CERT_ISSUER_OU = 511;
    public static final int CERT_ISSUER_S = 518;
    public static final int CERT_NOTAFTER_TIME = 506;
    public static final int CERT_NOTBEFORE_TIME = 505;
    public static final int CERT_SERIAL = 502;
    public static final int CERT_SUBJECT = 507;
    public static final int CERT_SUBJECT_CN = 512;
    public static final int CERT_SUBJECT_EMAIL = 515;
    public static final int CERT_SUBJECT_L = 520;
    public static final int CERT_SUBJECT_O = 513;
    public static final int CERT_SUBJECT_OU = 514;
    public static final int CERT_SUBJECT_S = 521;
    public static final int CERT_VERSION = 501;
    /**
     * CONTAINERTYPE values run from 0 to 3 and the SECURE values are 0, 16 and 255; no method in
     * this class reads them.
     */
    public static final int CONTAINERTYPE_NULL = 0;
    public static final int CONTAINERTYPE_RSA = 1;
    public static final int CONTAINERTYPE_SM2 = 2;
    public static final int CONTAINERTYPE_Threshold = 3;
    public static final int DES3_CBC = 16386;
    public static final int DES3_CFB = 16388;
    public static final int DES3_ECB = 16385;
    public static final int DES3_MAC = 16400;
    public static final int DES3_OFB = 16392;
    public static final int DES_CBC = 8194;
    public static final int DES_CFB = 8196;
    public static final int DES_ECB = 8193;
    public static final int DES_MAC = 8208;
    public static final int DES_OFB = 8200;
    /**
     * Each RSA signature code is RSA plus its hash code: SHA1_RSA is 65536 + 2 = 65538, SHA256_RSA
     * is 65536 + 4 = 65540 and SM3_RSA is 65536 + 1 = 65537.
     */
    public static final int RSA = 65536;
    public static final int SECURE_ANYONE_ACCOUNT = 255;
    public static final int SECURE_NEVER_ACCOUNT = 0;
    public static final int SECURE_USER_ACCOUNT = 16;
    public static final int SHA1 = 2;
    public static final int SHA1_RSA = 65538;
    public static final int SHA256 = 4;
    public static final int SHA256_RSA = 65540;
    public static final int SM2_1 = 131328;
    public static final int SM2_2 = 131584;
    public static final int SM2_3 = 132096;
    public static final int SM3 = 1;
    public static final int SM3_RSA = 65537;
    /**
     * Likewise SM3_SM2 is SM2_1 + SM3 (131328 + 1) and SM3_THRESHOLD is THRESHOLD + 1.
     * SM3_WITH_SM2 is a separate value, 401, which no lookup here returns.
     */
    public static final int SM3_SM2 = 131329;
    public static final int SM3_THRESHOLD = 196865;
    public static final int SM3_WITH_SM2 = 401;
    public static final int SM4_CBC = 1026;
    public static final int SM4_CFB = 1028;
    public static final int SM4_ECB = 1025;
    public static final int SM4_MAC = 1040;
    public static final int SM4_OFB = 1032;
    public static final int THRESHOLD = 196864;

    /**
     * Tests the AES names first, then DES, 3DES and SM4, and returns the family of the first group
     * that matches. For example, "3DES_OFB" fails the AES and DES tests and yields "3DES". Any
     * other string, including null, falls through to null, because calling equals on a literal
     * never throws.
     */
    public static String getSymmNameBySymmAlgName(String s) {
        return !"AES_CBC".equals(s) && !"AES_CFB".equals(s) && !"AES_ECB".equals(s) && !"AES_OFB".equals(s)
                && !"AES_MAC".equals(s)
                ? !"DES_CBC".equals(s) && !"DES_CFB".equals(s) && !"DES_ECB".equals(s) && !"DES_OFB".equals(s)
                && !"DES_MAC".equals(s)
                ? !"3DES_ECB".equals(s) && !"3DES_CBC".equals(s) && !"3DES_CFB".equals(s) && !"3DES_OFB".equals(s)
                && !"3DES_MAC".equals(s)
                ? !"SM4_CBC".equals(s) && !"SM4_CFB".equals(s) && !"SM4_ECB".equals(s) && !"SM4_OFB".equals(s)
                && !"SM4_MAC".equals(s) ? null : "SM4" : "3DES" : "DES" : "AES";
    }

    /**
     * Uses the same nested ternary scan but groups the names by mode across all four families; for
     * example, "SM4_ECB" misses the CBC and CFB groups and returns "ECB".
     */
    public static String getModeNameBySymmAlgName(String s) {
        return !"AES_CBC".equals(s) && !"DES_CBC".equals(s) && !"3DES_CBC".equals(s) && !"SM4_CBC".equals(s)
                ? !"AES_CFB".equals(s) && !"DES_CFB".equals(s) && !"3DES_CFB".equals(s) && !"SM4_CFB".equals(s)
                ? !"AES_ECB".equals(s) && !"DES_ECB".equals(s) && !"3DES_ECB".equals(s) && !"SM4_ECB".equals(s)
                ? !"AES_OFB".equals(s) && !"DES_OFB".equals(s) && !"3DES_OFB".equals(s) && !"SM4_OFB".equals(s)
                ? !"AES_MAC".equals(s) && !"DES_MAC".equals(s) && !"3DES_MAC".equals(s) && !"SM4_MAC".equals(s) ? null
                : "MAC" : "OFB" : "ECB" : "CFB" : "CBC";
    }

    /**
     * Returns the constant for the name; for example, "3DES_CBC" gives 16386, the value of
     * DES3_CBC. A null name throws from the string switch.
     */
    public static int getSymmAlgBySymmAlgName(String s) {
        switch (s) {
            case "DES_CBC":
                return 8194;
            case "DES_CFB":
                return 8196;
            case "DES_ECB":
                return 8193;
            case "DES_MAC":
                return 8208;
            case "DES_OFB":
                return 8200;
            case "SM4_CBC":
                return 1026;
            case "SM4_CFB":
                return 1028;
            case "SM4_ECB":
                return 1025;
            case "SM4_MAC":
                return 1040;
            case "SM4_OFB":
                return 1032;
            case "AES_CBC":
                return 4098;
            case "AES_CFB":
                return 4100;
            case "AES_ECB":
                return 4097;
            case "AES_MAC":
                return 4112;
            case "AES_OFB":
                return 4104;
            case "3DES_CBC":
                return 16386;
            case "3DES_CFB":
                return 16388;
            case "3DES_ECB":
                return 16385;
            case "3DES_MAC":
                return 16400;
            case "3DES_OFB":
                return 16392;
            default:
                break;
        }
        return 0;
    }

    /**
     * Only "RSA", the three SM2_n names and "THRESHOLD" are recognised, and all SM2 variants
     * collapse to "SM2".
     */
    public static String getAsyNameByAsyAlgName(String s) {
        return !"RSA".equals(s)
                ? !"SM2_1".equals(s) && !"SM2_2".equals(s) && !"SM2_3".equals(s)
                ? "THRESHOLD".equals(s) ? "THRESHOLD" : null : "SM2" : "RSA";
    }

    /**
     * Maps the same names as getAsyNameByAsyAlgName to their codes; for example, "SM2_2" gives
     * 131584.
     */
    public static int getAsyAlgByAsyAlgName(String s) {
        switch (s) {
            case "RSA":
                return 65536;
            case "THRESHOLD":
                return 196864;
            case "SM2_1":
                return 131328;
            case "SM2_2":
                return 131584;
            case "SM2_3":
                return 132096;
            default:
                break;
        }
        return 0;
    }

    /**
     * Takes a hash name and returns its code: "SHA256" gives 4, "SM3" gives 1 and "SHA1" gives 2.
     */
    public static int getHashNameByHashAlg(String s) {
        switch (s) {
            case "SHA256":
                return 4;
            case "SM3":
                return 1;
            case "SHA1":
                return 2;
            default:
                break;
        }
        return 0;
    }

    /**
     * Every name starting with SM3_ gives "SM3", SHA1_RSA and SHA256_RSA give their own hash, and
     * anything else gives null.
     */
    public static String getHashNameBySignAlgName(String s) {
        return !"SM3_RSA".equals(s) && !"SM3_SM2".equals(s) && !"SM3_THRESHOLD".equals(s)
                ? "SHA1_RSA".equals(s) ? "SHA1" : "SHA256_RSA".equals(s) ? "SHA256" : null : "SM3";
    }

    /**
     * Numeric counterpart of getHashNameBySignAlgName: it returns 1, 2 or 4 for SM3, SHA1 or
     * SHA256 and 0 otherwise. Null is accepted here because only equals is used.
     */
    public static int getHashAlgBySignAlgName(String s) {
        return !"SM3_RSA".equals(s) && !"SM3_SM2".equals(s) && !"SM3_THRESHOLD".equals(s)
                ? "SHA1_RSA".equals(s) ? 2 : "SHA256_RSA".equals(s) ? 4 : 0 : 1;
    }

    /**
     * Besides the signature names, "SM2_1" is also accepted and yields "SM2"; for example,
     * "SHA256_RSA" matches the first group and returns "RSA".
     */
    public static String getAsyNameBySignAlgName(String s) {
        return !"SM3_RSA".equals(s) && !"SHA1_RSA".equals(s) && !"SHA256_RSA".equals(s)
                ? !"SM3_SM2".equals(s) && !"SM2_1".equals(s) ? "SM3_THRESHOLD".equals(s) ? "THRESHOLD" : null : "SM2"
                : "RSA";
    }

    /**
     * Returns the combined signature code; for example, "SM3_THRESHOLD" gives 196865. Unlike
     * getAsyNameBySignAlgName, this method does not handle "SM2_1", which gives 0.
     */
    public static int getAsyAlgBySignAlgName(String s) {
        switch (s) {
            case "SM3_RSA":
                return 65537;
            case "SM3_SM2":
                return 131329;
            case "SHA256_RSA":
                return 65540;
            case "SHA1_RSA":
                return 65538;
            case "SM3_THRESHOLD":
                return 196865;
            default:
                break;
        }
        return 0;
    }

    /**
     * Reverse family lookup by code. The five listed values in 4097–4112 give "AES", those in
     * 8193–8208 give "DES", those in 16385–16400 give "3DES" and those in 1025–1040 give "SM4".
     * For example, 16392 gives "3DES", while 4099, which is not listed, gives null.
     */
    public static String getSymmNameBySymmAlg(int i) {
        return i != 4098 && i != 4100 && i != 4097 && i != 4112 && i != 4104
                ? i != 8194 && i != 8196 && i != 8193 && i != 8208 && i != 8200
                ? i != 16386 && i != 16388 && i != 16385 && i != 16400 && i != 16392
                ? i != 1026 && i != 1028 && i != 1025 && i != 1040 && i != 1032 ? null : "SM4" : "3DES" : "DES" : "AES";
    }
}
