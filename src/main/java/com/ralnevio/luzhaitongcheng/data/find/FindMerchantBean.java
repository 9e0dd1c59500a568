/*
 * Plain shop record whose public fields carry latitude and longitude strings, a score, logo and
 * level images, and lists of deduct, give and return entries.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;
import java.util.List;

public class FindMerchantBean implements Serializable {

	public String address;
	public String created;
	public List<DeductEntity> deduct;
	public int discount;
	public List<GiveEntity> give;
	public int isClose;
	public String latitude;
	public int least_money;
	public String levelpic;
	public String logoImage;
	public String longitude;
	public int percost;
	public int recommended;
	public List<ReturnEntity> retrunArr;
	public double score;
	public String shopid;
	public String shopname;
}
