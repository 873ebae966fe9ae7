/*
 * Reads the current user from the application cache and builds an encrypted request token from it.
 * It also saves the user from a login response through the preferences helper, which refreshes
 * that cache as well.
 */
package cn.evvarix.base.util;

import cn.evvarix.base.application.BaseApplication;
import cn.evvarix.base.bean.AppUserBean;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

public class UserUtil implements Serializable{

    /**
     * 获取当前用户信息
     */
    public static AppUserBean getUserInfo(){
        return (AppUserBean) BaseApplication.getInstance().getAppUserBean();
    }
    
    /**
     * 获取用户请求参数
     */
    public static String getReqUserParam() throws IOException, Exception{
        AppUserBean appUserBean = UserUtil.getUserInfo();
        String reqParamStr = "";
        if(appUserBean != null){
            // The token joins the signature code, the current time as yyyyMMddHHmmss and the user
            // id with '#'. With no cached user, an empty string is returned unencrypted.
            String reqStr = appUserBean.getSignatureCode()+"#"+AndroidUtils.getCurDate("yyyyMMddHHmmss")+"#"+appUserBean.getUserId();
            reqParamStr = SecretUtil.encryptByPublicKeyStr(reqStr);
        }
        return reqParamStr;
    }
    
    /**
     * 保存用户信息
     * @param map 登录返回的Map信息
     * @param userClazz 用户信息类
     */
    public static boolean saveUserInfo(Map map, Class<? extends AppUserBean> userClazz){
        try {
            // Both the outer map and its responseData must carry success true. The inner
            // responseData holds the user fields, and any missing layer or failed cast returns
            // false.
            if(map.get("success") != null && (Boolean)map.get("success")){
                Map resp_data = (Map) map.get("responseData");
                if(resp_data.get("success") != null && (Boolean)resp_data.get("success")){
                    Map user_data = (Map)resp_data.get("responseData");
                    if(user_data != null){
                        // Converting the map to JSON and back builds the requested user subclass.
                        String json = JsonUtil.toJson(user_data);
                        SharedPreferencesUtils.setAppUserBean(JsonUtil.json2object(json, userClazz));
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
