// Plain stand-in for the host platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.common.model.PaymentInfo;

public abstract class PretreatmentTrace {
	public void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
		paymentInfo.setPackageKey(busiImplInfo.getPackageKey());
	}

	public String getPaymentPropertyTranslate(String text) {
		return text;
	}

	public boolean isPay(PaymentInfo paymentInfo) {
		return "pay".equals(paymentInfo.getSubBizType());
	}

	public boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
		return "pay_for_capital_allocation".equals(paymentInfo.getSubBizType());
	}

	public boolean isSameBank(PaymentInfo paymentInfo) {
		return paymentInfo.isSameBank();
	}

	public void setImplClassName(PaymentInfo paymentInfo, String className) {
		paymentInfo.setImplClassName(className);
	}
}
