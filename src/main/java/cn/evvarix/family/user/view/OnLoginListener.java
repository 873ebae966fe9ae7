/*
 * Callback contract for sign-up and sign-in, each returning a boolean result to the caller.
 */
package cn.evvarix.family.user.view;

import cn.evvarix.family.user.bean.UserInfo;

import java.util.HashMap;

public interface OnLoginListener {
	public boolean onSignUp(UserInfo datas);
	public boolean onSignin(String phone, HashMap<String, Object> params);
}
