/*
 * Holds one used-goods category with its list of second-level sort entities. Besides getters and
 * setters, the copy constructor builds a separate sub list, so edits to a copy's list leave the
 * source's list untouched.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUsedSortEntity implements Serializable {
	private String id;
	private String pic;
	private String title;
	private String type;
	private String parent_id;
	private List<UsedSecondSortEntity> sub;

	public AppUsedSortEntity() {

	}

	/**
	 * copy构造方法：包括二级列表
	 * 
	 * @param data
	 */
	public AppUsedSortEntity(AppUsedSortEntity data) {
		// A null source leaves every field null, sub included.
		if (data != null) {
			this.id = data.getId();
			// sub is always a new list here, empty when the source had none, so a copy never
			// shares its list with the source. For example, a source with three children gives a
			// new three-element list, each element built by UsedSecondSortEntity's copying
			// constructor.
			sub = new ArrayList<UsedSecondSortEntity>();
			List<UsedSecondSortEntity> datasSub = data.getSub();
			if (datasSub != null)
			for (UsedSecondSortEntity usedSecondSortEntity : datasSub) {
				UsedSecondSortEntity e = new UsedSecondSortEntity(
						usedSecondSortEntity);
				sub.add(e);
			}
			this.title = data.getTitle();
			this.pic = data.getPic();
			this.type = data.getType();
			this.parent_id = data.getParent_id();
		}
	}

	public String getId() {
		return id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getPic() {
		return pic;
	}

	public List<UsedSecondSortEntity> getSub() {
		return sub;
	}

	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setSub(List<UsedSecondSortEntity> sub) {
		this.sub = sub;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setType(String type) {
		this.type = type;
	}
}
