// Plain stand-in for the host platform.
package kd.bos.dataentity.resource;

public class ResManager {
	/**
	 * Key, system and args are ignored and the text comes back unchanged; the platform looks the
	 * text up by key.
	 */
	public static String loadKDString(String text, String key, String system, Object... args) {
		return text;
	}
}
