// Plain stand-in for the host platform.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
	public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String stateMsg, String bankCode, String bankMsg) {
		paymentInfo.setState(state, stateMsg, bankCode, bankMsg);
	}
}
