/*
 * Runs an Alipay payment in three steps. First, pay builds the order string, either taken from the
 * parameters as given or assembled and RSA-signed locally. It then hands the string to the SDK's
 * PayTask on a new background thread and posts the raw result back through mainHandler.
 * dispatchResult pulls resultStatus out of the semicolon-separated result and calls one
 * PayCallBack method. Each pay call starts its own thread.
 */
package com.ralnevio.luzhaitongcheng.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付: 取得(或在本地签好)订单串, 交给支付宝SDK, 按返回的 resultStatus 回调.
 * 9000 支付成功, 8000 结果确认中, 其他为失败(6001 用户取消).
 */
public class AliPayHelper {

    private Activity activity;
    /**
     * This main-looper handler is how results cross back from the payment thread to the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付. 支付宝SDK的调用会阻塞, 所以在子线程里进行, 回调在主线程
     */
    public void pay(final AliPayParam param, final PayCallBack callBack) {
        final String orderInfo;
        try {
            // Building happens on the calling thread, before any thread is started. A key or
            // encoding failure therefore reports synchronously and no PayTask is created.
            orderInfo = buildPayInfo(param);
        } catch (Exception e) {
            // 4001: the order data could not be made into a signed order string.
            callBack.onPayFailed(4001);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // Blocks this background thread until the SDK hands back its result string.
                final String result = payTask.pay(orderInfo, true);
                // The result is posted to the main looper, so every PayCallBack method runs where
                // views can be touched.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchResult(param, result, callBack);
                    }
                });
            }
        }).start();
    }

    private void dispatchResult(AliPayParam param, String result, PayCallBack callBack) {
        String status = getResultStatus(result);
        if ("9000".equals(status)) {
            callBack.onPaySuccess(param);
        } else if ("8000".equals(status)) {
            callBack.onPayConfirming();
        } else {
            int code;
            try {
                // Other numeric statuses pass through unchanged; for example, "6001" gives
                // onPayFailed(6001). A missing or non-numeric status, including null, makes
                // parseInt throw NumberFormatException and is reported as 4000.
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = 4000;
            }
            callBack.onPayFailed(code);
        }
    }

    /**
     * 结果形如 resultStatus={9000};memo={...};result={...}, 取 resultStatus 的值
     */
    private String getResultStatus(String result) {
        if (result == null) {
            return null;
        }
        // Splits on ';' and returns the first piece that starts with resultStatus=. For example,
        // resultStatus={6001};memo={} gives 6001, and a result with no such piece gives null.
        for (String item : result.split(";")) {
            if (item.startsWith("resultStatus=")) {
                return getValue(item, "resultStatus=");
            }
        }
        return null;
    }

    private String getValue(String item, String key) {
        String value = item.substring(key.length());
        // Braces are stripped only when both ends have them; a value such as {9000 is returned as
        // it is.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 后台给了签好的订单串时直接用; 否则用商户私钥在本地拼接并签名
     */
    private String buildPayInfo(AliPayParam param) throws Exception {
        // A non-empty server string is used as is, and the key and order fields are not read.
        if (!TextUtils.isEmpty(param.getOrderInfo())) {
            return param.getOrderInfo();
        }
        String orderInfo = buildOrderInfo(param);
        // The base64 signature is URL-encoded in UTF-8, so +, / and = become percent escapes
        // inside the quotes.
        String sign = URLEncoder.encode(sign(orderInfo, param.getPrivateKey()), "UTF-8");
        // The signature covers only the text before &sign. The final string is that text, then
        // &sign="<encoded>"&sign_type="RSA".
        return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
    }

    private String buildOrderInfo(AliPayParam param) {
        StringBuilder sb = new StringBuilder();
        // Values are appended in this fixed order, and a null field is written as the text null by
        // StringBuilder.
        sb.append("partner=\"").append(param.getPartnerId()).append("\"");
        sb.append("&seller_id=\"").append(param.getAccount()).append("\"");
        sb.append("&out_trade_no=\"").append(param.getOrderNo()).append("\"");
        sb.append("&subject=\"").append(param.getSubject()).append("\"");
        sb.append("&body=\"").append(param.getBody()).append("\"");
        sb.append("&total_fee=\"").append(param.getTotalFee()).append("\"");
        sb.append("&notify_url=\"").append(param.getNotifyUrl()).append("\"");
        sb.append("&service=\"mobile.securitypay.pay\"");
        sb.append("&payment_type=\"1\"");
        sb.append("&_input_charset=\"utf-8\"");
        sb.append("&it_b_pay=\"30m\"");
        return sb.toString();
    }

    /**
     * SHA1withRSA 签名, 结果 base64
     */
    private String sign(String content, String privateKey) throws Exception {
        // The key must be base64 PKCS#8 DER; a malformed key throws here, and pay reports it as
        // 4001.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        // NO_WRAP keeps the signature on one line before it is URL-encoded.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 支付结果回调(主线程)
     */
    public interface PayCallBack {
        /**
         * 支付成功, 回传发起支付的参数
         */
        void onPaySuccess(AliPayParam param);

        /**
         * 支付结果确认中
         */
        void onPayConfirming();

        /**
         * 支付失败, resultStatus 如 6001 用户取消
         */
        void onPayFailed(int resultStatus);
    }
}
