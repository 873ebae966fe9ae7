/*
 * Carries one upload for BaseFileUploadTask: filePath names the local file sent as the file part,
 * url is the full address posted to, map entries become extra form fields, and saveFilePath is
 * sent as its own field.
 */
package cn.evvarix.base.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 上传文件信息：本地文件、表单字段、上传地址和服务器上的保存路径
 */
public class FileBean implements Serializable {

	private String filePath;
	/**
	 * May be null, in which case no extra fields are sent.
	 */
	private Map<String, String> map;
	private String url;
	private String saveFilePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}
}
