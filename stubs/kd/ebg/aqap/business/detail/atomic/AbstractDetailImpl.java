// Plain stand-in for the host platform.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.AbstractExchangeImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public abstract class AbstractDetailImpl extends AbstractExchangeImpl<BankDetailRequest, EBBankDetailResponse> {
}
