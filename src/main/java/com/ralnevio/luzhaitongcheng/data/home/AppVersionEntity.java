/*
 * Holds app version data as plain properties: download URL and page, version string, description,
 * a float size and an int force flag. Its parser override ignores the argument and returns null,
 * so nothing in this class decodes JSON.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;

import java.io.Serializable;

public class AppVersionEntity extends BaseBean implements Serializable{
	private static final long serialVersionUID = -5759983144957848348L;
	
	private String downloadurl;
	private String downloadpage;
	private String version;
	private String description;
	private float size;
	private int force;
	public String getDescription() {
		return description;
	}
	public String getDownloadpage() {
		return downloadpage;
	}
	public String getDownloadurl() {
		return downloadurl;
	}
	public int getForce() {
		return force;
	}
	public float getSize() {
		return size;
	}
	public String getVersion() {
		return version;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDownloadpage(String downloadpage) {
		this.downloadpage = downloadpage;
	}
	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
	public void setForce(int force) {
		this.force = force;
	}
	public void setSize(float size) {
		this.size = size;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Returns null for every input, valid JSON text included; no T is ever built here.
	 */
	@Override
	public <T> T parser(T t) {
		return null;
	}
	
}
