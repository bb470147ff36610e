// Plain stand-in for the host platform.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
	private final String key;
	private final MultiLangEnumBridge name;
	private final String defaultValue;

	public BankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue) {
		this.key = key;
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getKey() { return key; }

	public MultiLangEnumBridge getName() { return name; }

	public String getDefaultValue() { return defaultValue; }
}
