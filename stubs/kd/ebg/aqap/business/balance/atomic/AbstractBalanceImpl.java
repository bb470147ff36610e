// Plain stand-in for the host platform.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.business.AbstractExchangeImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.common.model.BankAcnt;

public abstract class AbstractBalanceImpl extends AbstractExchangeImpl<BankBalanceRequest, EBBankBalanceResponse> {
	public void setBankAcnt(BalanceInfo info, List<BankAcnt> requestedAccounts, String accNo) {
		for (BankAcnt acnt : requestedAccounts) {
			if (acnt.getAccNo().equals(accNo)) {
				info.setBankAcnt(acnt);
			}
		}
	}

	public void setBankCurrency(BalanceInfo info, String requestCurrency, String bankCurrency) {
		info.setCurrency(bankCurrency == null ? requestCurrency : bankCurrency);
	}

	public void setBalanceDateTime(BalanceInfo info, LocalDateTime time) {
		info.setBalanceDateTime(time);
	}

	public void setCurrentBalance(BalanceInfo info, String balance) {
		info.setCurrentBalance(new BigDecimal(balance));
	}

	public void setAvailableBalance(BalanceInfo info, String balance) {
		info.setAvailableBalance(new BigDecimal(balance));
	}
}
