// Plain stand-in for the host platform.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {
	private String accNo;
	private String accName;
	private String incomeAccNo;
	private String incomeAccName;
	private String incomeBankName;
	private String incomeCnaps;
	private BigDecimal amount;
	private String currency;
	private String explanation;
	private String subBizType;
	private boolean sameBank;
	private String batchSeqId;
	private String bankRefID;
	private String kdFlagID;
	private String implClassName;
	private String packageKey;
	private PaymentState state;
	private String stateMsg;
	private String bankStatusCode;
	private String bankStatusMsg;

	public String getAccNo() { return accNo; }

	public void setAccNo(String accNo) { this.accNo = accNo; }

	public String getAccName() { return accName; }

	public void setAccName(String accName) { this.accName = accName; }

	public String getIncomeAccNo() { return incomeAccNo; }

	public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }

	public String getIncomeAccName() { return incomeAccName; }

	public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }

	public String getIncomeBankName() { return incomeBankName; }

	public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }

	public String getIncomeCnaps() { return incomeCnaps; }

	public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }

	public BigDecimal getAmount() { return amount; }

	public void setAmount(BigDecimal amount) { this.amount = amount; }

	public String getCurrency() { return currency; }

	public void setCurrency(String currency) { this.currency = currency; }

	public String getExplanation() { return explanation; }

	public void setExplanation(String explanation) { this.explanation = explanation; }

	public String getSubBizType() { return subBizType; }

	public void setSubBizType(String subBizType) { this.subBizType = subBizType; }

	public boolean isSameBank() { return sameBank; }

	public void setSameBank(boolean sameBank) { this.sameBank = sameBank; }

	public String getBatchSeqId() { return batchSeqId; }

	public void setBatchSeqId(String batchSeqId) { this.batchSeqId = batchSeqId; }

	public String getBankRefID() { return bankRefID; }

	public void setBankRefID(String bankRefID) { this.bankRefID = bankRefID; }

	public void setKdFlagID(String kdFlagID) { this.kdFlagID = kdFlagID; }

	public String getImplClassName() { return implClassName; }

	public void setImplClassName(String implClassName) { this.implClassName = implClassName; }

	public String getPackageKey() { return packageKey; }

	public void setPackageKey(String packageKey) { this.packageKey = packageKey; }

	public PaymentState getState() { return state; }

	public String getStateMsg() { return stateMsg; }

	public String getBankStatusCode() { return bankStatusCode; }

	public String getBankStatusMsg() { return bankStatusMsg; }

	public void setState(PaymentState state, String stateMsg, String bankStatusCode, String bankStatusMsg) {
		this.state = state;
		this.stateMsg = stateMsg;
		this.bankStatusCode = bankStatusCode;
		this.bankStatusMsg = bankStatusMsg;
	}
}
