package com.renlelio.mkey.sof.cert.store;

import android.content.Context;

import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

/**
 * 网络访问API
 */
public interface NetworkApi {

    /**
     * 同步查询状态。
     *
     * @param url           后台接口地址
     * @param appid         应用标识
     * @param secret        令牌或秘钥
     * @param signature     签名数据
     * @param timestamp     时间戳
     * @return 状态信息
     */
    NetResultVo syncStatus(String url, String appid, String secret, String signature, String timestamp);

    /**
     * 同步查询状态（含返回码）。
     *
     * @param url           后台接口地址
     * @param appid         应用标识
     * @param secret        令牌或秘钥
     * @param signature     签名数据
     * @param payload       请求体
     * @param timestamp     时间戳
     * @return 状态信息
     */
    NetResultVo syncStatusWithCode(String url, String appid, String secret, String signature, String payload, String timestamp);

    /**
     * 同步查询状态（全量参数）。
     *
     * @param url       后台接口地址
     * @param key1      参数1
     * @param key2      参数2
     * @param key3      参数3
     * @param key4      参数4
     * @param key5      参数5
     * @param timestamp 时间戳
     * @return 状态信息
     */
    NetResultVo syncStatusFull(String url, String key1, String key2, String key3, String key4, String key5, String timestamp);

    /**
     * 异步注册企业。
     *
     * @param code      标识
     * @param url       后台接口地址
     * @param key1      参数1
     * @param key2      参数2
     * @param enterprise 企业信息实体
     * @param key3      参数3
     * @param key4      参数4
     * @param key5      参数5
     * @param callBack  回调函数
     */
    void asyncRegisterEnterprise(long code, String url, String key1, String key2, Enterprise enterprise, String key3, String key4, String key5, NetResultCallBack callBack);

    /**
     * 异步上传PIN码信息。
     *
     * @param sessionCode 会话标识
     * @param url         后台接口地址
     * @param flag        参数
     * @param key1        参数1
     * @param key2        参数2
     * @param key3        参数3
     * @param key4        参数4
     * @param key5        参数5
     * @param callBack    回调函数
     */
    void asyncUploadPin(long sessionCode, String url, int flag, String key1, String key2, String key3, String key4, String key5, NetResultCallBack callBack);

    /**
     * 异步注册用户。
     *
     * @param sessionCode 会话标识
     * @param url         后台接口地址
     * @param key1        参数1
     * @param key2        参数2
     * @param user        用户信息
     * @param key3        参数3
     * @param key4        参数4
     * @param key5        参数5
     * @param callBack    回调函数
     */
    void asyncRegisterUser(long sessionCode, String url, String key1, String key2, User user, String key3, String key4, String key5, NetResultCallBack callBack);

    /**
     * 异步申请证书。
     *
     * @param sessionCode 会话标识
     * @param url         后台接口地址
     * @param key1        参数1
     * @param key2        参数2
     * @param key3        参数3
     * @param flag        证书类型
     * @param key4        参数4
     * @param key5        参数5
     * @param key6        参数6
     * @param key7        参数7
     * @param callBack    回调函数
     */
    void asyncApplyCert(long sessionCode, String url, String key1, String key2, String key3, int flag, String key4, String key5, String key6, String key7, NetResultCallBack callBack);

    /**
     * 异步上传证书。
     *
     * @param sessionCode 会话标识
     * @param flag        参数
     * @param url         后台接口地址
     * @param key1        参数1
     * @param key2        参数2
     * @param key3        参数3
     * @param p12Content  证书P12数据
     * @param callBack    回调函数
     */
    void asyncUploadCert(long sessionCode, int flag, String url, String key1, String key2, String key3, String p12Content, NetResultCallBack callBack);

    /**
     * 初始化上下文。
     *
     * @param context 上下文
     */
    void initContext(Context context);

    /**
     * 异步申请变更企业信息。
     *
     * @param enterprise 企业信息实体
     * @param url       后台接口地址
     * @param key1      参数1
     * @param key2      参数2
     * @param flag      参数
     * @param key3      参数3
     * @param key4      参数4
     * @param key5      参数5
     * @param code      标识
     * @param type      业务类型
     * @param key6      参数6
     * @param callBack  回调函数
     */
    void asyncEnterpriseApply(Enterprise enterprise, String url, String key1, String key2, int flag, String key3, String key4, String key5, String code, int type, String key6, NetResultCallBack callBack);

    /**
     * 异步更新企业信息。
     */
    void asyncUpdateEnterprise(Enterprise enterprise, String url, int flag, String key1, String key2, String key3, String s, int type, NetResultCallBack callBack);

    /**
     * 获取最新配置参数。
     *
     * @param callBack 回调函数
     */
    void fetchConfig(NetResultCallBack callBack);

    /**
     * 异步获取令牌。
     *
     * @param appid     应用标识
     * @param secret    秘钥
     * @param callBack  回调函数
     */
    void asyncGetToken(String appid, String secret, NetResultCallBack callBack);

    /**
     * 异步绑定企业。
     *
     * @param url        后台接口地址
     * @param key3       参数3
     * @param key4       参数4
     * @param key2       参数2
     * @param enterprise 企业信息实体
     * @param key1       参数1
     * @param key6       参数6
     * @param key7       参数7
     * @param key8       参数8
     * @param callBack   回调函数
     */
    void asyncBindEnterprise(String url, String key3, String key4, String key2, Enterprise enterprise, String key1, String key6, String key7, String key8, NetResultCallBack callBack);

    /**
     * Simple asynchronous call. Its parameter names skip key2 and go key1, key3, key4. Positional
     * arguments must follow this order, not the numbering.
     */
    void asyncSimpleCall(String url, String key1, String key3, String key4, NetResultCallBack callBack);

    /**
     * Same as asyncSimpleCall plus a timestamp passed as a String. The remaining arguments keep
     * the key1, key3, key4 order, so callers moving between the two only append the timestamp.
     */
    void asyncCallWithKey(String url, String key1, String key3, String key4, String timestamp, NetResultCallBack callBack);

    /**
     * Extends asyncCallWithKey with one more String, s, placed after the timestamp and before the
     * callback. Because every argument is a String, a swapped argument still compiles, so check
     * call sites against this order.
     */
    void asyncCallExtended(String url, String key1, String key3, String key4, String timestamp, String s, NetResultCallBack callBack);

    /**
     * Unlike the neighbouring calls, this one takes the timestamp as a long rather than a String.
     * It also places key2 after key4, just before the timestamp.
     */
    void asyncTimedCall(String url, String key1, String key3, String key4, String key2, long timestamp, NetResultCallBack callBack);

    /**
     * Binds a user. The User entity sits between key3 and key4, and the callback is always last.
     * The parameter shape mirrors asyncBindEnterprise, but the keys here are in numeric order.
     */
    void asyncBindUser(String url, String key1, String key2, String key3, User user, String key4, String key5, String key6, String key7, NetResultCallBack callBack);

    /**
     * Parameter order is url, key2, key1: key2 comes before key1. The timestamp is a long here,
     * and type is an int placed just before the callback.
     */
    void asyncSubmitOrder(String url, String key2, String key1, long timestamp, String key3, String key4, int type, NetResultCallBack callBack);

    /**
     * 查询公钥封装类型（getPubKeyType）。
     */
    void asyncQueryPage(String certApplyNo, String busiNo, int algType, int keyLen, NetResultCallBack callBack);

    /**
     * Device query. The int pair code and type comes before the String keys.
     */
    void asyncQueryDevice(String url, int code, int type, String key1, String key2, String key3, String s, NetResultCallBack callBack);

    /**
     * The User entity is the first parameter, followed by url. key2 precedes key1, and type is the
     * last value before the callback.
     */
    void asyncUserUpdate(User user, String url, int flag, String key2, String key1, String key3, String key4, int type, NetResultCallBack callBack);

    /**
     * This is the only user call in this group with no parameter named url. It takes two separate
     * ints named type and type2 plus a flag. All three are plain ints, so argument order alone
     * tells them apart.
     */
    void asyncUserApply(User user, String key3, int type, int flag, String key2, String key1, String key4, String key5, String key6, int type2, String key7, NetResultCallBack callBack);

    /**
     * 检查网络状态。
     *
     * @return 网络可用返回true，否则返回false
     */
    boolean isOnline();

    /**
     * 查询申请状态。
     *
     * @param appid     应用标识
     * @param secret    秘钥
     * @param phone     手机号
     * @param callBack  回调函数
     */
    void asyncCheckStatus(String appid, String secret, String phone, NetResultCallBack callBack);

    /**
     * 查询申请状态（扩展参数）。
     *
     * @param url       后台接口地址
     * @param appid     应用标识
     * @param secret    秘钥
     * @param signature 签名数据
     * @param callBack  回调函数
     */
    void asyncCheckStatusExt(String url, String appid, String secret, String signature, NetResultCallBack callBack);

    /**
     * 异步取消订单。
     *
     * @param url      后台接口地址
     * @param appid    应用标识
     * @param secret   秘钥
     * @param callBack 回调函数
     */
    void asyncCancelOrder(String url, String appid, String secret, NetResultCallBack callBack);

    /**
     * 异步注销账户。
     *
     * @param url      后台接口地址
     * @param appid    应用标识
     * @param secret   秘钥
     * @param callBack 回调函数
     */
    void asyncDeleteAccount(String url, String appid, String secret, NetResultCallBack callBack);

    /**
     * 异步发送请求。
     *
     * @param url      后台接口地址
     * @param appid    应用标识
     * @param secret   秘钥
     * @param callBack 回调函数
     */
    void asyncBindPhone(String url, String appid, String secret, NetResultCallBack callBack);

    /**
     * 同步查询状态（尾部参数）。
     *
     * @param url       后台接口地址
     * @param appid     应用标识
     * @param secret    秘钥
     * @param signature 签名数据
     * @param encData   加密数据
     * @param timestamp 时间戳
     * @return 状态信息
     */
    NetResultVo syncCallPlain(String url, String appid, String secret, String signature, String encData, String timestamp);
}
