/*
 * Reports a permission request through one of two methods: granted or denied.
 */
package com.ralnevio.luzhaitongcheng.callback;

/**
 * 权限申请结果回调
 */
public interface PermissCallBack {

    void onPermissionGranted();

    void onPermissionDenied();
}
