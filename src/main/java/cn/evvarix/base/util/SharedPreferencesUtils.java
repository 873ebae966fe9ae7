/*
 * Wraps the app's private preferences file, named after the current app name, with typed getters
 * that fall back to zero, false or an empty string, and with a type-switched setter. It also
 * stores the logged-in user bean as JSON together with its runtime class name, so that reading it
 * back restores the same subclass. Saving the user also refreshes the copy cached on the
 * application instance.
 */
package cn.evvarix.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.evvarix.base.application.BaseApplication;
import cn.evvarix.base.bean.AppUserBean;

/**
 * 共享参数与用户信息
 */
public class SharedPreferencesUtils {
	
	public static SharedPreferences getSharePreferences(){
	    // Each call looks the file up again through the application singleton, so the application
	    // must already exist.
	    return BaseApplication.getInstance().getSharedPreferences(AndroidUtils.getAppCurName(), Context.MODE_PRIVATE);
	}
	
	public static boolean getBooleanValue(String keyName){
	    return getSharePreferences().getBoolean(keyName, false);
	}
	
    public static boolean getBooleanValue(String keyName,boolean defaultValue){
        return getSharePreferences().getBoolean(keyName, defaultValue);
    }
    
    public static String getStringValue(String keyName, String defaultValue){
        return getSharePreferences().getString(keyName, defaultValue);
    }
    
    public static String getStringValue(String keyName){
        return getSharePreferences().getString(keyName, "");
    }
    
    public static float getFloatValue(String keyName){
        return getSharePreferences().getFloat(keyName, 0);
    }
    
    public static float getFloatValue(String keyName, float defaultValue){
        return getSharePreferences().getFloat(keyName, defaultValue);
    }
    
    public static int getIntValue(String keyName){
        return getSharePreferences().getInt(keyName, 0);
    }
    
    public static float getIntValue(String keyName, int defaultValue){
        return getSharePreferences().getInt(keyName, defaultValue);
    }
    
    public static Long getLongValue(String keyName){
        return getSharePreferences().getLong(keyName, 0);
    }
    
    public static Long getLongValue(String keyName, long defaultValue){
        return getSharePreferences().getLong(keyName, defaultValue);
    }
    
    /**
     * Only Boolean, Integer, Float, Long and String values are written; any other type, including
     * null, matches no branch, so commit stores nothing new.
     */
    public static void setValue(String keyName, Object value){
        Editor ed = getSharePreferences().edit();
        if(value instanceof Boolean){
            ed.putBoolean(keyName, (Boolean)value);
        }else if(value instanceof Integer){
            ed.putInt(keyName, (Integer)value);
        }else if(value instanceof Float){
            ed.putFloat(keyName, (Float)value);
        }else if(value instanceof Long){
            ed.putLong(keyName, (Long)value);
        }else if(value instanceof String){
            ed.putString(keyName, (String)value);
        }
        // commit writes synchronously and blocks until the file is saved.
        ed.commit();
    } 
	
	public static AppUserBean getAppUserBean(){
		String jsonData = getStringValue("sp_appuserbean");
		// the concrete bean class is stored alongside the JSON so subclasses can be restored
		String beanClass = getStringValue("sp_appuserbean_class",AppUserBean.class.getName());
		try {
			Class clazz = Class.forName(beanClass);
			// Creating an instance checks that the class really extends the user bean type. Empty
			// JSON, an unknown class or a class with no usable no-argument constructor all end in
			// null.
			if(clazz.newInstance() instanceof AppUserBean && AndroidUtils.isNotEmpty(jsonData)){
				return (AppUserBean) JsonUtil.json2object(jsonData, clazz);
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}

	public static void setAppUserBean(AppUserBean appUserBean) {
		Editor ed = getSharePreferences().edit();
		ed.putString("sp_appuserbean", JsonUtil.object2Json(appUserBean));
		// Saving getClass() rather than the declared type lets getAppUserBean rebuild subclasses
		// such as the one passed to UserUtil.saveUserInfo.
		ed.putString("sp_appuserbean_class", appUserBean.getClass().getName());
		ed.commit();
		// The application cache is updated only after both keys are committed.
		setApplicationCache(appUserBean);
	}
	
	private static void setApplicationCache(AppUserBean appUserBean) {
		BaseApplication.getInstance().setAppUserBean(appUserBean);
	}
	
}
