/*
 * Reads .properties files from the application's assets and looks up single values with a
 * fallback. Loading returns null on any failure, and the lookup treats a null Properties as
 * missing, so getPropertyValue returns either the stored value or the caller's default.
 */
package cn.evvarix.family.common.utils;

import cn.evvarix.family.common.basecomponent.FamilyApplication;

import java.io.InputStream;
import java.util.Properties;

/**
 * 本类定义属性文件读取工具类
 */
public class PropertyUtil {
    /**
     *  获取属性文件
     *
     * @param propertyFileName 配置文件文件名
     * @return 返回属性对象
     */
    public  static Properties getPropertiesFile(String propertyFileName){
        Properties properties = new Properties();
        try {
            // try-with-resources closes the asset stream even when load fails; any exception, such
            // as a missing file, is caught below and turns the result into null.
            try (InputStream inputStream = FamilyApplication.getInstance_2().getAssets().open(propertyFileName)) {
                properties.load(inputStream);
            }
        } catch (Exception e){
            e.printStackTrace();
            properties = null;
        }
        return properties;
    }

    /**
     * 获取属性文件某个值
     * @param propertyFileName 属性文件名
     * @param keyName 属性key名
     * @param defaultValue key的默认值
     */
    public static String getPropertyValue(String propertyFileName,String keyName, String defaultValue){
        // Reopens and parses the file on every call; the Properties overload lets a caller reuse
        // one loaded object for repeated lookups.
        Properties properties = PropertyUtil.getPropertiesFile(propertyFileName);
        return PropertyUtil.getPropertyValue(properties,keyName,defaultValue);
    }

    /**
     * 获取属性文件某个值
     * @param properties 属性文件对象
     * @param keyName 属性key名
     * @param defaultValue key的默认值
     */
    public static String getPropertyValue(Properties properties,String keyName, String defaultValue){
        return (properties != null ? properties.getProperty(keyName, defaultValue) : defaultValue);
    }
}
