// Plain stand-in for the host platform.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.aqap.common.model.BankAcnt;

public class BalanceInfo {
	private BankAcnt bankAcnt;
	private String currency;
	private LocalDateTime balanceDateTime;
	private BigDecimal currentBalance;
	private BigDecimal availableBalance;

	public BankAcnt getBankAcnt() { return bankAcnt; }

	public void setBankAcnt(BankAcnt bankAcnt) { this.bankAcnt = bankAcnt; }

	public String getCurrency() { return currency; }

	public void setCurrency(String currency) { this.currency = currency; }

	public void setBalanceDateTime(LocalDateTime balanceDateTime) { this.balanceDateTime = balanceDateTime; }

	public BigDecimal getCurrentBalance() { return currentBalance; }

	public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }

	public BigDecimal getAvailableBalance() { return availableBalance; }

	public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
}
