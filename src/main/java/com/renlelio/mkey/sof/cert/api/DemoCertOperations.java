/*
 * Implements CertificateApi with fixed results and no device access. The extension lookup echoes
 * the OID back, and certificate parsing ignores its input and returns a CertInfo filled with set
 * sample values. Public-key packaging Base64-encodes the same fixed bytes whatever the arguments.
 */
package com.renlelio.mkey.sof.cert.api;

import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.SofDatabase;

import java.util.List;

public class DemoCertOperations implements CertificateApi {

    private SofDatabase database;

    /**
     * The field is null at construction, so the factory's SofDatabase is always stored.
     */
    public DemoCertOperations() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        if (database == null) {
            database = serviceFactory.getSofDatabase();
        }
    }

    @Override
    public String getCertExtInfo(byte[] cert, int certBlobLen, String oid) {
        // Returns the OID itself, not any extension value, whatever certificate is passed.
        return oid;
    }

    public UserCert createEmptyUserCert() {
        return new UserCert();
    }

    @Override
    public List<UserCert> listUserCerts() {
        return null;
    }

    @Override
    public CertInfo parseCertInfo(byte[] cert) {

        CertDN certIssuer = new CertDN();
        certIssuer.setCN("CN");
        certIssuer.setCommonName("DEMO CA");
        certIssuer.setEmail("issuer@mail.example");
        certIssuer.setL("北京");
        certIssuer.setS("北京");

        CertInfo certInfo = new CertInfo();
        certInfo.setVersion("V1.0");
        certInfo.setEndDate("2018-07-01");
        certInfo.setIssuer(certIssuer);
        certIssuer.setCommonName("测试用户");
        certIssuer.setEmail("user@mail.example");
        certIssuer.setOrg("示例公司");
        certIssuer.setOU("开发部");
        certInfo.setSubject(certIssuer);
        certInfo.setSerial("110245212");
        certInfo.setSignAlg("RSA");
        certInfo.setStartDate("2017-07-01");
        certInfo.setSubjectCN("commonName:测试用户");
        certInfo.setPublicKey("123");
        return certInfo;
    }

    @Override
    public String createPublicKeyPkg(Long handle, String subjectCn, int mode, byte[] inputPubKey,
            Integer inputKeyLen, String PIN, int algorithm, int sm2) {
        byte[] agmtPubKey = "encap_public_key".getBytes();
        // Every argument is ignored, so the output depends only on the fixed string.
        return Base64Util.Transformation(agmtPubKey);
    }

    @Override
    public void finalize() {

    }
}
