/*
 * Base for the reflection wrappers: loadClass stores one class in a static field shared by all
 * subclasses, and findMethod resolves declared methods on it and makes them accessible. Each
 * subclass must call loadClass before its findMethod calls.
 */
package tv.zalvetra.console.ui.reflect;

import android.util.Log;

import java.lang.reflect.Method;

public abstract class ReflectHelper {
	private static final String TAG = ReflectHelper.class.getSimpleName();

	private static Class targetClass;

	protected static void loadClass(String className) {
		try {
			targetClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "Unable to find class: " + className, e);
		}
	}

	protected static Method findMethod(String name, Class... params) {
		Method m = null;

		try {
			// Only methods declared on that class itself are found, not inherited ones.
			m = targetClass.getDeclaredMethod(name, params);
			m.setAccessible(true);
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "Unable to find method: " + targetClass.getSimpleName() + "." + name);
		}

		return m;
	}

	protected static void logInvokeError(Exception e) {
		Log.e(TAG, "Unable to invoke", e);
	}
}
