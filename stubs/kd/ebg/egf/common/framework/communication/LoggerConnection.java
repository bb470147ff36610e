// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.communication;

import java.util.logging.Logger;

public class LoggerConnection {
	public static void writeLogger(String type, String format, Object value) {
		Logger.getLogger(LoggerConnection.class.getName()).fine(type + ": " + String.format(format, value));
	}
}
