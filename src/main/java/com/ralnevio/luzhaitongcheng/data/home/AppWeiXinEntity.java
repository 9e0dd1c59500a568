/*
 * Holds the fields of a payment request as public strings filled from JSON; toString prints every
 * field, sign and apikey included.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付实体类
 */
public class AppWeiXinEntity implements Serializable {
    private static final long serialVersionUID = 8454403901391082125L;

    public String appid ;
    public String partnerid ;
    public String prepayid;
    /**
     * package is a Java keyword, so this annotation maps the JSON key package onto wpackage.
     */
    @SerializedName("package")
    public String wpackage ;
    public String noncestr ;
    public String timestamp ;
    public String sign ;
    public String apikey ;

	@Override
	public String toString() {
		return "appid="+appid+", partnerid="+partnerid +", prepayid="+prepayid +", wpackage="+wpackage +", noncestr="+noncestr +", timestamp="+timestamp +", sign="+sign +", apikey="+apikey;
	}
    
    
}
