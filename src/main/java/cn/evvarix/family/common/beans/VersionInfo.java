/*
 * Serializable latest-version record built from JSON. It holds the version code and name, the
 * download directory, the package file name, and whether the update is forced.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;

/**
 * 服务器上的最新版本信息（由 JSON 转换而来）
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 256186855778554181L;

	/**
	 * An int, so it can be compared numerically with the installed version code.
	 */
	private int versionCode; // 版本号
	private String versionName; // 版本名称
	private String url; // 下载目录
	private String fileName; // 安装包文件名
	/**
	 * Kept as a string flag, not a boolean, matching the JSON it comes from.
	 */
	private String isForcedUpdate; // "1" 强制更新，"0" 可选更新

	public VersionInfo() {
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIsForcedUpdate() {
		return isForcedUpdate;
	}

	public void setIsForcedUpdate(String isForcedUpdate) {
		this.isForcedUpdate = isForcedUpdate;
	}
}
