/*
 * A single-method listener that receives the login result after login succeeds.
 */
package com.ralnevio.luzhaitongcheng.callback;

import com.ralnevio.luzhaitongcheng.data.LoginBean;

/**
 * 需要登录的操作在登录成功后的回调
 */
public interface LoginCallBack {

    void onLogin(LoginBean loginBean);
}
