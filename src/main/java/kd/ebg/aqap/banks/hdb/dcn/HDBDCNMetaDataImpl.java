/*
 * Describes this bank connection to the framework: its transport settings, bank identity, two
 * login fields, the service classes it offers, its property configuration and the fields that make
 * a statement row unique. Each override is a hook that the framework invokes, and each one either
 * calls setters or returns a freshly built value. The two static constants are the keys under
 * which the login fields are registered.
 */
package kd.ebg.aqap.banks.hdb.dcn;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hdb.dcn.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.detail.DetailImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.QueryPayImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.samebank.PayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HDBDCNMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Keys for the customer-number and operator-number login fields built in
     * getBankLoginBanksConfig.
     */
    public static String CORP_NO = "corp_no";
    public static String OP_NO = "op_no";

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // The name and the description load the same resource key, so both show the same localized
        // text.
        setBankName(ResManager.loadKDString("邯郸银行", "HDBDCNMetaDataImpl_0", "ebg-aqap-banks-hdb-dcn"));
        setBankVersionID("HDB_DCN");
        setBankShortName("HDB");
        setBankVersionName(ResManager.loadKDString("邯郸银行直联系统", "HDBDCNMetaDataImpl_1", "ebg-aqap-banks-hdb-dcn"));
        setDescription(ResManager.loadKDString("邯郸银行", "HDBDCNMetaDataImpl_0", "ebg-aqap-banks-hdb-dcn"));

        // No key names are declared for this bank.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        // Both login fields get an empty default value and false for both flags.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig(CORP_NO,
                        new MultiLangEnumBridge(ResManager.loadKDString("客户号", "HDBDCNMetaDataImpl_2", "ebg-aqap-banks-hdb-dcn"),
                                "HDBDCNMetaDataImpl_2", "ebg-aqap-banks-hdb-dcn"),
                        "",
                        false, false),
                BankLoginConfigUtil.getMlBankLoginConfig(OP_NO,
                        new MultiLangEnumBridge(ResManager.loadKDString("操作员编号", "HDBDCNMetaDataImpl_3", "ebg-aqap-banks-hdb-dcn"),
                                "HDBDCNMetaDataImpl_3", "ebg-aqap-banks-hdb-dcn"),
                        "",
                        false, false));

    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Two classes named PayImpl come from different packages (samebank and otherbank), so the
        // second one has to be written fully qualified to avoid a name clash.
        return Lists.newArrayList(
                BalanceImpl.class,
                DetailImpl.class,
                PayImpl.class,
                kd.ebg.aqap.banks.hdb.dcn.services.payment.otherbank.PayImpl.class,
                QueryPayImpl.class,
                PretreatmentImpl.class
        );
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }

    /**
     * These four fields, kept in insertion order by the LinkedHashMap, form the uniqueness rule
     * for a detail row, and each one is typed as STRING. For example, accNo, transDate, summonsNo
     * and summonsInNo together identify one row.
     */
    @Override
    public Map<String,String> getDetailUniqueRule(){
        Map<String,String> result = new LinkedHashMap<>(16);
        result.put("accNo",DetailUniqueTypeEnum.STRING.getType());
        result.put("transDate",DetailUniqueTypeEnum.STRING.getType());
        result.put("summonsNo",DetailUniqueTypeEnum.STRING.getType());
        result.put("summonsInNo",DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

}
