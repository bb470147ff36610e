// Plain stand-in for the host platform.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class PropertyConfigItem {
	private final String key;
	private final MultiLangEnumBridge name;
	private final List<MultiLangEnumBridge> optionNames;
	private final List<String> optionValues;

	public PropertyConfigItem(String key, MultiLangEnumBridge name, List<MultiLangEnumBridge> optionNames, List<String> optionValues) {
		this.key = key;
		this.name = name;
		this.optionNames = optionNames;
		this.optionValues = optionValues;
	}

	public String getKey() { return key; }

	public MultiLangEnumBridge getName() { return name; }

	public List<MultiLangEnumBridge> getOptionNames() { return optionNames; }

	public List<String> getOptionValues() { return optionValues; }
}
