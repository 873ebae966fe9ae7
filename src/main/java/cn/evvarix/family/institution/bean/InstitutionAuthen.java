/*
 * Records one qualification image of an institution as a serializable value: an image path, type
 * and state strings, and a reference to the owning Institution. It has no equals or hashCode of
 * its own, so two records compare by identity.
 */
package cn.evvarix.family.institution.bean;

import java.io.Serializable;

/**
 * 机构资质图片
 */
public class InstitutionAuthen implements Serializable {

	private static final long serialVersionUID = -3429678277750720686L;

	private Integer imageId;
	private String image_path; // 图片路径
	private String imageType; // 图片类型
	private String state; // 状态
	/**
	 * Holds the whole Institution object, so serializing this record also serializes that
	 * institution.
	 */
	private Institution institution; // 所属机构

	public InstitutionAuthen() {
	}

	public Integer getImageId() {
		return imageId;
	}

	public void setImageId(Integer imageId) {
		this.imageId = imageId;
	}

	public String getImage_path() {
		return image_path;
	}

	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Institution getInstitution() {
		return institution;
	}

	public void setInstitution(Institution institution) {
		this.institution = institution;
	}
}
