/*
 * Recommended item with name, pic and a nested Mapping whose public fields hold ad_id, ad_type,
 * id, an int alert, an int type and an int array parent_id.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class RecommendProdEntity implements Serializable {

	public Mapping mapping;
	public String name;
	public String pic;

	public static class Mapping implements Serializable {

		public String ad_id;
		public String ad_type;
		public int alert;
		public String id;
		public int[] parent_id;
		public int type;
	}
}
