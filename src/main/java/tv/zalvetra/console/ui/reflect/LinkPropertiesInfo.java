/*
 * Wraps a platform LinkProperties object and exposes its link addresses, DNS servers and routes,
 * each read through a method resolved by reflection when the class loads. Address and route
 * entries are wrapped one by one in LinkAddressInfo and RouteEntry, while DNS entries come back as
 * the platform gives them. Each getter returns an empty list for a null wrapped object and null
 * after a logged reflection failure, so callers must handle both.
 */
package tv.zalvetra.console.ui.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public class LinkPropertiesInfo extends ReflectHelper {

	private final static Method getAddressesMethod;
	private final static Method getLinkAddressesMethod;
	private final static Method getDnsesMethod;
	private final static Method getRoutesMethod;

	static {
		loadClass("android.net.LinkProperties");

		getAddressesMethod = findMethod("getAddresses");
		getLinkAddressesMethod = findMethod("getLinkAddresses");
		getDnsesMethod = findMethod("getDnses");
		getRoutesMethod = findMethod("getRoutes");
	}

	private Object linkProperties;

	public LinkPropertiesInfo(Object linkProperties) {
		this.linkProperties = linkProperties;
	}

	public Collection getLinkAddresses() {
		if (linkProperties == null) {
			// A null wrapped object, such as a null result from getActiveLinkProperties, gives an
			// empty list rather than null.
			return new LinkedList<LinkAddressInfo>();
		}

		try {
			Collection<Object> rawAddresses = (Collection<Object>)getLinkAddressesMethod.invoke(linkProperties);
			ArrayList<LinkAddressInfo> addresses = new ArrayList<LinkAddressInfo>();
			// Order is kept: two raw addresses give a list whose first and second entries wrap
			// them in turn.
			for (Object addr : rawAddresses) {
				addresses.add(new LinkAddressInfo(addr));
			}
			// The list is handed out read-only, unlike the mutable empty list returned above.
			return Collections.unmodifiableCollection(addresses);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		}

		return null;
	}

	public Collection getDnses() {
		// Platforms without getDnses report no DNS servers here instead of failing on invoke.
		if (linkProperties == null || getDnsesMethod == null) {
			return new LinkedList<InetAddress>();
		}

		try {
			// Returned as the platform method gives it, without wrapping entries or making it
			// read-only here.
			return (Collection)getDnsesMethod.invoke(linkProperties);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		}

		return null;
	}

	public Collection getRoutes() {
		if (linkProperties == null) {
			return new LinkedList<RouteEntry>();
		}

		try {
			// Each raw route object becomes one RouteEntry, in the same order, and the list is
			// made read-only.
			Collection<Object> rawRouteInfos = (Collection<Object>)getRoutesMethod.invoke(linkProperties);
			ArrayList<RouteEntry> routes = new ArrayList<RouteEntry>();
			for (Object routeInfo : rawRouteInfos) {
				routes.add(new RouteEntry(routeInfo));
			}
			return Collections.unmodifiableCollection(routes);
		} catch (InvocationTargetException e) {
			logInvokeError(e);
		} catch (IllegalAccessException e) {
			logInvokeError(e);
		}

		return null;
	}
}
