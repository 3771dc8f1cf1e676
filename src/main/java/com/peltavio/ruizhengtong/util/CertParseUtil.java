/*
 * Reads certificate fields as strings from Base64 certificate text, in two parallel sets of
 * getters. One set works on a BouncyCastle X509CertificateStructure that getCert builds from raw
 * DER; the other works on a platform X509Certificate that getRSACert builds by wrapping the text
 * in PEM armor. The static helpers combine getCert with one getter in a single call. On a parse
 * failure both builders print the stack trace and return null, so callers must check for null
 * before passing the result to any getter.
 */
package com.peltavio.ruizhengtong.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;

public class CertParseUtil {

    /**
     * 获取证书基本信息
     * @param certstr 证书字符串
     */
    public X509CertificateStructure getCert(String certstr) {
        X509CertificateStructure certstruct = null;
        // Backslashes are stripped before decoding, so JSON-escaped text such as "ab\/cd" decodes
        // as "ab/cd".
        certstr = certstr.replace("\\","");
        try {
            // Base64.DEFAULT tolerates line breaks; a decode error or a malformed ASN.1 stream is
            // caught below and leaves certstruct null.
            byte[] certbyte = Base64.decode(certstr, Base64.DEFAULT);
            InputStream is = new ByteArrayInputStream(certbyte);
            ASN1InputStream aIn = new ASN1InputStream(is);
            // The first ASN.1 object must be a SEQUENCE, because a different type makes this cast
            // throw and the method return null.
            ASN1Sequence seq = (ASN1Sequence)aIn.readObject();
            certstruct = new X509CertificateStructure(seq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return certstruct;
    }
    /**
     * 获取证书版本
     * @param certstruct 证书对象
     */
    public String getVersion(X509CertificateStructure certstruct) {
        return String.valueOf(certstruct.getVersion());
    }
    /**
     * 获取证书序列号
     * @param certstruct 证书对象
     */
    public String getSerialNumber(X509CertificateStructure certstruct){
        // The serial is given as lowercase hex without leading zeros, so a serial of 255 becomes
        // "ff"; the static getSerialNumber uppercases it.
        return certstruct.getSerialNumber().getValue().toString(16);
    }
    /**
     * 获取证书签名算法OID
     * @param certstruct 证书对象
     */
    public String getSignatureAlgorithm(X509CertificateStructure certstruct) {
        // Returns the dotted OID string, not an algorithm name.
        return certstruct.getSignatureAlgorithm().getAlgorithm().getId();
    }
    /**
     * 获取证书颁发者
     * @param certstruct 证书对象
     */
    public String getIssuer(X509CertificateStructure certstruct) {
        return certstruct.getIssuer().toString();
    }
    /**
     * 获取证书生效时间
     * @param certstruct 证书对象
     */
    public String getStartDate(X509CertificateStructure certstruct) {
        Date date = certstruct.getStartDate().getDate();
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
        // uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * 获取证书失效时间
     * @param certstruct 证书对象
     */
    public String getEndDate(X509CertificateStructure certstruct) {
        Date date = certstruct.getEndDate().getDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * 获取主体信息
     * @param certstruct 证书对象
     */
    public String getSubject(X509CertificateStructure certstruct) {
        return certstruct.getSubject().toString();
    }
    /**
     * 获取证书扩展项的原始数据
     * @param oid 要获取的X509扩展项OID
     * @param extensions 证书扩展项集合
     */
    private byte[] getExtensionBytes(String oid,X509Extensions extensions) {
        byte[] bytes = null;
        // Returns null when the certificate has no extensions or lacks the requested OID.
        if (extensions != null) {
            X509Extension extension = extensions.getExtension(new ASN1ObjectIdentifier(oid));
            if (extension != null) {
                // These are the raw contents of the extension's OCTET STRING, with no further
                // ASN.1 decoding.
                bytes = extension.getValue().getOctets();
            }
        }
        return bytes;
    }
    public String getOnlyCode(X509CertificateStructure certstruct){
        // Returns null when the extension is absent; bytes are read in the platform default
        // charset.
        byte[] onlyByte = getExtensionBytes("1.2.156.112578.1", certstruct.getTBSCertificate().getExtensions());
        String onlyCode = onlyByte == null ? null : new String(onlyByte);
        return onlyCode;
    }
    /**
     * 获取证书扩展项证件号码
     * @param certstruct 证书对象
     */
    public String getidcard(X509CertificateStructure certstruct){
        // Returns null when the extension is absent; when present, the bytes are decoded in the
        // platform default charset.
        byte[] idcardBytes = getExtensionBytes("1.2.156.10260.4.1.1",certstruct.getTBSCertificate().getExtensions());
        String idcard = idcardBytes == null ? null : new String(idcardBytes);
        return idcard;
    }
    /**
     * 从DN字符串中取出指定项的值，找不到时返回空字符串
     */
    public String getDN(String dn,String name){
        // The DN is split on every comma and then on every '=', so a value that contains either
        // character is cut short. For example, dn "CN=Li, O=Org" with name "o" returns "Org",
        // because keys are trimmed and compared ignoring case. A matching entry must have text
        // after its '='.
        String[] x509Name = dn.split(",");
        for(int i=0; i<x509Name.length; i++){
            String split = x509Name[i];
            String[] dnSplit = split.split("=");
            if(dnSplit[0].trim().equalsIgnoreCase(name)){
                return dnSplit[1].trim();
            }
        }
        return "";
    }

    public X509Certificate getRSACert(String cert) {
        // The bare Base64 body is wrapped in PEM header and footer lines, so the input must not
        // already carry its own.
        cert = "-----BEGIN CERTIFICATE-----\n" + cert;
        cert = cert + "\n-----END CERTIFICATE-----";

        try {
            ByteArrayInputStream bIn = new ByteArrayInputStream(cert.getBytes());
            CertificateFactory cFactory = CertificateFactory.getInstance("X.509");
            // A CertificateException or any other failure is caught, and null is returned.
            X509Certificate merch1 = (X509Certificate) cFactory.generateCertificate(bIn);
            return merch1;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public String getVersion(X509Certificate certstruct) {
        return String.valueOf(certstruct.getVersion());
    }

    /**
     * 获取证书序列号
     * @param certstruct 证书对象
     */
    public String getSerialNumber(X509Certificate certstruct){
        // The serial is also given as lowercase hex here, the same format as the structure-based
        // overload.
        return certstruct.getSerialNumber().toString(16);
    }
    /**
     * 获取证书签名算法OID
     * @param certstruct 证书对象
     */
    public String getSignatureAlgorithm(X509Certificate certstruct) {
        return certstruct.getSigAlgOID();
    }
    /**
     * 获取证书颁发者
     * @param certstruct 证书对象
     */
    public String getIssuer(X509Certificate certstruct) {
        return certstruct.getIssuerDN().toString();
    }
    /**
     * 获取证书生效时间
     * @param certstruct 证书对象
     */
    public String getStartDate(X509Certificate certstruct) {
        // The result is formatted in the device's default time zone, the same as the
        // structure-based getters.
        Date date = certstruct.getNotBefore();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * 获取证书失效时间
     * @param certstruct 证书对象
     */
    public String getEndDate(X509Certificate certstruct) {
        Date date = certstruct.getNotAfter();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * 获取主体信息
     * @param certstruct 证书对象
     */
    public String getSubject(X509Certificate certstruct) {
        return certstruct.getSubjectDN().toString();
    }
    public String getOnlyCode(X509Certificate cert){
        // getExtensionValue returns null when the extension is missing, and then null is
        // returned; when present, the wrapping OCTET STRING is removed and its contents returned.
        byte[] value = cert.getExtensionValue("1.2.156.112578.1");
        return value == null ? null : new String(ASN1OctetString.getInstance(value).getOctets());
    }
    /**
     * Returns the ID-number extension from a Base64 certificate.
     */
    public static String getIdCard(String cert){
        // A fresh instance is made because the class keeps no state. If getCert returns null,
        // getidcard throws a NullPointerException instead of returning null.
        CertParseUtil certInfo = new CertParseUtil();
        String idCard = certInfo.getidcard(certInfo.getCert(cert));
        return idCard;
    }
    public static String getSerialNumber(String cert){
        CertParseUtil certInfo = new CertParseUtil();
        // The serial is uppercased here, so 255 gives "FF"; a null from getCert throws a
        // NullPointerException here.
        String SerialNumber = certInfo.getSerialNumber(certInfo.getCert(cert)).toUpperCase();
        return SerialNumber;
    }
    public static String StartDate(String cert){
        CertParseUtil certInfo = new CertParseUtil();
        // Returns the notBefore time as "yyyy-MM-dd HH:mm:ss".
        String StartDate = certInfo.getStartDate(certInfo.getCert(cert));
        return StartDate;
    }
    public static String EndDate(String cert){
        CertParseUtil certInfo = new CertParseUtil();
        // Returns the notAfter time in the same format as StartDate.
        String EndDate = certInfo.getEndDate(certInfo.getCert(cert));
        return EndDate;
    }

}
