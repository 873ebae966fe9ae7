/*
 * Serializable entry with a user name, a telephone and an int head image.
 */
package cn.evvarix.family.user.bean;

import java.io.Serializable;

/**
 * 附近用户列表中的一个用户，headImage 为头像的 drawable 资源id
 */
public class User implements Serializable {

	private static final long serialVersionUID = -6673545288418064248L;

	private String userName; // 用户名
	private String telephone; // 电话
	/**
	 * This is a primitive int, so an unset value reads as 0 rather than null, and 0 is never a
	 * valid resource id.
	 */
	private int headImage; // 头像资源id

	public User() {
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getHeadImage() {
		return headImage;
	}

	public void setHeadImage(int headImage) {
		this.headImage = headImage;
	}
}
