// Plain stand-in for the host platform.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
	private String accName;
	private String accNo;
	private String oppAccName;
	private String oppAccNo;
	private String oppBankName;
	private String currency;
	private LocalDate transDate;
	private LocalDateTime transTime;
	private BigDecimal creditAmount;
	private BigDecimal debitAmount;
	private String payBankDetailSeqID;
	private BigDecimal balance;
	private String explanation;
	private String jsonMap;

	public void setAccName(String accName) { this.accName = accName; }

	public void setAccNo(String accNo) { this.accNo = accNo; }

	public String getOppAccName() { return oppAccName; }

	public void setOppAccName(String oppAccName) { this.oppAccName = oppAccName; }

	public String getOppAccNo() { return oppAccNo; }

	public void setOppAccNo(String oppAccNo) { this.oppAccNo = oppAccNo; }

	public void setOppBankName(String oppBankName) { this.oppBankName = oppBankName; }

	public void setCurrency(String currency) { this.currency = currency; }

	public void setTransDate(LocalDate transDate) { this.transDate = transDate; }

	public LocalDateTime getTransTime() { return transTime; }

	public void setTransTime(LocalDateTime transTime) { this.transTime = transTime; }

	public BigDecimal getCreditAmount() { return creditAmount; }

	public void setCreditAmount(BigDecimal creditAmount) { this.creditAmount = creditAmount; }

	public BigDecimal getDebitAmount() { return debitAmount; }

	public void setDebitAmount(BigDecimal debitAmount) { this.debitAmount = debitAmount; }

	public String getPayBankDetailSeqID() { return payBankDetailSeqID; }

	public void setPayBankDetailSeqID(String payBankDetailSeqID) { this.payBankDetailSeqID = payBankDetailSeqID; }

	public BigDecimal getBalance() { return balance; }

	public void setBalance(BigDecimal balance) { this.balance = balance; }

	public String getExplanation() { return explanation; }

	public void setExplanation(String explanation) { this.explanation = explanation; }

	public void setJsonMap(String jsonMap) { this.jsonMap = jsonMap; }
}
