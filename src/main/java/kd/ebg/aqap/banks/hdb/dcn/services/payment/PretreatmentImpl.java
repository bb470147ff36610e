/*
 * Chooses which payment implementation handles a payment and records that choice as its route
 * trace. appendData builds a BusiImplInfo through getBusiImplInfo and passes it, with the payment,
 * to setPayRouteTrace from the base class. getBusiImplInfo picks the same-bank or the other-bank
 * PayImpl from the business type and the bank relation. Combinations it cannot route are refused
 * with a service exception before any package key is stored.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.payment;

import kd.ebg.aqap.banks.hdb.dcn.services.payment.samebank.PayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {


    /**
     * 设置支付路由信息
     */
    @Override
    public void appendData(PaymentInfo payment) {
        setPayRouteTrace(payment, getBusiImplInfo(payment));
    }

    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {


        /**
         * 需要返回的信息
         */
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        StringBuilder packageKey = new StringBuilder();
        // The package key is the label returned by getPaymentPropertyTranslate, then the batch
        // sequence id, then a semicolon; for batch id 1001 it ends in "1001;".
        packageKey.append(getPaymentPropertyTranslate("batchSeqID=")).append(paymentInfo.getBatchSeqId());
        packageKey.append(";");


        if (isPay(paymentInfo)) {
            if (isSameBank(paymentInfo)) {
                // The imported PayImpl is the same-bank class; the other-bank class shares its
                // simple name, so it is written with its full package.
                setImplClassName(paymentInfo, PayImpl.class.getName());
            } else {
                setImplClassName(paymentInfo, kd.ebg.aqap.banks.hdb.dcn.services.payment.otherbank.PayImpl.class.getName());
            }
        } else if (isPay_for_capital_allocation(paymentInfo)) {
            // Capital-allocation payments are routed only to the other-bank implementation; a
            // same-bank allocation is refused with the sub-business-type check message.
            if (!isSameBank(paymentInfo)) {
                setImplClassName(paymentInfo, kd.ebg.aqap.banks.hdb.dcn.services.payment.otherbank.PayImpl.class.getName());
            } else {
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(paymentInfo.getSubBizType()));
            }
        } else {
            // Any other business type is refused the same way, so setPackageKey below is reached
            // only after an implementation class has been set.
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(paymentInfo.getSubBizType()));
        }

        busiImplInfo.setPackageKey(packageKey.toString());

        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Accepts every payment; it does no filtering of its own.
        return true;
    }
}
