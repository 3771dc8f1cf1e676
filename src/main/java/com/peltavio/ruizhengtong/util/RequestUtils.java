/*
 * Builds the JSON text sent as request bodies to the app's server calls. Each public static method
 * takes plain String or int arguments, puts them under fixed key names in a new org.json
 * JSONObject, and returns its compact text. If a put throws JSONException, the method prints the
 * stack trace and returns null. The class has no fields and no method calls another, so the
 * builders share no state and need no call order. Most builders append the string pair appTag "1",
 * and a few add the device model or fixed codes. A null argument is not written as JSON null:
 * org.json's put removes that key instead, so the field is simply absent. Key spelling and casing
 * vary between endpoints and even between overloads, and they must be kept exactly as written.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders. The dashed separator comments group them loosely by feature, not by
 * any order in which they must be called.
 */
public class RequestUtils {

    /**
     * 登录接口
     * @param loginName
     * @param mobile
     * @param password
     * @param sim
     * @return
     */
    public static String setLoginData(String loginName,String mobile,
                                      String password,String sim){
        // Sends the four caller values plus two that the method supplies itself. For
        // ("u1","m1","p1","s1") the body holds loginName, mobile, password and sim with those
        // values, then model and appTag.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("loginName",loginName);
            jsonObject.put("mobile",mobile);
            jsonObject.put("password",password);
            jsonObject.put("sim",sim);
            // Build.MODEL is read from the platform when the call runs, so the same arguments give
            // different bodies on different devices. setDataAppToken is the only other builder
            // that reads it.
            jsonObject.put("model", Build.MODEL);
            // The literal "1" is a Java String, so it is written as "appTag":"1" with quotes, not
            // as the number 1. Every appTag put in this class uses the same string form.
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        } catch (JSONException e) {
            // The partly filled object is discarded rather than returned half built, so a caller
            // gets either the full body or null and must check for null before sending. The same
            // fallback ends every builder in the class.
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 授权令牌
     * @param authIdent
     * @return
     */
    public static String setDataToken(String authIdent){
        // Takes a single authIdent. ("A1") gives {"authIdent":"A1","appTag":"1"}, and a null
        // authIdent leaves only {"appTag":"1"} because the put drops the key.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 一户一页面初始化接口
     * @param idCard
     * @return
     */
    public static String setDataAutograph(String idCard){
        // The key is all lower case, "idcard", while setSaveStatisticsInfo, the three-argument
        // setDataFaceUUid and the seven-argument setDateFaceResults write "idCard". ("x") gives
        // {"idcard":"x","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("idcard",idCard);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 退出登录
     * @param token
     * @param sim
     * @param userId
     * @param status
     * @return
     */
    public static String setDataExit(String token,String sim,String userId,String status){
        // status is taken as a String and written as a JSON string, so passing "0" gives
        // "status":"0", not a number. The five caller values go under keys named exactly like the
        // parameters.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("status",status);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 申请第三方用章
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setDataApply(String token, String sim, String userId){
        // Writes only token, sim and userId. Unlike its neighbours, it adds no appTag pair, so
        // ("t","s","u") gives {"token":"t","sim":"s","userId":"u"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 用于授权中“授权用章”
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setDataToSeal(String token,String sim,String userId){
        // Writes token, sim, userId and appTag. setDataToCertificateDetails, setDataSetMeal,
        // setDatePasswordLocking, setProjectSeal and setDataAuthorizationActivationNotWid write
        // the same keys. Each is a separate copy, so editing one body leaves the others unchanged.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 电子签名中进入“证书详情”
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setDataToCertificateDetails(String token,String sim,String userId){
        // A null userId removes that key, so ("t","s",null) gives
        // {"token":"t","sim":"s","appTag":"1"}. Empty strings, by contrast, keep every key present
        // with an empty value.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 撤回授权公章进入页面
     * @param authIdent
     * @param userId
     * @param sim
     * @return
     */
    public static String setWithdrawalChapter(String authIdent,String userId,String sim){
        // The parameters run authIdent, userId, sim, and no token is sent. All are Strings, so two
        // swapped arguments at a call site still compile and build valid JSON with the values
        // under the wrong keys.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("userId",userId);
            jsonObject.put("sim",sim);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 标书下载列表
     * @param idCard
     * @return
     */
    public static String setDatatoIsssue(String idCard){
        // Writes the same shape as setDataAutograph: lower-case idcard plus appTag. ("x") gives
        // {"idcard":"x","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("idcard",idCard);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    //------------------------------------------------------------

    /**
     * 外接第三方页面获取原文MD5的值
     * @param authIdent
     * @param action
     * @param userId
     * @param sim
     * @return
     */
    public static String setDataMD5(String authIdent,String action,String userId,String sim){
        // Sends authIdent and action with userId and sim but no token. action is passed through as
        // whatever string the caller gives, unlike setDataFileEncryption, which fixes it to "1".
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("sim",sim);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 外接第三方页面跳转进入授权登录
     * @param token
     * @param sim
     * @param authIdent
     * @param action
     * @param userId
     * @param keySn
     * @return
     */
    public static String setDataAuthorizedLogin(String token,String sim,String authIdent,String action,String userId,String keySn){
        // Writes six caller values plus appTag. keySn is not checked here: an empty string is sent
        // as "keySn":"", while null removes the key entirely.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("keySn",keySn);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 标书加密接口
     * @param token
     * @param sim
     * @param authIdent
     * @param action
     * @param userId
     * @param keySn
     * @return
     */
    public static String setDataBiddingFileEncryPtion(String token, String sim, String authIdent, String action, String userId, String keySn){
        // Uses the same parameter list and writes the same seven keys in the same order as
        // setDataAuthorizedLogin, so both return identical text for identical arguments.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("keySn", keySn);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    //------------------------------------------------------------

    /**
     * 外接第三方页面“输入密码后进行授权”
     * @param token
     * @param sim
     * @param authIdent
     * @param action
     * @param userId
     * @param keySn
     * @param signSn
     * @param certBase64
     * @param encryBase64
     * @param type
     * @return
     */
    public static String setDataAteinnerSign(String token,String sim,String authIdent,String action,String userId,
                                             String keySn,String signSn,String certBase64,String encryBase64,String type){
        // The widest signing body. Besides the session fields and authIdent and action, it carries
        // keySn, signSn, the two Base64 strings certBase64 and encryBase64, and type. The Base64
        // values are inserted as ordinary JSON string values with no further encoding by this
        // method.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("keySn",keySn);
            jsonObject.put("signSn",signSn);
            jsonObject.put("certBase64",certBase64);
            jsonObject.put("encryBase64",encryBase64);
            jsonObject.put("type",type);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    //------------------------------------------------------------

    /**
     * 外接第三方页面头部椭圆中的三个按钮（提交签名，回调地址，MD5）
     * @param authIdent
     * @param action
     * @param userId
     * @param sim
     * @param keySn
     * @param signSn
     * @return
     */
    public static String setDataSigntureList(String authIdent,String action,String userId,String sim,
                                              String keySn,String signSn){
        // Sends no token, like setDataMD5, but adds keySn and signSn. The puts follow the
        // parameter order authIdent, action, userId, sim, keySn, signSn, then appTag.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("sim",sim);
            jsonObject.put("keySn",keySn);
            jsonObject.put("signSn",signSn);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    //------------------------------------------------------------

    /**
     * 印章设置进入印章管理
     * @param token
     * @param sim
     * @return
     */
    public static String setDataToShortMessage(String token,String sim){
        // The smallest session body: token and sim plus appTag, with no userId. ("t","s") gives
        // {"token":"t","sim":"s","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 撤回授权公章
     * @param token
     * @param sim
     * @param authIdent
     * @param action
     * @param userId
     * @return
     */
    public static String setDataWithdrawalChapter(String token,String sim,String authIdent,String action,String userId){
        // Writes the session fields token and sim plus authIdent, action and userId.
        // setWithdrawalChapter, despite a similar name, builds a different body with no token and
        // no action.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 撤回授权电子印章
     * @param token
     * @param sim
     * @param authIdent
     * @param userId
     * @param action
     * @return
     */
    public static String setDataChapterWithdrawalConfirmation(String token,String sim,String authIdent,String userId,String action){
        // Writes the same keys as setDataWithdrawalChapter, but its fourth and fifth parameters
        // are userId then action, the reverse of that method. A call moved from one method to the
        // other without reordering puts the user id under action and the action under userId.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("userId",userId);
            jsonObject.put("action",action);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  提交授权后用印（ssl验签和解密）接口
     * @param token
     * @param sim
     * @param authIdent
     * @param action
     * @param userId
     * @param keySn
     * @param certBase64
     * @return
     */
    public static String setDataPkl(String token,String sim,String authIdent,String action,String userId,
                                    String keySn,String certBase64){
        // Writes the same fields as setDataAuthorizedLogin with certBase64 added after keySn:
        // seven caller values plus appTag. The certificate text goes in as one string of whatever
        // length the caller supplies.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authIdent",authIdent);
            jsonObject.put("action",action);
            jsonObject.put("userId",userId);
            jsonObject.put("keySn",keySn);
            jsonObject.put("certBase64",certBase64);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取随机数
     * @param token
     * @param sim
     * @param userId
     * @param ussCode
     * @return
     */
    public static String setUSSCode(String token,String sim,String userId,String ussCode){
        // The ussCode parameter is written under the upper-case key "USSCode". JSON keys are
        // matched by exact case, so changing it to follow the Java name would change the request.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("USSCode",ussCode);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  转让人确认转让并授权接口
     * @param token
     * @param sim
     * @param signId
     * @param transid
     * @param signdMsg
     * @param certBase64
     * @return
     */
    public static String setDataMolibe(String token,String sim,String signId,String transid,String signdMsg,String certBase64){
        // The key "transid" is all lower case here, whereas setDataActionMolibe writes "transId".
        // signId, signdMsg and certBase64 are written with exactly the spellings shown and must
        // stay that way.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("signId",signId);
            jsonObject.put("transid",transid);
            jsonObject.put("signdMsg",signdMsg);
            jsonObject.put("certBase64",certBase64);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds token, sim, keySn, transId and dealData plus appTag, using camel-case "transId"
     * rather than setDataMolibe's "transid". dealData is one string, so any structured content
     * must be serialised by the caller first.
     */
    public static String setDataActionMolibe(String token,String sim,String keySn,String transId,String dealData){
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("sim",sim);
                    jsonObject.put("keySn",keySn);
                    jsonObject.put("transId",transId);
                    jsonObject.put("dealData",dealData);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }


    /**
     * 使用授权中的用印功能在点击后进入手机验证码发送验证码
     * @param token
     * @param sim
     * @return
     */
    public static String setDataAppToken(String token,String sim){
        // Like setLoginData, it adds the device model from Build.MODEL, written here with the full
        // package name. No other builder besides these two reads the model from the platform.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("model",android.os.Build.MODEL);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    /**
     * 用于授权中“授权用章”
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setDataSetMeal(String token,String sim,String userId){
        // ("t","s","u") returns {"token":"t","sim":"s","userId":"u","appTag":"1"}, the same text
        // setDataToSeal builds for those arguments, since both put the same keys in the same
        // order.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    public static String setDateAppSignatureList(String token,String sim,String authIdent,String action,String userId){
            // Uses the same five caller keys and the same parameter order as
            // setDataWithdrawalChapter: token, sim, authIdent, action, userId, then appTag.
            JSONObject jsonObject=new JSONObject();
            String data;
            try {
                jsonObject.put("token",token);
                jsonObject.put("sim",sim);
                jsonObject.put("authIdent",authIdent);
                jsonObject.put("action",action);
                jsonObject.put("userId",userId);
                jsonObject.put("appTag", "1");
                data=jsonObject.toString();
            } catch (JSONException e) {
                data=null;
                e.printStackTrace();
            }
            return data;
    }

    /**
     * 授权激活
     * @param token
     * @param sim
     * @param userId
     * @param authId
     * @return
     */
    public static String setDataAuthorizationActivation(String token,String sim,String userId,String authId){
        // Adds authId to the token, sim and userId triple. setDetailsList writes the same four
        // caller keys but takes authId before userId.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("authId",authId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Its output equals setDataAuthorizationActivation called with a null authId, because put
     * removes a key whose value is null.
     */
    public static String setDataAuthorizationActivationNotWid(String token, String sim, String userId){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }




//------------------------------------------------------------

    /**
     * 电子印章管理中删除按钮
     * @param token
     * @param sim
     * @param authId
     * @return
     */
    public static String setDataDetele(String token,String sim,String authId){
        // Names its target only by authId, together with token and sim. No userId is written.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authId",authId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 印章管理中修改按钮进入修改页面
     * @param token
     * @param sim
     * @param authId
     * @param signId
     * @return
     */
    public static String setModification(String token,String sim,String authId,String signId){
        // authId and signId are two separate String keys. Nothing here checks their format, so
        // swapped arguments still produce a valid body.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authId",authId);
            jsonObject.put("signId",signId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 一户一证修改提交
     * @param token
     * @param sim
     * @param name
     * @param userId
     * @param mobilePhone
     * @param signId
     * @return
     */
    public static String setDateAddAuthorization(String token,String sim,String name,String userId,String mobilePhone,String signId){
        // The parameters list name before userId, but userId is put first. Put order does not
        // change which keys a JSON reader finds, so the body holds the same six caller keys either
        // way.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("name",name);
            jsonObject.put("mobilePhone",mobilePhone);
            jsonObject.put("signId",signId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 修改证书密码提交
     * @param token
     * @param sim
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @param smsCode
     * @return
     */
    public static String setDataToModifyingCertificatePassword(String token,String sim,String userId,String oldPassword,String newPassword,String smsCode){
        // oldPassword, newPassword and smsCode are written exactly as passed. This method neither
        // validates them nor compares the two passwords.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("oldPassword",oldPassword);
            jsonObject.put("newPassword",newPassword);
            jsonObject.put("smsCode",smsCode);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 删除证书
     * @param token
     * @param sim
     * @param aid
     * @param operateType
     * @return
     */
    public static String setDeleteCertificate(String token,String sim,String aid,int operateType){
        // operateType is an int, so it is written as a JSON number: 2 becomes "operateType":2, not
        // "2". The other three values are strings.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("aid",aid);
            jsonObject.put("operateType",operateType);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }



    /**
     * Extends the four-argument overload with caType and orderId. Java picks this one only when
     * all six arguments are given, and both overloads write operateType as a number.
     */
    public static String setDeleteCertificate(String token,String sim,String aid,int operateType,
                                              String caType, String orderId){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("aid",aid);
            jsonObject.put("operateType",operateType);
            jsonObject.put("caType",caType);
            jsonObject.put("orderId",orderId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

//------------------------------------------------------------



    public static String setDataFileEncryption(String token,String appName,String mobile,String sim){
            // action is not a parameter here but is fixed to the string "1". appName and mobile
            // are sent instead of a userId.
            JSONObject jsonObject=new JSONObject();
            String data;
            try {
                jsonObject.put("action","1");
                jsonObject.put("token",token);
                jsonObject.put("appName",appName);
                jsonObject.put("mobile",mobile);
                jsonObject.put("sim",sim);
                jsonObject.put("appTag", "1");
                data=jsonObject.toString();
            } catch (JSONException e) {
                data=null;
                e.printStackTrace();
            }
            return data;
    }

    /**
     *  仅人脸回调接口
     * @param idCard
     * @param userName
     * @return
     */
    public static String setDataRPH5BioOnly(String idCard,String userName){
        // An identity-only body with no token, using lower-case keys "idcard" and "username".
        // ("x","y") gives {"idcard":"x","username":"y","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("idcard",idCard);
            jsonObject.put("username",userName);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  人脸认证二要素接口
     * @param uuid
     * @param flag
     * @param idCard
     * @param userName
     * @return
     */
    public static String setDataFaceUUid(String uuid,String flag,String idCard,String userName){
                // This four-argument overload writes lower-case "idcard" and "username" plus uuid
                // and flag. The three-argument overload further down writes "idCard", "phone" and
                // no flag, so choosing an overload by argument count also chooses a key set.
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("uuid",uuid);
                    jsonObject.put("flag",flag);
                    jsonObject.put("idcard", idCard);
                    jsonObject.put("username", userName);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }
    /**
     *  上传人脸识别后的状态码
     * @param token
     * @param sim
     * @param userId
     * @param uuid
     * @param flag
     * @param userName
     * @param idCard
     * @return
     */
    public static String setDateFaceResults(String token,String sim,String userId,String uuid,String flag,String userName,String idCard){
        // Here the uuid parameter goes under upper-case "UUID" and idCard under "idCard", while
        // the two-argument overload writes lower-case "uuid". Keys are matched by exact case, so
        // the two overloads are not interchangeable.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("UUID",uuid);
            jsonObject.put("flag",flag);
            jsonObject.put("username", userName);
            jsonObject.put("idCard", idCard);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     *  锁定证书
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setDatePasswordLocking(String token ,String sim,String userId){
                // Writes the same shape as setDataToSeal. Empty strings give
                // {"token":"","sim":"","userId":"","appTag":"1"} rather than dropping keys, since
                // only null removes one.
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("sim",sim);
                    jsonObject.put("userId",userId);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }
    /**
     *  忘记密认证接口
     * @param token
     * @param sim
     * @param newPassword
     * @return
     */
    public static String setDataForThePassword(String token ,String sim,String newPassword){
                // Unlike setDataToModifyingCertificatePassword, it sends neither oldPassword nor
                // smsCode, only token, sim and newPassword plus appTag.
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("sim",sim);
                    jsonObject.put("newPassword",newPassword);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }



    /**
     * 证书有效期检查
     * @param token
     * @param sim
     * @param userId
     * @param personalCA
     * @param personalCASN
     * @param corporateCA
     * @param corporateCASN
     * @return
     */
    public static String setDataEffectiveTime(String token,String sim,String userId,String personalCA,String personalCASN,String corporateCA,String corporateCASN){
                     // Sends a personal and a corporate certificate, each as a value with its
                     // serial number (personalCA with personalCASN, corporateCA with
                     // corporateCASN). Passing null for both parts of one pair leaves only the
                     // other pair in the body.
                     JSONObject jsonObject=new JSONObject();
                    String data;
                    try {
                        jsonObject.put("token",token);
                        jsonObject.put("sim",sim);
                        jsonObject.put("userId",userId);
                        jsonObject.put("personalCA",personalCA);
                        jsonObject.put("personalCASN",personalCASN);
                        jsonObject.put("corporateCA",corporateCA);
                        jsonObject.put("corporateCASN",corporateCASN);
                        jsonObject.put("appTag", "1");
                        data=jsonObject.toString();
                    } catch (JSONException e) {
                        data=null;
                        e.printStackTrace();
                    }
                    return data;
    }


    /**
     *  添加下载后的证书信息
     * @param token
     * @param sim
     * @param userId
     * @param ser_number
     * @param certificateType
     * @param keySn
     * @param userName
     * @param beginTime
     * @param endTime
     * @param status
     * @param acceptCode
     * @param images
     * @param type
     * @param caOrg
     * @return
     */


    public static  String setDataRcord(String token,String sim,String userId,String ser_number,
                                       String certificateType,String keySn,String userName,String beginTime,String endTime,String status,String acceptCode,
                                       String images,String type,String caOrg ){
                // The fourteen-argument overload records a downloaded certificate's details, its
                // dates and status, and images, each as a plain string. beginTime and endTime are
                // not parsed or compared here.
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("sim",sim);
                    jsonObject.put("userId",userId);
                    jsonObject.put("ser_number",ser_number);
                    jsonObject.put("certificateType",certificateType);
                    jsonObject.put("username", userName);
                    jsonObject.put("keySn", keySn);
                    jsonObject.put("beginTime", beginTime);
                    jsonObject.put("endTime", endTime);
                    jsonObject.put("status", status);
                    // acceptCode is written under the key "accecptCode" exactly as spelled, and
                    // userName under lower-case "username". The body carries these key strings,
                    // not the Java parameter names.
                    jsonObject.put("accecptCode", acceptCode);
                    jsonObject.put("images", images);
                    jsonObject.put("type", type);
                    jsonObject.put("caOrg", caOrg);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }


    /**
     *
     * @param token
     * @param sim
     * @param userId
     * @param certificateType
     * @param keySn
     * @param type
     * @param caOrg
     * @param expand
     * @param orderId
     * @param cerBase64
     * @return
     */
    public static String setDataRcord(String token,String sim,String userId,
                               String certificateType,String keySn,String type,String caOrg,
                               String expand,String orderId,String cerBase64){
        // This overload leaves out ser_number, userName, the dates, status, acceptCode and images,
        // and adds expand, orderId and cerBase64. Its certificate key is "cerBase64", while the
        // signing builders use "certBase64".
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("certificateType",certificateType);
            jsonObject.put("keySn", keySn);
            jsonObject.put("type", type);
            jsonObject.put("caOrg", caOrg);
            jsonObject.put("expand", expand);
            jsonObject.put("orderId", orderId);
            jsonObject.put("cerBase64", cerBase64);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }


    /**
     *  工程用印功能开启接口
     * @param token
     * @param sim
     * @param userId
     * @return
     */
    public static String setProjectSeal(String token ,String sim,String userId){
                // Takes token, sim and userId in that order. All three are Strings, so swapped
                // arguments compile and produce a well-formed body with the values under the wrong
                // keys.
                JSONObject jsonObject=new JSONObject();
                String data;
                try {
                    jsonObject.put("token",token);
                    jsonObject.put("sim",sim);
                    jsonObject.put("userId",userId);
                    jsonObject.put("appTag", "1");
                    data=jsonObject.toString();
                } catch (JSONException e) {
                    data=null;
                    e.printStackTrace();
                }
                return data;
    }
    /**
     *  查看授权详情列表
     * @param token
     * @param sim
     * @param authId
     * @param userId
     * @return
     */
    public static String setDetailsList(String token, String sim,String authId,String userId){
        // Takes authId before userId, the reverse of setDataAuthorizationActivation, yet writes
        // the same four caller keys. Because all are Strings, a swap at a call site compiles
        // without error.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("authId",authId);
            jsonObject.put("userId",userId);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
//------------------------------------------------------------

    /**
     * 删除证书记录
     * @param token
     * @param sim
     * @param ser_number
     * @return
     */
    public static String setDataDelete(String token,String sim,String ser_number){
        // Names the record by ser_number, the same key name that the fourteen-argument
        // setDataRcord writes, along with token and sim.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("ser_number",ser_number);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }


//------------------------------------------------------------

    /**
     * 发送验证码
     * @param token
     * @param sim
     * @param msgType
     * @return
     */
    public static String setDataCode(String token,
                                     String sim, String msgType) {
        // Besides msgType, it always adds templateType "1" as well as appTag "1", both strings.
        // ("t","s","5") gives
        // {"token":"t","sim":"s","msgType":"5","templateType":"1","appTag":"1"}.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("token",token);
            jsonObject.put("sim", sim);
            jsonObject.put("msgType", msgType);
            jsonObject.put("templateType", "1");
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    //------------------------------------------------------------

    //------------------------------------------------------------
    /**
     * 验证验证码
     * @param token
     * @param sim
     * @param userId
     * @param smsCode
     * @return
     */
    public static String validateSmscode(String token,String sim,String userId,String smsCode) {
        // Carries userId and smsCode with the session pair. The code is a String, so leading zeros
        // as in "0123" survive, which an int parameter would lose.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("token",token);
            jsonObject.put("sim", sim);
            jsonObject.put("userId", userId);
            jsonObject.put("smsCode", smsCode);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 检查更新接口
     * @param appVersion 版本号
     * @return
     */
    public static String setDataUpData(String appVersion) {
        // Needs no token or sim: only appVersion and appTag. ("2") gives
        // {"appVersion":"2","appTag":"1"}.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 重置密码时获取验证码
     * @param loginName 用户账号
     * @param mobilePhone 手机号
     * @return
     */
    public static String setDateRetrievePassword(String loginName,String mobilePhone) {
        // Uses the key mobilePhone, not mobile as setLoginData does, and sends no token or sim,
        // only the account name and phone plus appTag.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("loginName", loginName);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 重置登录密码
     * @param aid 唯一编码
     * @param newPassword 新密码
     * @return
     */
    public static String setDateResetPasswords(String aid,String newPassword) {
        // Names the account only by aid, with no token, sim or smsCode. newPassword is passed
        // through unchanged.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("aid", aid);
            jsonObject.put("newPassword", newPassword);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 获取历史记录
     * @param userId 用户id
     * @param userType 用户类型
     * @param action 操作类型
     * @param keyWord 关键字
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @param sim
     * @param token
     * @param pageNum 页码
     * @param pageSize 每页条数
     * @return
     */
    public static String setDataHistory(String userId,String userType,String action,String keyWord,String beginDate,
                                        String endDate,String sim,String token,int pageNum,int pageSize) {
        // pageNum and pageSize are ints written as JSON numbers, while all other fields are
        // strings. For page 2 with 10 rows the body holds "pageNum":2,"pageSize":10. token is put
        // before sim even though the parameters list sim first.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("userId", userId);
            jsonObject.put("userType", userType);
            jsonObject.put("action", action);
            jsonObject.put("keyWord", keyWord);
            jsonObject.put("beginDate", beginDate);
            jsonObject.put("endDate", endDate);
            jsonObject.put("token", token);
            jsonObject.put("sim", sim);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 证书下载失败记录
     * @param userId 用户id
     * @param equipment
     * @param model
     * @param versions
     * @param appName
     * @param appVersion app版本
     * @param operationType 操作类型
     * @return
     */
    public static String setDataToDownCertificateFailurelRecord(String userId,String equipment,String model,String versions,
                                        String appName,String appVersion,String operationType) {
        // Here model comes from a caller argument rather than Build.MODEL, and no token or sim is
        // included. operationType is a String, unlike the int operateType in setDeleteCertificate.
        JSONObject jsonObject = new JSONObject();
        String data;
        try{
            jsonObject.put("userId", userId);
            jsonObject.put("equipment", equipment);
            jsonObject.put("model", model);
            jsonObject.put("versions", versions);
            jsonObject.put("appName", appName);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("operationType", operationType);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        }catch (JSONException e){
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 获取单个授权信息
     * @param token
     * @param sim
     * @param id
     * @return
     */
    public static String getantletterInfo(String token ,String sim,String id){
        // Builds token, sim and id plus appTag. ("t","s","9") gives
        // {"token":"t","sim":"s","id":"9","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("id",id);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 发送授权信
     * @param token
     * @param sim
     * @param certUrl 证书地址，isCertUrl 为 false 时作为 id 发送
     * @param mailTo
     * @param isCertUrl
     * @return
     */
    public static String sendGetantletterInfo(String token ,String sim,String certUrl,String mailTo,boolean isCertUrl){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            // For example, ("t","s","u","m",false) yields token, sim, "id":"u", "mailTo":"m" and
            // appTag. Only one of certUrl and id is ever put, so the two keys never appear
            // together.
            if(isCertUrl){
                jsonObject.put("certUrl",certUrl);
            }else{
                jsonObject.put("id",certUrl);
            }

            jsonObject.put("mailTo",mailTo);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 登录接口
     * @param mobilePhone
     * @param msgType
     * @return
     */
    public static String setCodeLoginData(String mobilePhone,String msgType){
        // Sends no session values. The phone number goes under mobilePhone and the caller chooses
        // msgType, unlike getRegister and getCheckCode, which fix it to "19".
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("mobilePhone",mobilePhone);
            jsonObject.put("msgType",msgType);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 验证验证码登录
     * @param mobilePhone
     * @param msgCode
     * @return
     */
    public static String setCheckLoginData(String mobilePhone,String msgCode){
        // Uses the key "msgCode" for the received code, where validateSmscode and getCheckCode use
        // "smsCode".
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("mobilePhone",mobilePhone);
            jsonObject.put("msgCode",msgCode);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 保存统计信息
     * @param idCard
     * @param uuid
     * @param phone
     * @param type
     * @param mode
     * @param result
     * @return
     */
    public static String setSaveStatisticsInfo(String idCard,String uuid,String phone,
                                               String type,String mode,String result){
        // Six caller strings plus appTag. The keys are "idCard" and "phone", not the "idcard" or
        // "mobilePhone" forms used by other builders.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("idCard",idCard);
            jsonObject.put("uuid",uuid);
            jsonObject.put("phone",phone);
            jsonObject.put("type",type);
            jsonObject.put("mode",mode);
            jsonObject.put("result",result);
            jsonObject.put("appTag", "1");
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  人脸认证二要素接口
     * @param phone
     * @param uuid
     * @param idCard
     * @return
     */
    public static String setDataFaceUUid(String phone,String uuid,String idCard){
        // Shares its name with the four-argument overload above, but starts with phone and writes
        // only phone, uuid and lower-camel "idCard" plus appTag, with no flag or username.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("phone",phone);
            jsonObject.put("uuid",uuid);
            jsonObject.put("idCard", idCard);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     *  上传人脸识别后的状态码
     * @param uuid
     * @param flag
     * @return
     */
    public static String setDateFaceResults(String uuid,String flag){
        // Writes lower-case "uuid" and flag plus appTag, with no token or identity fields.
        // ("id1","0") gives {"uuid":"id1","flag":"0","appTag":"1"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("uuid",uuid);
            jsonObject.put("flag",flag);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds name, lower-case idcard, companyCode, url and guid, with no appTag pair. url is
     * stored as an ordinary string value, not checked or split.
     */
    public static String setRealNameInfo(String name,String idCard,String companyCode,String url,String guid){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("name",name);
            jsonObject.put("idcard",idCard);
            jsonObject.put("companyCode",companyCode);
            jsonObject.put("url",url);
            jsonObject.put("guid",guid);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    // Only aid and email are sent; the remaining parameters are not used.
    public static String setSendEmail(String aid, String email, String reserved1, String reserved2, String reserved3){
        // No appTag pair is added. ("a","e", …) gives {"aid":"a","email":"e"}.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("email",email);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 制章类型为企业
     * @param context
     * @param aid
     * @param identityType
     * @param name
     * @param businessLicense
     * @param code
     * @param companySeal
     * @param companyIsSign
     * @param companySignNo
     * @param ceo
     * @param idType
     * @param idNo
     * @param legalSeal
     * @param legalIsSign
     * @param legalSignNo
     * @param phoneNum
     * @return
     */
    public static String setCompanyAuth(Context context,String aid,String identityType,String name,String businessLicense,
                                        String code,String companySeal,
                                        String companyIsSign,String companySignNo,String ceo,String idType,String idNo,
                                        String legalSeal,String legalIsSign,String legalSignNo,String phoneNum){
        // The sixteen-argument overload sends the company fields and the legal person's fields
        // under keys named like the parameters, with no appTag pair.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("identityType", identityType);
            jsonObject.put("name", name);
            jsonObject.put("businessLicense", businessLicense);
            jsonObject.put("code", code);
            jsonObject.put("companySeal", companySeal);
            jsonObject.put("companyIsSign", companyIsSign);
            jsonObject.put("companySignNo", companySignNo);
            jsonObject.put("ceo", ceo);
            jsonObject.put("idType", idType);
            jsonObject.put("idNo", idNo);
            jsonObject.put("legalSeal", legalSeal);
            jsonObject.put("legalIsSign", legalIsSign);
            jsonObject.put("legalSignNo", legalSignNo);
            jsonObject.put("phoneNum", phoneNum);
            // email is always written as the empty string and type as the two-character string
            // "01". An empty string keeps the key present, whereas null would remove it.
            jsonObject.put("email", "");
            jsonObject.put("type", "01");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 制章类型为代理人
     * @param context
     * @param aid
     * @param identityType
     * @param name
     * @param businessLicense
     * @param code
     * @param companySeal
     * @param companyIsSign
     * @param companySignNo
     * @param ceo
     * @param idType
     * @param idNo
     * @param legalSeal
     * @param legalIsSign
     * @param legalSignNo
     * @param legalIdCardFront
     * @param legalIdCardBack
     * @param powerOfAttorney
     * @param phoneNum
     * @return
     */
    public static String setCompanyAuth(Context context,String aid,String identityType,String name,String businessLicense,
                                        String code,String companySeal,
                                        String companyIsSign,String companySignNo,String ceo,String idType,String idNo,
                                        String legalSeal,String legalIsSign,String legalSignNo,
                                        String legalIdCardFront,String legalIdCardBack,String powerOfAttorney,String phoneNum){
        // Writes the same company and legal-person fields as the sixteen-argument overload in a
        // different order, and adds legalIdCardFront, legalIdCardBack and powerOfAttorney plus
        // three agent fields. Put order does not change the resulting set of keys.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("identityType", identityType);
            jsonObject.put("name", name);
            jsonObject.put("code", code);
            jsonObject.put("companyIsSign", companyIsSign);
            jsonObject.put("companySignNo", companySignNo);
            jsonObject.put("ceo", ceo);
            jsonObject.put("idType", idType);
            jsonObject.put("idNo", idNo);
            jsonObject.put("legalIsSign", legalIsSign);
            jsonObject.put("legalSignNo", legalSignNo);
            jsonObject.put("phoneNum", phoneNum);
            jsonObject.put("email", "");
            jsonObject.put("type", "01");
            // The three agent values come from SPUtils.get, called with the context, the keys
            // "UserName", "idcard" and "mobilePhone", and "" as the third argument. Each result is
            // turned into text with toString.
            jsonObject.put("agent", SPUtils.get(context,"UserName","").toString());
            jsonObject.put("agentIdNo", SPUtils.get(context,"idcard","").toString());
            jsonObject.put("agentPhoneNum", SPUtils.get(context,"mobilePhone","").toString());
            jsonObject.put("businessLicense", businessLicense);
            jsonObject.put("companySeal", companySeal);
            jsonObject.put("legalIdCardFront", legalIdCardFront);
            jsonObject.put("legalIdCardBack", legalIdCardBack);
            jsonObject.put("powerOfAttorney", powerOfAttorney);
            jsonObject.put("legalSeal", legalSeal);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Builds aid, image, imageType and ocrType with no appTag. image is one string value, so any
     * binary image data must already be encoded as text by the caller.
     */
    public static String setOcrDiscern(String aid,String image,String imageType,String ocrType){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("image",image);
            jsonObject.put("imageType",imageType);
            jsonObject.put("ocrType",ocrType);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 在线业务的地区接口
     * @param business
     * @return
     */
    public static String setAreaByPro(String business){
        // The parameter named business is written under the key "project", the same key that
        // getPackage and createOrder use.
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("project",business);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取套餐接口
     * @param aid
     * @param area
     * @param project
     * @param projectName
     * @return
     */
    public static String getPackage(String aid,String area,String project,String projectName){
        // Four strings, aid, area, project and projectName, with no appTag. project and
        // projectName are separate keys, each taken as given.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("area",area);
            jsonObject.put("project",project);
            jsonObject.put("projectName",projectName);
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 创建订单接口
     * @return
     */
    public static String createOrder(String aid, String amount, String area,String countPrice,
                                     String name,String pid,String project,String projectName,
                                     String  type){
        // amount and countPrice are Strings, so they are sent as JSON strings such as "1" and
        // "100.00", not numbers. No arithmetic or consistency check between them happens here.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("amount",amount);
            jsonObject.put("area",area);
            jsonObject.put("countPrice",countPrice);
            jsonObject.put("name",name);
            jsonObject.put("pid",pid);
            jsonObject.put("project",project);
            jsonObject.put("projectName",projectName);
            jsonObject.put("type",type);
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }
    /**
     * 继续支付
     * @param aid
     * @param orderNo
     * @param payType
     * @param serviceType
     * @return
     */
    public static String getOrderPay(String aid,String orderNo,String payType,String serviceType){
        // orderNo is written under the short key "ono", the same key getOrderStatus uses. payType
        // and serviceType are passed through unchanged.
        JSONObject jsonObject = new JSONObject();
        String data;
        try {
            jsonObject.put("aid",aid);
            jsonObject.put("ono",orderNo);
            jsonObject.put("payType",payType);
            jsonObject.put("serviceType",serviceType);
            data = jsonObject.toString();
        } catch (JSONException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取订单状态
     * @param orderNo
     * @return
     */
    public static String getOrderStatus(String orderNo){
        // A single-key body: ("N1") gives {"ono":"N1"}, with no aid or appTag.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("ono",orderNo);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }
    /**
     * 根据用户获取订单列表
     * @param aid
     * @param limit
     * @param pageNum
     * @return
     */
    public static String getOrderByAid(String aid,int limit,int pageNum){
        // limit and pageNum are ints and become JSON numbers. A page number of 1 with limit 20
        // gives {"aid":"a","limit":20,"pageNum":1}. setDataHistory uses the key pageSize where
        // this method uses limit.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("aid",aid);
            jsonObject.put("limit",limit);
            jsonObject.put("pageNum",pageNum);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 取消订单
     * @param cid
     * @param oid
     * @return
     */

    public static String cancelOrder(String cid,String oid){
        // The keys are cid and oid. No aid or ono is written, unlike the other order builders.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("cid",cid);
            jsonObject.put("oid",oid);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 发送发票接口
     * @param email
     * @param iid
     * @return
     */
    public static String sendInvoiceEmail(String email,String iid){
        // Two keys, email and iid. The email is paired with iid here, while setSendEmail pairs it
        // with aid.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("email",email);
            jsonObject.put("iid",iid);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 单位基本信息获取
     * @param cid
     * @return
     */
    public static String getEnterpriseBasicInformation(String cid){
        // A single cid key: ("c1") gives {"cid":"c1"}, with no appTag.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("cid",cid);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 检查账号是否重复接口
     * @param loginName
     * @return
     */
    public static String getExistsAccount(String loginName){
        // Sends only loginName, the same key that setLoginData and getRegister write.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("loginName",loginName);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * 注册account接口
     * @param loginName
     * @param mobilePhone
     * @param password
     * @param smsCode
     * @return
     */
    public static String getRegister(String loginName,String mobilePhone,String password,String smsCode){
        // Adds two fixed strings, accountType "4" and msgType "19", to the caller's four values.
        // getCheckCode writes the same msgType "19".
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("accountType","4");
            jsonObject.put("loginName",loginName);
            jsonObject.put("mobilePhone",mobilePhone);
            jsonObject.put("msgType","19");
            jsonObject.put("password",password);
            jsonObject.put("smsCode",smsCode);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }


    /**
     * 重复确认注册的企业管理员账号的功能接口
     * @param aid
     * @return
     */
    public static String getConfirmManager(String aid){
        // Sends only aid: ("a1") gives {"aid":"a1"}, with no appTag.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("aid",aid);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }
    /**
     * 重新变更账号的功能接口
     * @param aid
     * @param name
     * @param phoneNum
     * @param smsCode
     * @return
     */
    public static String getAssignManager(String aid,String name,String phoneNum,String smsCode){
        // msgType is fixed to "20" here, not "19" as in getRegister. The phone goes under
        // phoneNum, not mobilePhone.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("aid",aid);
            jsonObject.put("msgType","20");
            jsonObject.put("name",name);
            jsonObject.put("phoneNum",phoneNum);
            jsonObject.put("smsCode",smsCode);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }
    /**
     * 发送短信验证码接口
     * @param aid
     * @param phoneNum
     * @param msgType
     * @return
     */
    public static String sendMsgPlatform(String aid,String phoneNum,String msgType){
        // The caller chooses msgType and sends it with aid and phoneNum. Passing "19" or "20"
        // matches the values that getRegister and getAssignManager hard-code.
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("aid",aid);
            jsonObject.put("phoneNum",phoneNum);
            jsonObject.put("msgType",msgType);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }

    /**
     * Builds mobilePhone, msgType fixed to "19" and smsCode, with no appTag. It differs from
     * getRegister only in lacking accountType, loginName and password.
     */
    public static String getCheckCode(String mobilePhone,String smsCode){
        JSONObject jsonObject =new JSONObject();
        String data;
        try{
            jsonObject.put("mobilePhone",mobilePhone);
            jsonObject.put("msgType","19");
            jsonObject.put("smsCode",smsCode);
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return  data;
    }


    /**
     * Sends the session pair plus keySn and dealData with appTag: the same body as
     * setDataActionMolibe without transId.
     */
    public static String setDataActionSign(String token, String sim, String keySn ,String dealData){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("keySn",keySn);
            jsonObject.put("dealData",dealData);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Carries msg and signMsg as two separate string values with token, sim and appTag. Nothing
     * here checks either value.
     */
    public static String setDataActionDetachedVerify(String token, String sim, String msg ,String signMsg){
        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("msg",msg);
            jsonObject.put("signMsg", signMsg);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Combines the session triple with project, area and caOrg: the same project and area keys the
     * order builders use and the caOrg key that setDataRcord writes.
     */
    public static String setDataActionIsExistCert(String token, String sim, String userId ,
                                                  String project,String area,String caOrg){

        JSONObject jsonObject=new JSONObject();
        String data;
        try {
            jsonObject.put("token",token);
            jsonObject.put("sim",sim);
            jsonObject.put("userId",userId);
            jsonObject.put("project", project);
            jsonObject.put("area",area);
            jsonObject.put("caOrg",caOrg);
            jsonObject.put("appTag", "1");
            data=jsonObject.toString();
        } catch (JSONException e) {
            data=null;
            e.printStackTrace();
        }
        return data;
    }



}
