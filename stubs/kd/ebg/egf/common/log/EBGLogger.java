// Plain stand-in for the host platform.
package kd.ebg.egf.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EBGLogger {
	private final Logger logger;

	private EBGLogger(String name) {
		logger = Logger.getLogger(name);
	}

	public static EBGLogger getInstance() {
		return new EBGLogger(EBGLogger.class.getName());
	}

	public EBGLogger getLogger(Class<?> type) {
		return new EBGLogger(type.getName());
	}

	public void error(String message, Throwable e) {
		logger.log(Level.SEVERE, message, e);
	}
}
