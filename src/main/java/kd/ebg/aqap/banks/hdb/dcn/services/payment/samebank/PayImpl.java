/*
 * Sends one same-bank transfer to the bank as a signed XML message and turns the reply into
 * payment states. pack builds the message from the shared header and the first payment, has it
 * signed remotely, and stores the signature in the request context under "sign". configFactory
 * then reads that value into the "signature" HTTP header, so the header is only filled once pack
 * has run in the same request. parse hands the reply to Parser, and status follow-up goes through
 * QueryPayImpl.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.payment.samebank;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.QueryPayImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Packer;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Parser;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Signature;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayImpl extends AbstractPayImpl implements IPay {

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The path is built from the business code, so the payment goes to the same
        // "/linkbank/<code>.do" address that Signature uses when signing for this code.
        factory.setUri("/linkbank/" + getBizCode() + ".do");
        factory.setHttpHeader("signature", RequestContextUtils.getRunningParam("sign"));
    }

    @Override
    public int getBatchSize() {
        // One payment per request, which is what lets pack and Parser read only the first
        // PaymentInfo.
        return 1;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {

        Element root = Packer.packCommHeader();
        Element body = JDomUtils.addChild(root, "body");
        Element listElement = JDomUtils.addChild(body, "linkReqList");

        PaymentInfo info = bankPayRequest.getPaymentInfos().get(0);
        JDomUtils.addChild(listElement, "payerAccNo", info.getAccNo());//付款人账号
        JDomUtils.addChild(listElement, "payerAccName", info.getAccName());//付款人账号户名/名称
        JDomUtils.addChild(listElement, "payeeAccNo", info.getIncomeAccNo());//收款人账号
        JDomUtils.addChild(listElement, "payeeAccName", info.getIncomeAccName());//收款人账号户名/名称
        JDomUtils.addChild(listElement, "amount", BigDecimalHelper.plain2(info.getAmount()));//划转金额
        JDomUtils.addChild(listElement, "currency", info.getCurrency());//币种
        JDomUtils.addChild(listElement, "remark", info.getExplanation());//备注
        // The string signed here is the same string returned and sent, so it is serialized once,
        // without indentation or line separators, and must not change after signing.
        String data = JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
        String sign = Signature.getInstance().sign(data, getBizCode());
        // Stored in the request context rather than returned, because configFactory reads it from
        // there to set the HTTP header.
        RequestContextUtils.setRunningParam("sign", sign);
        return data;
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        return Parser.parsePay(bankPayRequest, rspStr);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "LB00003";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联行内转账交易", "PayImpl_1", "ebg-aqap-banks-hdb-dcn");
    }

}
