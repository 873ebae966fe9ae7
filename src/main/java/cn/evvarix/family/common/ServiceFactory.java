/*
 * Finds a service implementation by naming rule and creates it with its no-argument constructor.
 */
package cn.evvarix.family.common;

import android.content.Context;

/**
 * 业务服务工厂：x.service.interfaces.IXxxSV 对应实现 x.service.impl.XxxSVImpl
 */
public class ServiceFactory {

	public static Object getService(Class<?> serviceInterface, Context context) {
		// Example: a.service.interfaces.IUserSV becomes a.service.impl.UserSVImpl; a missing class
		// or failed creation is rethrown as IllegalStateException.
		String name = serviceInterface.getName().replace(".interfaces.I", ".impl.") + "Impl";
		try {
			return Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no service " + name, e);
		}
	}
}
