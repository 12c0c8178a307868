/*
 * Reflection helpers. forName passes straight through to Class.forName. newInstanceByName returns
 * a new no-argument instance, or null after printing the stack trace on any failure.
 */
package qd.tencent.assistant.util;

public class ReflectUtil {

	public static Class forName(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	public static Object newInstanceByName(String className) {
		Object instance = null;
		try {
			Class clazz = forName(className);
			if (clazz != null) {
				instance = clazz.newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return instance;
	}
}
