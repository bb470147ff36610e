// Plain stand-in for the host platform.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
	public static String getBankParameterValue(String key) {
		return EBContext.getContext().getBankParameters().get(key);
	}

	public static String getCharset() {
		return EBContext.getContext().getCharset();
	}

	public static String getRunningParam(String key) {
		return (String) EBContext.getContext().getRunningParams().get(key);
	}

	public static void setRunningParam(String key, Object value) {
		EBContext.getContext().getRunningParams().put(key, value);
	}
}
