// Plain stand-in for the host platform.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
	public static EBServiceException serviceException(String message) {
		return serviceException(message, null, null);
	}

	public static EBServiceException serviceException(Throwable cause) {
		return cause instanceof EBServiceException ? (EBServiceException) cause
				: serviceException(cause.getMessage(), null, cause);
	}

	public static EBServiceException serviceException(String message, Throwable cause) {
		return serviceException(message, null, cause);
	}

	public static EBServiceException serviceException(String message, String errorCode, Throwable cause) {
		return new EBServiceException(message, errorCode, cause);
	}
}
