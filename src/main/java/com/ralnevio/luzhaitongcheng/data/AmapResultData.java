/*
 * Carries the body of a route query result: origin and destination kept as strings and the list of
 * candidate paths, each an AmapResultDataPath. It only stores values and does no checks.
 */
package com.ralnevio.luzhaitongcheng.data;

import java.io.Serializable;
import java.util.List;

public class AmapResultData implements Serializable {

	private String destination;// 终点
	private String origin;// 起点
	private List<AmapResultDataPath> paths;// 路线列表

	public String getDestination() {
		return destination;
	}

	public String getOrigin() {
		return origin;
	}

	public List<AmapResultDataPath> getPaths() {
		return paths;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setPaths(List<AmapResultDataPath> paths) {
		this.paths = paths;
	}

}
