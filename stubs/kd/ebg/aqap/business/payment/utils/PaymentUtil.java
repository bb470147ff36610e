// Plain stand-in for the host platform.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {
	public static void setKdFlagID(PaymentInfo paymentInfo, String kdFlagID) {
		paymentInfo.setKdFlagID(kdFlagID);
	}
}
