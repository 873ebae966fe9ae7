/*
 * Declares the user operations each implementation carries out against a calling Activity:
 * registration, login, SMS code retrieval, profile completion and update, and location listening.
 */
package cn.evvarix.family.user.service.interfaces;

import android.app.Activity;

public interface IUserSV {
    //用户注册
    void register(Activity activity);

    //用户登录
    void login(Activity activity);
    //获得验证码
    void getSMSCode(Activity activity);
    //完善信息
    void perfectData(Activity activity,String phone);
    //更新个人信息
    void updateUserInfo(Activity activity);
    //获取位置监听
    void  userLocationListener(Activity activity);

}
