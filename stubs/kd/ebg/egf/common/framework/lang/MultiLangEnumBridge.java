// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
	private final String description;
	private final String resourceID;

	public MultiLangEnumBridge(String description, String resourceID, String system) {
		this.description = description;
		this.resourceID = resourceID;
	}

	public String getDescription() { return description; }

	public String getResourceID() { return resourceID; }
}
