/*
 * Serializable type that carries no data of its own besides its serialization version.
 */
package cn.evvarix.family.user.bean;

import java.io.Serializable;

/**
 * 注册时交给 OnLoginListener.onSignUp 的用户数据
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -5965665750431817411L;

	public UserInfo() {
	}
}
