/*
 * Read-only gift entry with numeric cost, prc and count, an int id, and name, pic and scnt
 * strings.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class GiveEntity implements Serializable {

	private double cost;
	private int count;
	private int id;
	private String name;
	private String pic;
	private double prc;
	private String scnt;

	public double getCost() {
		return cost;
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public double getPrc() {
		return prc;
	}

	public String getScnt() {
		return scnt;
	}
}
