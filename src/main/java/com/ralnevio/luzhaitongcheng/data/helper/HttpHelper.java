/*
 * Runs one network request and reports its outcome to an Android Handler. send reuses a single
 * static HttpManager, resets its config for each call and issues the request. On success,
 * parserOnsuccess parses the raw reply on a new thread, wraps it in a NetStatus and posts message
 * 1. A transport failure, or an exception while parsing, goes through sendFailureMsg and posts
 * message 2. The reply's msg field is read into the caller's bean class, either through that
 * class's parser method or through Gson, with the raw text as fallback.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.http.HttpCallBack;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.http.HttpParams;
import com.ralnevio.luzhaitongcheng.core.manager.HttpManager;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    /**
     * Created on the first send and reused by all later calls.
     */
    private static HttpManager soapHttpManager;

    private static HttpConfig getHttpconfig(HttpConfig.RequestMode mode) {
		HttpConfig config = new HttpConfig(mode);
		// 超时时间:12点到22点之间为10,其余为300
		int hour = StringUtils.parseIntOr(
				StringUtils.formatCurrentTime("HH"), 0);
		// The hour comes from the current time formatted as HH, or 0 if it cannot be parsed. Only
		// hours 13 through 21 get a timeout of 10; hour 12, hour 22 and the fallback 0 all get
		// 300.
		if (hour > 12 && hour < 22) {
			config.timeout = 10;
		} else {
			config.timeout = 300;
		}
		config.retry = true;
		return config;
    }

    private static void parserOnsuccess(String result,
			final int reponseTag,
			final Class<? extends BaseBean> clz, final Handler handler,
			boolean isParse) throws IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, JSONException {
		OLog.logInfo(result);
		// A reply that is not valid JSON throws here; the parsing thread catches the exception and
		// reports a failure with code -1.
		JSONObject object = new JSONObject(result);
		NetStatus status = new NetStatus();
		if (object != null) {
			status.reponseTag = reponseTag;
			status.json = result;
			if (!object.isNull("flag")) {
				status.flag = object.getString("flag");
			}
			if (!object.isNull("info")) {
				status.info = object.getString("info");
			}
			// With no bean class, msg is read as a string and posted as is. A reply without msg
			// throws JSONException and ends up as a failure instead.
			if (clz == null) {
				status.object = object.getString("msg");
				// 1: 请求成功
				handler.sendMessage(Message.obtain(handler,
						1, status));
				return;
			}
			if (!object.isNull("msg")) {
				Object obj = object.get("msg");
				if (isParse) {
					// getDeclaredMethod finds only methods declared on clz itself, so the bean
					// must declare parser(Object) directly and have a no-argument constructor for
					// newInstance.
					Method method = clz.getDeclaredMethod("parser",
							Object.class);
					status.object = method.invoke(clz.newInstance(), obj);

					// When parser returns null, the raw msg text is used instead, unless info is
					// "500". The Gson branch below falls back the same way.
					if (status.object == null && !"500".equals(status.info) && null != obj) {
						status.object = obj.toString();
					}
				} else {
					try {
						status.object = new Gson().fromJson(obj.toString(),
								clz);
					} catch (Exception e) {
						if (!"500".equals(status.info) && null != obj) {
							status.object = obj.toString();
						} else {
							status.object = null;
						}
					}
				}
			}
		}
		handler.sendMessage(Message.obtain(handler,
				1, status));
    }

	/***
	 *
	 * 需要解析时 必须提供clz的实例类型
	 *
	 * @param httpManager
	 *            未使用,始终使用共享的soapHttpManager
	 * @param context
	 * @param targteUrl
	 *            目标地址
	 * @param req
	 *            请求类型
	 * @param asyn
	 *            是否异步
	 * @param paramsMap
	 *            请求参数
	 * @param clz
	 *            解析类型
	 * @param isParse
	 *            是否解析
	 * @param reponseTag
	 *            tag标记
	 * @param handler
	 *
	 */
    public static void send(HttpManager httpManager, final Context context,
							String targteUrl, HttpConfig.RequestMode req, boolean asyn,
							Map<String, Object> paramsMap,
							final Class<? extends BaseBean> clz, final boolean isParse,
							final int reponseTag, final Handler handler) {
		if (soapHttpManager != null) {
			httpManager = soapHttpManager;
		} else {
			httpManager = soapHttpManager = new HttpManager();
		}
		// 设置超时
		httpManager.setConfig(getHttpconfig(req));

		HttpParams params = new HttpParams();
		// 填塞参数
		params.addParams(paramsMap, req);
		// 网络请求
		httpManager.request(StringUtils.isBlankString(targteUrl) ? "https://app.example/apiserver_app.php?wsdl" : targteUrl,
				params, asyn, new HttpCallBack() {
					@Override
					public void onFailure(int code, String flag) {
						sendFailureMsg(code, flag, reponseTag, handler);

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onSuccess(final String result) {
						try {
							// 记录响应时间
							if (reponseTag == 3) {
								// Only tag 3 updates Constant.lastResponseTime, and it does so
								// before parsing starts.
								Constant.lastResponseTime = System
										.currentTimeMillis();
							}
							// Parsing runs off the callback's thread, and Handler.sendMessage
							// delivers the result on the handler's own thread. An exception here
							// calls the enclosing callback's onFailure with -1, so it becomes
							// message 2.
							new Thread() {
								public void run() {
									super.run();
									try {
										parserOnsuccess(result, reponseTag,
												clz, handler, isParse);
									} catch (Exception e) {
										e.printStackTrace();
										String errorMsg = context
												.getString(R.string.network_error);
										onFailure(-1, errorMsg);
									}
								}
							}.start();
						} catch (Exception e) {
							e.printStackTrace();
							String errorMsg = context.getString(R.string.network_error);
							this.onFailure(-1, errorMsg);
						}
					}
				});
    }

    public static void sendFailureMsg(int code, String flag, int reponseTag,
			Handler handler) {
		NetStatus status = new NetStatus();
		status.flag = "0";
		// The failure code is carried in info as text, so -1 becomes "-1". flag is always "0", and
		// the message text is fixed.
		status.info = code + "";
		status.reponseTag = reponseTag;
		status.object = "网络出现故障,请稍后再试!";
		status.json = "{\"msg\":\"网络出现故障,请稍后再试!\"}";
		// 2: 请求失败
		handler.sendMessage(Message.obtain(handler,
				2, status));

	}

}
