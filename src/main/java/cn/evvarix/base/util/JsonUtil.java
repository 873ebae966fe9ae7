/*
 * All conversions share one ObjectMapper that sees only fields, at any access level, and ignores
 * getters and setters. Unknown JSON keys are dropped, and Jackson's checked errors are rethrown as
 * IllegalArgumentException. object2Json and map2Json are plain aliases of toJson.
 */
package cn.evvarix.base.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

/**
 * JSON与Map、实体对象的转换。实体按字段转换，未知字段忽略；
 * 读成Map时整数为Integer，小数为Double，数组为List
 */
public class JsonUtil {

	/**
	 * Turning off every accessor first and then enabling fields makes the fields, not the getters,
	 * define the JSON names.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.ALL, Visibility.NONE)
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	public static String toJson(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String object2Json(Object object) {
		return toJson(object);
	}

	public static String map2Json(Map map) {
		return toJson(map);
	}

	public static <T> T json2object(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, clazz);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
