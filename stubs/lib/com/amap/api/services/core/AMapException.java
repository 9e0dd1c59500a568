/*
 * Stand-in for the AMap search SDK's AMapException: a search error with its message;
 * CODE_AMAP_SUCCESS is the result code a successful search reports.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
