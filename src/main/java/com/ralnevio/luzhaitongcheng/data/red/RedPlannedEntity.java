/*
 * A packet in RedPacketMainBean's plannedlist, all public fields. It has no parser of its own and
 * is filled as a list element, with counts as ints and total_money as a double.
 */
package com.ralnevio.luzhaitongcheng.data.red;

import java.io.Serializable;

public class RedPlannedEntity implements Serializable {

	public int actual_count;
	public String company_id;
	public int company_type;
	public String description;
	public int get_flag;
	public String id;
	public boolean isShare;
	public int jifen;
	public String left_time;
	public String logo;
	public String picture;
	public int prod_count;
	public String share_flag;
	public String share_pic;
	public String share_title;
	public String share_txt;
	public String share_url;
	public String title;
	public int total_count;
	public double total_money;
}
