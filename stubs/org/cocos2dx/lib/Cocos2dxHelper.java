// Stand-in for the cocos2d-x engine's Cocos2dxHelper, which no registry serves:
// only the two members that com.utils.Device calls, keeping the values in memory.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxHelper {
	/**
	 * Kept in memory only, unlike cocos2d-x's SharedPreferences storage.
	 */
	private static final Map<String, String> sValues = new HashMap<String, String>();

	public static String getStringForKey(String key, String defaultValue) {
		String value = sValues.get(key);
		return value == null ? defaultValue : value;
	}

	public static void setStringForKey(String key, String value) {
		sValues.put(key, value);
	}
}
