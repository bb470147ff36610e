/*
 * Asks the bank for the final state of one earlier transfer and writes the outcome onto that
 * payment. pack builds request XML that carries the payment's bank reference id as transFlowNo,
 * signs it with the business code, and stores the signature as the running parameter "sign".
 * configFactory copies that parameter into the signature header, so the header carries the current
 * signature only if pack has already run. parse reads errorCode, transStatus and transFlowNo from
 * body/linkRespList and maps them to SUCCESS, FAIL or UNKNOWN.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Packer;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Signature;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {


    /**************************
     * 配置factory信息（URL、请求方法、请求头等信息）
     ***************************/
    @Override
    public void configFactory(ConnectionFactory factory) {
        // The path embeds the business code, so this query goes to /linkbank/LB00019.do.
        factory.setUri("/linkbank/" + getBizCode() + ".do");
        factory.setHttpHeader("signature", RequestContextUtils.getRunningParam("sign"));
    }

    /**
     * 获取批量大小
     */
    @Override
    public int getBatchSize() {
        // One payment per request, which is why pack and parse read only the first entry of the
        // payment list.
        return 1;
    }

    /**
     * 打包方法
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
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
        JDomUtils.addChild(linkReqList, "transFlowNo", paymentInfo.getBankRefID());
        //将拼接好的xml格式的字符串返回给框架
        String xmlReq = JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
        //2.对报文进行加签
        String sign = Signature.getInstance().sign(xmlReq, getBizCode());
        //3.保存签名
        RequestContextUtils.setRunningParam("sign", sign);
        // The returned string is exactly the text that was signed; changing it after signing would
        // leave the stored signature not matching the body.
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
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        // 转为jdom格式稍后解析报文
        Element root = JDomUtils.string2Root(str, RequestContextUtils.getCharset());
        // JDOM's getChild returns null for a missing element, so a response without body or
        // linkRespList stops here with a NullPointerException instead of setting a state.
        Element body = root.getChild("body");
        Element linkRespList = body.getChild("linkRespList");
        String errorCode = linkRespList.getChildTextTrim("errorCode");
        String errorMsg = linkRespList.getChildTextTrim("errorMsg");
        String transStatus = linkRespList.getChildTextTrim("transStatus");
        String transFlowNo = linkRespList.getChildTextTrim("transFlowNo");
        // A missing errorCode (null) also fails this test, so it too leaves the payment UNKNOWN,
        // keeping the bank's code and message.
        if (!"0".equals(errorCode)) {//查询状态接口失败，不能确定交易为最终态，本次查询为未知交易
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认","QueryPayImpl_0","ebg-aqap-banks-hdb-dcn"),
                    errorCode, errorMsg);
        } else {//查询状态接口成功
            // The returned transFlowNo must be non-empty and equal to the bank reference id that
            // pack sent; otherwise the reply cannot be tied to this transfer and no final state is
            // set.
            if (StringUtils.isNotEmpty(transFlowNo)&&transFlowNo.equals(paymentInfo.getBankRefID())) {//对账检查通过，进行逻辑判断
                // Only "0" maps to SUCCESS and only "1" to FAIL; any other transStatus, for
                // example "2" or a missing element, stays UNKNOWN with the bank's errorMsg.
                if ("0".equals(transStatus)) {//银行返回交易成功
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, ResManager.loadKDString("交易成功","QueryPayImpl_1","ebg-aqap-banks-hdb-dcn"),
                            transStatus, ResManager.loadKDString("交易成功","QueryPayImpl_1","ebg-aqap-banks-hdb-dcn"));
                } else if ("1".equals(transStatus)) {//银行返回交易失败
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, ResManager.loadKDString("交易失败","QueryPayImpl_2","ebg-aqap-banks-hdb-dcn"),
                            transStatus, ResManager.loadKDString("交易失败","QueryPayImpl_2","ebg-aqap-banks-hdb-dcn"));
                } else {//交易未确认
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认","QueryPayImpl_0","ebg-aqap-banks-hdb-dcn"),
                            transStatus, errorMsg);
                }
            } else {//对账检查失败
                EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认","QueryPayImpl_0","ebg-aqap-banks-hdb-dcn"),
                        transStatus, ResManager.loadKDString("同步交易状态银行返回transFlowNo为空或者匹配不上，请人工确认状态。","QueryPayImpl_4","ebg-aqap-banks-hdb-dcn"));
            }
        }
        // The response wraps the same payment list whose first entry was updated in place above.
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // This code sets both the endpoint path and the value passed to the signer in pack.
        return "LB00019";
    }


    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("银企直联转账状态查询","QueryPayImpl_3","ebg-aqap-banks-hdb-dcn");
    }

}
