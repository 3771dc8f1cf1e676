/*
 * Sends parameter maps to a server as JSON POSTs, with a timestamp header and a token header
 * derived from the body. Every outcome becomes a NetResultVo. buildRequest serializes the map,
 * derives the token and builds the request, the shared OkHttp client sends it, and parse turns the
 * Base64 reply back into a NetResultVo. Failures at each step become NetResultVo values with codes
 * 9000 to 9005 instead of exceptions, so the sync path always returns a value and the async path
 * hands every outcome to deliver. The client is created once, on first use.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

import org.bouncycastle.crypto.digests.SM3Digest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络工具：连接状态、系统时间、带令牌的POST请求（请求体为参数JSON，应答为Base64的NetResultVo JSON）
 */
public class NetworkUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;
    /**
     * Bound to the main looper when the class loads, so deliver runs callbacks on the UI thread
     * whatever thread OkHttp used.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active connected
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getSystemTime() {
        // Uses local time as 14 digits, year first; for example, 14:30:00 gives a string ending in
        // 143000. A new formatter is made on each call because SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 异步请求，"0000" 走 getSuccessResult，其余走 getFailureResult，均在主线程回调
     */
    public static void postWithToken(Context context, String url, Map<String, Object> params,
                                     final NetResultCallBack callBack) {
        Request request;
        try {
            request = buildRequest(url, params);
        } catch (NetException e) {
            // Errors while building the request go through the same callback path as network
            // errors, so callers have a single failure channel.
            deliver(e.result, callBack);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as a refused connection or a timeout, is reported as 9000.
                deliver(failure("9000", "网络连接超时"), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Runs on an OkHttp worker thread. parse closes the response, and deliver moves
                // the result to the main thread.
                deliver(parse(response), callBack);
            }
        });
    }

    /**
     * 同步请求，不返回null
     */
    public static NetResultVo postSynWithToken(Context context, String url, Map<String, Object> params) {
        try {
            Request request = buildRequest(url, params);
            // execute blocks the calling thread. Android rejects network calls made on the main
            // thread.
            return parse(getClient().newCall(request).execute());
        } catch (NetException e) {
            return e.result;
        } catch (IOException e) {
            return failure("9000", "网络连接超时");
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one client. The timeout is read
     * once, so later changes to net_overtime have no effect.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            long seconds = 30;
            try {
                // trim allows surrounding whitespace. A non-numeric or null value throws, is
                // caught, and the timeout stays at 30 seconds.
                seconds = Long.parseLong(ConstantPartOfConfig.net_overtime.trim());
            } catch (Exception e) {
                LogHelper.e("NetworkUtils", "net_overtime 无效，使用30秒");
            }
            // The same number of seconds is used for the connect, read and write timeouts.
            client = new OkHttpClient.Builder()
                    .connectTimeout(seconds, TimeUnit.SECONDS)
                    .readTimeout(seconds, TimeUnit.SECONDS)
                    .writeTimeout(seconds, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static Request buildRequest(String url, Map<String, Object> params) throws NetException {
        String body;
        try {
            body = new Gson().toJson(params);
        } catch (Exception e) {
            throw new NetException(failure("9005", "请求参数序列化失败"));
        }
        // The timestamp is taken once and used both in the hash input and in the header, so the
        // header carries exactly the value that was hashed.
        String timestamp = getSystemTime();
        String token;
        try {
            // The token is Base64(ParamDecryptor.sm4(true, SM3(body + timestamp))), with the
            // concatenated string encoded as UTF-8 before hashing.
            byte[] data = (body + timestamp).getBytes(StandardCharsets.UTF_8);
            SM3Digest sm3 = new SM3Digest();
            sm3.update(data, 0, data.length);
            byte[] hash = new byte[sm3.getDigestSize()];
            // SM3 produces a 32-byte digest. doFinal writes it into hash and resets the digest.
            sm3.doFinal(hash, 0);
            token = Base64Util.Transformation(ParamDecryptor.sm4(true, hash));
        } catch (Exception e) {
            throw new NetException(failure("9001", "令牌生成失败"));
        }
        try {
            // A malformed URL makes the builder throw, which is mapped to code 9000.
            return new Request.Builder().url(url)
                    .header("timestamp", timestamp)
                    .header("token", token)
                    .post(RequestBody.create(JSON, body))
                    .build();
        } catch (Exception e) {
            throw new NetException(failure("9000", "请求地址无效"));
        }
    }

    private static NetResultVo parse(Response response) {
        String text;
        try {
            // Non-2xx statuses are reported as 9003, the same code as an empty body, so the HTTP
            // status itself is not passed on.
            if (!response.isSuccessful() || response.body() == null) {
                return failure("9003", "服务器应答为空");
            }
            text = response.body().string();
        } catch (IOException e) {
            return failure("9000", "网络连接超时");
        } finally {
            // The response is closed on every path, so its connection can return to the pool. The
            // body text was already read into memory.
            response.close();
        }
        if (StringUtil.isEmpty(text)) {
            return failure("9003", "服务器应答为空");
        }
        String json;
        try {
            // Expects the body to be Base64 of UTF-8 JSON. trim removes a trailing newline before
            // the NO_WRAP decode.
            json = new String(Base64Util.decode(text.trim()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return failure("9002", "应答Base64解码失败");
        }
        NetResultVo vo = null;
        try {
            // Gson throws on malformed JSON and returns null for empty text. Both cases end as
            // 9004.
            vo = new Gson().fromJson(json, NetResultVo.class);
        } catch (Exception e) {
            LogHelper.e("NetworkUtils", "应答解析失败：" + e.getMessage());
        }
        return vo != null ? vo : failure("9004", "应答解析失败");
    }

    private static void deliver(final NetResultVo result, final NetResultCallBack callBack) {
        // With no callback, the result is dropped without any signal.
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Compares codes as Strings with the constant first, so a null code goes to
                // getFailureResult.
                if ("0000".equals(result.getResultCode())) {
                    callBack.getSuccessResult(result);
                } else {
                    callBack.getFailureResult(result);
                }
            }
        });
    }

    /**
     * Builds a local failure result. Codes are Strings here, unlike the int code in ResultVo.
     */
    private static NetResultVo failure(String code, String desc) {
        NetResultVo vo = new NetResultVo();
        vo.setResultCode(code);
        vo.setResultDesc(desc);
        return vo;
    }

    /**
     * A checked exception that carries a ready-made NetResultVo, so callers of buildRequest simply
     * pass e.result on.
     */
    private static class NetException extends Exception {
        final NetResultVo result;

        NetException(NetResultVo result) {
            this.result = result;
        }
    }
}
