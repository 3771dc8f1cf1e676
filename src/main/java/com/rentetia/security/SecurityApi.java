/*
 * Gathers JNI methods, named for operations such as random data, hashing, SM2 signing and
 * decryption, PKCS#7 envelopes and signed data, and PKCS#10 requests, behind one shared object.
 * Each operation is declared native, so its body comes from the two libraries loaded by the static
 * initializer and the class itself holds no Java logic. Callers get the shared object through
 * getInstance and call the native methods on it. Those calls can only be bound once the libraries
 * have loaded.
 */
package com.rentetia.security;

public class SecurityApi {

    /**
     * Created eagerly during class initialization. This initializer precedes the static block, so
     * the object exists before the libraries load, and the default constructor calls no native
     * code.
     */
    private static SecurityApi instance = new SecurityApi();
    private String token;

    /**
     * Returns the same object on every call. No locking is needed because the JVM runs static
     * initialization once.
     */
    public static SecurityApi getInstance()
    {
        return instance;
    }

    static{
        // Loads the libraries in this order when the class is first initialized. If either cannot
        // be found, System.loadLibrary throws UnsatisfiedLinkError and class initialization fails,
        // leaving getInstance and every native method unusable.
        System.loadLibrary("cocrypto");
        System.loadLibrary("api");
    }

    public native byte[]       GetRandom(int ln);  // 获取随机数
    public native byte[]       GetHash(int nAlg, byte[] bySrcData);
    public native int[]        GetPINInfo(String strPIN);
    public native String            SymEncrypt(String strData);
    public native String            SymDecrypt(String strData);
    public native String[]          GenKeyPair();
    public native String            SignData(int nAlg, byte[] bySrcData, String strDstData, String strExtra);
    public native int          	verifySignature(int nSignAlg, String signerCert, byte[] bySrcData, byte[] bySignatureData);
    public native String[]          asyEncrypt(int nAlg, String strKey, String strData);

    /**
     * Signatures with an int return and a trailing String[] argument hand their output back
     * through that array. The meaning of the returned int is set by the native implementation.
     */
    public native int          	SM2Sign1(String strD_A, String[] strSignature);
    public native int          	SM2Sign3(String strD_A, String strX_A, String strY_A, String strEntl_A, String strDataForSign, String[] strSignature);

    /**
     * pin and index are Java shorts, so only values from -32768 to 32767 can be passed across.
     */
    public native String            SM2Decrypt1(short pin, String strC1x, String strC1y, String strC3);
    public native String            SM2Decrypt(String strCipherXML, short pin, String strC1x, String strC1y, String strC3);
    public native String            SM2Decrypt3(short pin, String strEncD_B, String strD_B, String strC1x, String strC1y, String strC3,String strC2);

    public native String[]          GenSM2KeyPair();
    public native String[]          GenSM2EncKeyPair1();
    public native String[]          GenSM2EncKeyPair2(String strD_A);

    /**
     * Uses the same out-parameter pattern: the request is written into strP10Req and an int status
     * is returned.
     */
    public native int          	GenSClientSignKeyPair(String strParams, String[] strP10Req);
    public native String[]          clientSignKeyPair(String key);
    public native String            pk10Req(String params,String strCertCol);
    public native String            clientSiginPair(String strEncrypData);
    public native String            SM2Decrypt2(String strD_B,String strEncD_B);
    public native String[]          SM2SignStructToDer(String strC1, String strC3);
    public native String[]          SM2CipherStructToDer_EX(String strC1, String strC3, String strC2, int nAlg, String enctyptedKey);
    public native String            combineSigin(String strC1, String strC3, String strC2,String enctyptedKey,String pinKeyExchange);

    public native String[]          SM2SignDerToStruct(String strSM2Signature, int nAlg);
    public native String[]          SM2CipherDerToStruct_EX(String xmlCipher, int nAlg);

    /**
     * Each V3 method returns an int and fills its trailing String[] argument, while the same-named
     * method without the suffix takes the same inputs minus that array and returns a String[]
     * directly. Pick one form per call site and handle its result shape accordingly.
     */
    public native int          	P7EnvelopeEncodeV3(String strRecipientCert, int nAlg, String strContent, int nPKCSVersion, String strExtData, int nSM2CipherFormat, String strExtraData, int nExtraFlag, String[] strOutData);
    public native String[]          P7EnvelopeEncode(String strRecipientCert, int nAlg, String strContent, int nPKCSVersion, String strExtData, int nSM2CipherFormat, String strExtraData, int nExtraFlag);
    public native int          	P7EnvelopeDecodeV3(String strDERContent, int nSM2CipherFormat, String[] strRecipientCert);
    public native String[]          P7EnvelopeDecode(String strDERContent, int nSM2CipherFormat);

    public native int          	P7SignDataDecodeV3(String strP7Data, int nAlg, String[] strRecipientCert);
    public native String[]          P7SignDataDecode(String strP7Data, int nAlg);
    public native int		        P7SignDataEncodeV3(String strCertificate, int nAlogrism, String strDataToBeSigned, int eDataTypes, String strOIDList, int nAttrFlag, String[] ppP7Data);
    public native String[]          P7SignDataEncode(String strCertificate, int nAlogrism, String strDataToBeSigned, int eDataTypes, String strOIDList, int nAttrFlag);
    public native int          	P7SignDataEncodeDetachV3(String strCert, int nHashAlg, String strData, int nSignAlg, String[] strP7Data);
    public native String[]          P7SignDataEncodeDetach(String strCert, int nHashAlg, String strData, int nSignAlg);
    public native int          	P7SignDataDecodeDetachV3(String strP7Data, int nAlg, String[] strContent);
    public native String[]          P7SignDataDecodeDetach(String strP7Data, int nAlg);

    public native String            EncodeReqInfo(String szCN, String szOU, String szO, String szL, String szST, String szC, String szEmail);

    public native int          	GenP10Req(String strPKCS10ReqInfo, String strSignAlgValue ,String[] strP10Req);

    public native int          	pointSub(String strPointM1, String strPointM2, String[] strC);
    public native int 		    analysisCert(String strP7Data, int nInType , String[] strCertInfo);

    public native int 		    EncodeP10Info(String szCN, String szOU, String szO, String szL, String szST, String szC, String szEmail, String[] strPKCS10ReqInfo);

    public native int          	CoSM2Decrypt3(short index, String eB, String cC1x, String cC1y, String cC3, String strPrivateKey, String strPublicKey, String[] strPlainText);
    public native int          	CoSM2Decrypt1(short index, String cC1x, String cC1y, String cC3, String[] strPlainText);
}
