/*
 * Serializable description of a local image waiting to be uploaded: its local path, file name and
 * image type, filled through the constructor or the setters.
 */
package cn.evvarix.family.common.beans;

import java.io.Serializable;

/**
 * 待上传的本地图片
 */
public class UploadFile implements Serializable {

	private static final long serialVersionUID = 726275559436549835L;

	private String localImagesPath; // 本地路径
	private String fileName; // 文件名
	private String fileType; // 图片类型

	public UploadFile() {
	}

	public UploadFile(String localImagesPath, String fileName, String fileType) {
		this.localImagesPath = localImagesPath;
		this.fileName = fileName;
		this.fileType = fileType;
	}

	public String getLocalImagesPath() {
		return localImagesPath;
	}

	public void setLocalImagesPath(String localImagesPath) {
		this.localImagesPath = localImagesPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
