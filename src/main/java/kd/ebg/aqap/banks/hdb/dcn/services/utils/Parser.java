/*
 * Reads the bank's reply to a single transfer and records the outcome on the first payment of the
 * request.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {
    /**
     * <message>
     * 	<body>
     * 		<linkRespList>
     * 			<errorCode></errorCode> 0成功 其他失败
     * 			<errorMsg></errorMsg>错误信息或者成功信息描述
     * 			<transFlowNo></transFlowNo>银行业务流水号
     * 		</linkRespList>
     *    </body>
     * </message>
     */
    public static EBBankPayResponse parsePay(BankPayRequest bankPayRequest, String rspStr) {
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        // Both body and linkRespList are expected in the reply; JDOM's getChild returns null when
        // an element is absent.
        Element body = root.getChild("body");
        Element respListElement = body.getChild("linkRespList");

        String errorCode = respListElement.getChildTextTrim("errorCode");
        String errorMsg = respListElement.getChildTextTrim("errorMsg");
        String transFlowNo = respListElement.getChildTextTrim("transFlowNo");
        // The bank flow number is stored both as the flag ID and as the bank reference of the
        // payment.
        PaymentUtil.setKdFlagID(paymentInfo, transFlowNo);
        paymentInfo.setBankRefID(transFlowNo);
        // Anything other than "0", including a missing errorCode read as null, leaves the payment
        // UNKNOWN rather than failed, keeping the bank's code and message. "0" only means the bank
        // accepted the request, so the state becomes SUBMITED with a processing note.
        if (!"0".equals(errorCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN,
                    ResManager.loadKDString("交易未确认", "Parser_0", "ebg-aqap-banks-hdb-dcn"),
                    errorCode, errorMsg);
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED,
                    ResManager.loadKDString("提交银行成功", "Parser_1", "ebg-aqap-banks-hdb-dcn"),
                    errorCode, ResManager.loadKDString("银行处理中", "Parser_2", "ebg-aqap-banks-hdb-dcn"));
        }


        // Wraps the request's whole payment list, whose first entry was updated above.
        return new EBBankPayResponse(bankPayRequest.getPaymentInfos());

    }
}
