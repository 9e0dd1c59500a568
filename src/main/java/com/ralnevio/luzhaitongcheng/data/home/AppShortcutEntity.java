/*
 * Carries one shortcut entry as plain bean properties: title, image, link, display flags and a
 * nested Mapping of target data, with no logic between them. Mapping is a non-static inner class,
 * so each Mapping instance holds a hidden reference to an AppShortcutEntity. Java serialization of
 * a Mapping therefore writes that enclosing entity too. Code outside the class must create one as
 * outer.new Mapping().
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;
import java.util.ArrayList;

public class AppShortcutEntity implements Serializable {

	private static final long serialVersionUID = -173403905962992017L;

	private String id;
	private String title;
	private String imageUrl;
	private String url;
	private int show_name;
	private String type;
	private String color;
	private int new_flag;
	private int index_set_more_show;
	private String index_set_more_name;
	private boolean isMore;
	private Mapping mapping;

	public String getColor() {
		return color;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIndex_set_more_name() {
		return index_set_more_name;
	}

	public int getIndex_set_more_show() {
		return index_set_more_show;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public int getNew_flag() {
		return new_flag;
	}

	public int getShow_name() {
		return show_name;
	}
	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * With isMore() and setMore(), bean introspection sees a boolean property named more, not
	 * isMore.
	 */
	public boolean isMore() {
		return isMore;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIndex_set_more_name(String index_set_more_name) {
		this.index_set_more_name = index_set_more_name;
	}

	public void setIndex_set_more_show(int index_set_more_show) {
		this.index_set_more_show = index_set_more_show;
	}

	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
	}
	

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public void setNew_flag(int new_flag) {
		this.new_flag = new_flag;
	}

	public void setShow_name(int show_name) {
		this.show_name = show_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Implements AppAdvEntity.Mapping, so a shortcut's mapping can be passed to code typed against
	 * that interface. The same Mapping type is reused by AppStartedAdEntity.
	 */
	public class Mapping implements Serializable, AppAdvEntity.Mapping {

		/**
		 * Has the same numeric id as the outer class; the two are separate classes, so the ids
		 * don't clash.
		 */
		private static final long serialVersionUID = -173403905962992017L;
		
		private int alert;
		private String id;
		private String term_no;
		private String type;
		private int from;
		private String ad_type;
		private String prod_name;
		private String ad_id;
		private int level;
		private ArrayList<Integer> parent_id;
		private int prod_count;
		private int otype;

		/**
		 * Starts parent_id as an empty list, so a newly constructed Mapping returns a list, not
		 * null, from getParent_id; only setParent_id(null) can make it null.
		 */
		public Mapping() {
			super();
			parent_id = new ArrayList<Integer>();
		}

		public void setOtype(int otype) {
			this.otype = otype;
		}

		public int getOtype() {
			return otype;
		}

		public int getProd_count() {
			return prod_count;
		}

		public void setProd_count(int prod_count) {
			this.prod_count = prod_count;
		}

		public String getProd_name() {
			return prod_name;
		}

		public void setProd_name(String prod_name) {
			this.prod_name = prod_name;
		}

		public String getAd_id() {
			return ad_id;
		}

		public String getAd_type() {
			return ad_type;
		}

		public int getAlert() {
			return alert;
		}

		public int getFrom() {
			return from;
		}

		public String getId() {
			return id;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * Returns the live list, so adding ids through it changes this mapping.
		 */
		public ArrayList<Integer> getParent_id() {
			return parent_id;
		}

		public String getTerm_no() {
			return term_no;
		}

		public String getType() {
			return type;
		}

		public void setAd_id(String ad_id) {
			this.ad_id = ad_id;
		}

		public void setAd_type(String ad_type) {
			this.ad_type = ad_type;
		}

		public void setAlert(int alert) {
			this.alert = alert;
		}

		public void setFrom(int from) {
			this.from = from;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setParent_id(ArrayList<Integer> parent_id) {
			this.parent_id = parent_id;
		}

		public void setTerm_no(String term_no) {
			this.term_no = term_no;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Prints only level, id, type and parent_id, with the list shown by ArrayList.toString,
		 * for example "level=2, id=15, type=shop, parent_id=[3, 8]".
		 */
		@Override
		public String toString() {
			return "level=" + level + ", id=" + id + ", type=" + type
					+ ", parent_id=" + parent_id;
		}

	}
}
