/*
 * Reads certificate fields and extensions and builds public-key packages by calling the
 * ASN1Methods wrapper, then turns the returned byte buffers into hex strings, text or Base64. Each
 * method hands the wrapper a fixed-size, zero-filled output buffer. For parsed items and
 * extensions, the end of the value is found by scanning back to the last non-zero byte.
 * parseCertInfo fills one CertInfo, plus subject and issuer CertDN objects, item by item, while
 * createPublicKeyPkg picks a packaging route by mode. The collaborators are fetched once in the
 * constructor from the ServiceFactoryImpl singleton.
 */
package com.renlelio.mkey.sof.cert.api;

import com.renlelio.SecureCredential.CoreComponent.ASN1Methods;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.DateUtil;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.SofDatabase;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Of the five interface methods, listUserCerts returns null and finalize does nothing, so only the
 * other three do work.
 */
public class CertOperationsImpl implements CertificateApi {

    private String label;
    private Integer keyLength;
    private DeviceCryptoApi cryptoService;
    private AppContainerApi appContainerApi;
    private SofDatabase database;
    private ASN1Methods asn1Methods;


    /**
     * The database field is still null at this point, so the check always passes and the factory's
     * SofDatabase is always stored.
     */
    public CertOperationsImpl() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        cryptoService = serviceFactory.getDeviceCryptoApi();
        appContainerApi = serviceFactory.getAppContainerApi();
        if (database == null) {
            database = serviceFactory.getSofDatabase();
        }
        asn1Methods = ASN1Methods.getInstance();
    }

    /**
     * 解析证书扩展信息
     * @param cert        证书包数据
     * @param certBlobLen 证书包长度
     * @param oid         扩展项OID
     * @return 扩展项内容的Base64编码，失败时返回null
     */
    @Override
    public String getCertExtInfo(byte[] cert, int certBlobLen, String oid) {
        // Java fills this 400-byte buffer with zeros, and the end scan below relies on that to
        // tell written value bytes from unused space.
        byte[] certExtBlob = new byte[400];
        // The callee writes the length of the extension value into this boxed Integer in place.
        Integer len = 231;
        int codeResult = asn1Methods.SKFGetCertExtInfo(cert, certBlobLen, oid, certExtBlob, len);
        LogHelper.e("----证书扩展项--->>>", "---result--->>>"+codeResult+"---"+Arrays.toString(certExtBlob));
        // Scans back from the last index to the final non-zero byte and stops one past it, which
        // gives the value length. For example, if bytes 0 to 9 hold data, the scan stops at index
        // 9 and valueLength becomes 10. A value whose own last bytes are zero is counted shorter.
        int valueLength = 399;
        while (valueLength >= 0) {
            if (certExtBlob[valueLength] == 0) {
                valueLength--;
                continue;
            }
            valueLength++;
            break;
        }
        // An all-zero buffer leaves the loop at -1, and this clamps it to 0 so that the null
        // result below applies.
        if (valueLength <= 0) {
            valueLength = 0;
        }

        String result = null;
        // Null comes back both when the wrapper reports a non-zero code and when it wrote nothing.
        if (codeResult == 0 && valueLength > 0) {
            result = Base64Util.Transformation(certExtBlob,valueLength);
        }
        return result;
    }

    @Override
    public List<UserCert> listUserCerts() {
        // Returns null, not an empty list, so callers must handle null.
        return null;
    }

    /**
     * 通过证书解析其相应的各项信息
     * @param cert        输入参数：二进制证书内容
     */
    @Override
    public  CertInfo parseCertInfo(byte[] cert){

        // One subject DN and one issuer DN are shared by every loop pass, so each DN item adds a
        // field to the same object, and that object is set on cInfo again each time.
        CertInfo cInfo = new CertInfo();
        CertDN dnInfo = new CertDN();
        CertDN issuerDnInfo = new CertDN();
        Integer len = 300;
        // Holds nineteen item codes. The switch below keys on each code's position j, not on its
        // value, so reordering this array sends values to different setters.
        int[] certItems = {0x1F5,0x1F6,0x1F9,0x1FA,0x1FC,0x1FB,0x1F7,0x1FD,0x200,0x1FE,0x201,0x1FF,
                0x202,0x205,0x208,0x206,0x209,0x207,0x203};
        for (int j = 0; j < certItems.length; j++) {
            int valueLength;
            // A fresh zeroed 300-byte buffer per item keeps bytes from a longer previous item from
            // joining a shorter one.
            byte[] infoValue = new byte[300];
            int item = certItems[j];
            int RES = asn1Methods.SKFGetCertItem(cert, cert.length,item,infoValue,len);//获取单个证书信息项
            // Items whose call does not return SAR_OK are skipped, and their CertInfo fields are
            // never set.
            if(RES == SecureResultConstant.SAR_OK.getResultCode()){
                //判断数组结束点
                valueLength = 299;
                // Same back-scan as in getCertExtInfo, over 300 bytes: it stops one past the last
                // non-zero byte, or ends at -1 for an empty buffer.
                while (valueLength >= 0){
                    if (infoValue[valueLength] == 0){
                        valueLength--;
                    }else {
                        valueLength ++;
                        break;
                    }
                }
                if (valueLength < 0) {
                    valueLength = 0;
                }
                // Copies only the measured bytes, so the converters below see no trailing zeros.
                byte[] infoValuePart = new byte[valueLength];
                System.arraycopy(infoValue,0,infoValuePart,0,valueLength);
                if (valueLength>0){
                    switch (j){
                        case 0://证书版本号
                            // Version and serial become hex strings of the raw bytes.
                            cInfo.setVersion("" + StringUtil.bytesToHexString(infoValuePart));
                            LogHelper.e("---解析证书信息项----->>","---版本号--->>>"+StringUtil.bytesToHexString(infoValuePart));
                            break;
                        case 1://证书序列号
                            cInfo.setSerial(StringUtil.bytesToHexString(infoValuePart));
                            LogHelper.e("---解析证书信息项----->>","---序列号--->>>"+StringUtil.bytesToHexString(infoValuePart));
                            break;
                        case 2://起始日期
                            // Date bytes are decoded with the platform default charset, then
                            // converted by DateUtil.toLocalTime with a null second argument.
                            String startDate = DateUtil.toLocalTime(new String(infoValuePart),null);
                            cInfo.setStartDate(startDate);
                            LogHelper.e("---解析证书信息项----->>","---起始日期--->>>"+startDate);
                            break;
                        case 3://结束日期
                            String endDate = DateUtil.toLocalTime(new String(infoValuePart),null);
                            cInfo.setEndDate(endDate);
                            LogHelper.e("---解析证书信息项----->>","---结束日期--->>>"+endDate);
                            break;
                        case 4://公钥
                            String publicKey = "";
                            try {
                                // This case encodes from the untrimmed infoValue using the length
                                // held in len, not from infoValuePart. If encoding throws, break
                                // leaves the public key unset.
                                publicKey = Base64Util.Transformation(infoValue,len);
                            }catch (Exception e){
                                break;
                            }
                            LogHelper.e("---解析证书信息项----->>","---公钥--->>>"+publicKey);
                            cInfo.setPublicKey(publicKey);
                            break;
                        case 5://commonname
                            // Text items are decoded with the platform default charset.
                            String commonname = new String(infoValuePart);
                            LogHelper.e("---解析证书信息项----->>","---commonname--->>>"+commonname);
                            cInfo.setSubjectCN(commonname);
                            break;
                        case 6://证书发放者通用名
                            // Cases 6, 7, 9, 11, 13, 15 and 17 fill the issuer DN, and cases 8,
                            // 10, 12, 14, 16 and 18 fill the subject DN. If none of a DN's items
                            // is read, its setter on cInfo is never called.
                            issuerDnInfo.setCommonName(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书颁发者通用名--->>>"+new String(infoValuePart));
                            break;
                        case 7://证书发放者国家名
                            issuerDnInfo.setCN(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书颁发者国家名--->>>"+new String(infoValuePart));
                            break;
                        case 8://用户国家名
                            dnInfo.setCN(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户国家名--->>>"+new String(infoValuePart));
                            break;
                        case 9://证书发放者组织名
                            issuerDnInfo.setOrg(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书发放者组织名--->>>"+new String(infoValuePart));
                            break;
                        case 10://用户组织名
                            dnInfo.setOrg(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户组织名--->>>"+new String(infoValuePart));
                            break;
                        case 11://证书发放者部门名
                            issuerDnInfo.setOU(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书发放者部门名--->>>"+new String(infoValuePart));
                            break;
                        case 12://用户部门名
                            dnInfo.setOU(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户部门名--->>>"+new String(infoValuePart));
                            break;
                        case 13://证书发放者城市名
                            issuerDnInfo.setL(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书发放者城市名--->>>"+new String(infoValuePart));
                            break;
                        case 14://用户城市名
                            dnInfo.setL(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户城市名--->>>"+new String(infoValuePart));
                            break;
                        case 15://证书发放者省州名
                            issuerDnInfo.setS(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书发放者省州名--->>>"+new String(infoValuePart));
                            break;
                        case 16://用户省州名
                            dnInfo.setS(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户省州名--->>>"+new String(infoValuePart));
                            break;
                        case 17://证书发放者EMAIL
                            issuerDnInfo.setEmail(new String(infoValuePart));
                            cInfo.setIssuer(issuerDnInfo);
                            LogHelper.e("---解析证书信息项----->>","---证书发放者EMAIL--->>>"+new String(infoValuePart));
                            break;
                        case 18://用户EMAIL
                            dnInfo.setEmail(new String(infoValuePart));
                            cInfo.setSubject(dnInfo);
                            LogHelper.e("---解析证书信息项----->>","---用户EMAIL--->>>"+new String(infoValuePart));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The CertInfo is returned in every case, and a parse where every item failed yields one
        // with no fields set.
        return cInfo;
    }

    @Override
    public void finalize() {

    }

    /**
     * 封装公钥：mode为1、2时按算法封装（2时生成P10请求），为3时直接返回输入公钥
     * @return 封装结果的Base64编码，失败时返回null
     */
    @Override
    public String createPublicKeyPkg(Long handle, String subjectCn, int mode,byte[] inputPubKey,Integer inputKeyLen,
                               String PIN,int algorithm, int sm2) {
        // The output buffer is 1024 bytes; the callee writes the length produced into the boxed
        // outputKeyLen in place, and the final encoding uses that length.
        byte[] outputPubKey = new byte[1024];
        Integer outputKeyLen = 201;
        String result = null;
        // hasError stays 0 unless a branch marks it -1, and it alone decides whether a result is
        // encoded.
        int hasError = 0;

        LogHelper.e("--------algorithm-------->",algorithm+"....");
        // Mode 1 builds an SM2 public-key package only for algorithm 0x00010000 or sm2
        // 1. Otherwise the input key is passed through unchanged.
        if (1==mode){
            if (algorithm == 0x00010000 || sm2 == 1) {
                LogHelper.e("--------pubKeyBlobLen-------->",inputKeyLen.intValue()+"....");
                // tempKeyLen holds the wrapper's status code, and any non-zero value marks
                // failure.
                int tempKeyLen = asn1Methods.SKFCreateSM2PublicKeyPkgByGm(inputPubKey, inputKeyLen, outputPubKey, outputKeyLen);
                if (tempKeyLen != 0) {
                    hasError = -1;
                }
            }else{
                // Pass-through: the input key and its length are encoded as given.
                outputKeyLen = inputKeyLen;
                outputPubKey = inputPubKey;
            }
        }else if(2==mode){// P10


            // A null PIN is sent as an empty string.
            String PIN1 = (PIN == null) ? "":PIN;
            // This is the starting length for the SM2 wrapping step, and it is replaced by
            // inputKeyLen when no wrapping is done.
            Integer createKeyLength = new Integer(321);
            byte[] agmtPubKey = new byte[1024] ;

            // The key is wrapped first only when algorithm is 0x00020100 and sm2 is 1, and agmtK
            // is only logged. Otherwise the raw input key and length go to the P10 call.
            if (algorithm == 0x00020100 && sm2 == 1) {
                int agmtK = asn1Methods.SKFCreateSM2PublicKeyPkgByGm(inputPubKey, inputKeyLen, agmtPubKey, createKeyLength);
                LogHelper.e("--------encapResult-------->",agmtK+"....");
            }else{
                createKeyLength = inputKeyLen;
                agmtPubKey = inputPubKey;
            }

            LogHelper.e("--------keyLen-------->",createKeyLength+"....");
            LogHelper.e("--------pubKeyBlobLen-------->",inputKeyLen+"....");
            LogHelper.e("--------pubkey-------->",""+Arrays.toString(inputPubKey)+"....");
            // Builds the request from the handle, subject name, algorithm and the key from the
            // step above, writing into outputPubKey. A non-zero status marks failure.
            int encapResult = asn1Methods.SKFCreateP10PublicKeyPkg(handle,subjectCn,algorithm,agmtPubKey,createKeyLength ,
                    PIN1  , outputPubKey, outputKeyLen);
            LogHelper.e("--------encapResult1-------->",encapResult+"....");
            if (encapResult != 0) {
                hasError = -1;
            }
        }else if(3==mode){// 其他
            // Mode 3 encodes the input key unchanged.
            outputPubKey = inputPubKey;
            outputKeyLen = inputKeyLen;
        }else{//退出
            hasError = -1;
        }
            // Any unknown mode or a non-zero native result sets hasError, so the method
            // returns null.
            if (0 == hasError){
                result = Base64Util.Transformation(outputPubKey,outputKeyLen);
            }
        return result;
    }
}
