// Plain stand-in for the host platform.
package kd.ebg.aqap.common.constant;

public enum DetailUniqueTypeEnum {
	STRING("string");

	private final String type;

	DetailUniqueTypeEnum(String type) {
		this.type = type;
	}

	public String getType() { return type; }
}
