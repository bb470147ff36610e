/*
 * Returns the inherited additional property items, requested with all three flags set to false,
 * after passing them to specialAccNoTypeMl together with one localized label and the matching code
 * "normal".
 */
package kd.ebg.aqap.banks.hdb.dcn;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {

    public List<PropertyConfigItem> getAllPropertyConfigItems(){
        List<PropertyConfigItem> list = super.getBankAddtionalPropertyConfigItems(false,false,false);
        specialAccNoTypeMl(list, Lists.newArrayList(
                new MultiLangEnumBridge(ResManager.loadKDString("普通类", "BankBusinessConfig_0", "ebg-aqap-banks-hdb-dcn"),
                        "BankBusinessConfig_0", "ebg-aqap-banks-hdb-dcn")),
                Lists.newArrayList("normal"));
        return list;
    }
}
