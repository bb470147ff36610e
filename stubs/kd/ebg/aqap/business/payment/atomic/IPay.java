// Plain stand-in for the host platform.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IPay extends IBankService {
	EBBankPayResponse doBiz(BankPayRequest request);

	int getBatchSize();

	boolean match(PaymentInfo paymentInfo);

	Class<? extends IQueryPay> defaultQueryClass();
}
