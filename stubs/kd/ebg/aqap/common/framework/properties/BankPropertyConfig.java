// Plain stand-in for the host platform.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
	public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

	public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean a, boolean b, boolean c) {
		return new ArrayList<>();
	}

	public void specialAccNoTypeMl(List<PropertyConfigItem> list, List<MultiLangEnumBridge> names, List<String> values) {
		if (names.size() != values.size()) {
			throw new IllegalArgumentException("names and values differ in length");
		}
		MultiLangEnumBridge name = new MultiLangEnumBridge(
				ResManager.loadKDString("特殊账号类型", "BankPropertyConfig_0", "ebg-aqap-common"), "BankPropertyConfig_0", "ebg-aqap-common");
		list.add(new PropertyConfigItem("specialAccNoType", name, names, values));
	}
}
