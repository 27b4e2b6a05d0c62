/*
 * Wraps a platform LinkAddress held as a plain Object and reads its address and prefix length
 * through methods resolved once by reflection in the static initializer.
 */
package tv.zalvetra.console.ui.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

public class LinkAddressInfo extends ReflectHelper {

	private final static Method getAddressMethod;
	private final static Method getPrefixLengthMethod;

	static {
		// Must run before findMethod, which looks names up on the class this call loads.
		loadClass("android.net.LinkAddress");

		getAddressMethod = findMethod("getAddress");
		getPrefixLengthMethod = findMethod("getNetworkPrefixLength");
	}

	private Object linkAddress;

	public LinkAddressInfo(Object linkAddress) {
		this.linkAddress = linkAddress;
	}

	public InetAddress getAddress() {
		try {
			return (InetAddress)getAddressMethod.invoke(linkAddress);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		}

		return null;
	}

	public int getPrefixLength() {
		try {
			return (Integer)getPrefixLengthMethod.invoke(linkAddress);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		}

		// Zero is returned after a logged failure, so it cannot be told apart from a real
		// zero-length prefix.
		return 0;
	}
}
