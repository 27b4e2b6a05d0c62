/*
 * Wraps a platform RouteInfo held as a plain Object and reads its gateway through a method
 * resolved by reflection when the class loads.
 */
package tv.zalvetra.console.ui.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

public class RouteEntry extends ReflectHelper {

	final private static Method getGatewayMethod;

	static {
		loadClass("android.net.RouteInfo");
		getGatewayMethod = findMethod("getGateway");
	}

	private Object routeInfo;

	public RouteEntry(Object routeInfo) {
		this.routeInfo = routeInfo;
	}

	public InetAddress getGateway() {
		try {
			return (InetAddress)getGatewayMethod.invoke(routeInfo);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		}

		// Null after a logged access or invocation failure.
		return null;
	}
}
