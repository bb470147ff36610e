/*
 * Sends one cross-bank transfer to the bank. pack fills body/linkReqList from the first payment's
 * payer, payee, bank, amount, currency and remark. It then signs the XML with the business code
 * and saves the signature as running parameter "sign", which configFactory puts into the signature
 * header. Reading the reply is left to the shared Parser.parsePay. Later status checks go through
 * QueryPayImpl, which this class names as its default query class.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.payment.otherbank;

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
        // The endpoint becomes /linkbank/LB00004.do; the header reads the signature that pack
        // saved, so it is present only once pack has run.
        factory.setUri("/linkbank/" + getBizCode() + ".do");
        factory.setHttpHeader("signature", RequestContextUtils.getRunningParam("sign"));
    }

    /**
     * 获取批量大小
     */
    @Override
    public int getBatchSize() {
        return 1;
    }


    /**
     * 指定对应的查询实现类
     */
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // QueryPayImpl later confirms the transfer by comparing the bank's transFlowNo with the
        // payment's bank reference id.
        return QueryPayImpl.class;
    }

    /**
     * 打包方法
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        /**
         * 1.拼接上送银行xml报文
         */
        //1.1 组装公共报文头
        Element root = Packer.packCommHeader();
        //1.2 根节点下添加body
        Element body = JDomUtils.addChild(root, "body");
        //1.3 body节点下添加交易接口节点
        Element linkReqList = JDomUtils.addChild(body, "linkReqList");
        //1.4 交易接口节点下添加具体请求字段
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // Only the first payment is packed, in line with the batch size of one.
        JDomUtils.addChild(linkReqList, "payerAccNo", paymentInfo.getAccNo());
        JDomUtils.addChild(linkReqList, "payerAccName", paymentInfo.getAccName());
        JDomUtils.addChild(linkReqList, "payeeAccNo", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(linkReqList, "payeeAccName", paymentInfo.getIncomeAccName());
        JDomUtils.addChild(linkReqList, "payeeBank", paymentInfo.getIncomeBankName());
        JDomUtils.addChild(linkReqList, "payeeLinkBank", paymentInfo.getIncomeCnaps());
        // plain2 gives two decimals, e.g. 1234.5 is sent as "1234.50".
        JDomUtils.addChild(linkReqList, "amount", BigDecimalHelper.plain2(paymentInfo.getAmount()));
        JDomUtils.addChild(linkReqList, "currency", paymentInfo.getCurrency());
        JDomUtils.addChild(linkReqList, "remark", paymentInfo.getExplanation());
        //将拼接好的xml格式的字符串返回给框架
        String xmlReq = JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
        //2.对报文进行加签
        String sign = Signature.getInstance().sign(xmlReq, getBizCode());
        //3.保存签名
        RequestContextUtils.setRunningParam("sign", sign);
        return xmlReq;
    }

    /**
     * 解析银行返回的报文,更新交易对应订单的交易状态并返回
     *
     * @param bankPayRequest
     * @param str            银行返回的响应报文
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String str) {
        // Response handling is shared in Parser.parsePay; this class adds no checks of its own.
        return Parser.parsePay(bankPayRequest, str);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // The code is also passed to the signer in pack, so the URL and the signature both depend
        // on it.
        return "LB00004";
    }


    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联跨行转账交易","PayImpl_0","ebg-aqap-banks-hdb-dcn");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Rejects every payment here; PretreatmentImpl selects this class by setting its class
        // name instead.
        return false;
    }

}
