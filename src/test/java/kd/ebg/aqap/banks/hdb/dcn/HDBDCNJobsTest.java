/*
 * Each test starts an in-process bank front end on a free port from a ledger file, then loads
 * HDBDCNMetaDataImpl through HostExample with that port and the login values. It then drives the
 * registered balance, detail, payment and status services end to end over HTTP. The helpers at the
 * bottom build a payment from RICH and route it through the pretreatment service. pay submits the
 * payment and then runs its default query class, so the final state is the bank's status answer.
 * Some tests skip the network and feed hand-built answers straight to the parse methods of
 * DetailImpl, PayImpl and QueryPayImpl. A new front end per test reloads the ledger, so balances
 * never carry over between tests.
 */
package kd.ebg.aqap.banks.hdb.dcn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hdbfront.BankFrontEnd;
import hostexample.HostExample;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.hdb.dcn.services.detail.DetailImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.QueryPayImpl;
import kd.ebg.aqap.banks.hdb.dcn.services.payment.otherbank.PayImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HDBDCNJobsTest {
	/**
	 * The tests show RICH holding 500000.00. They also show POOR starting at 20000.00, since 1000
	 * in makes it 21000.00. EMPTY is in the ledger with no entries and less than 1 on hand,
	 * because paying 1 from it fails.
	 */
	private static final String RICH = "6210000000000001";
	private static final String POOR = "6210000000000002";
	private static final String EMPTY = "6210000000000003";

	private BankFrontEnd frontEnd;
	private HDBDCNMetaDataImpl meta;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the system pick a free port, which getPort then reads back for the settings.
		// The ledger path is relative to the working directory.
		frontEnd = BankFrontEnd.start(0, "stubs/hdbfront/ledger.properties");
		Properties settings = new Properties();
		settings.setProperty("host", "localhost");
		settings.setProperty("port", String.valueOf(frontEnd.getPort()));
		// The front end signs only when the request header carries the ledger's customer values.
		// Changing op_no alone is enough to make it refuse, as signingRefusedForUnservedLogin
		// shows.
		settings.setProperty("corp_no", "C0000001");
		settings.setProperty("op_no", "OP001");
		// init writes every login key into the shared EBContext bank parameters. This also undoes
		// the op_no change that signingRefusedForUnservedLogin makes.
		meta = HostExample.init(settings);
	}

	@AfterEach
	void stop() {
		frontEnd.stop();
	}

	@Test
	void registration() {
		List<BankLoginConfig> logins = meta.getBankLoginBanksConfig();
		assertEquals(Arrays.asList("corp_no", "op_no"), logins.stream().map(BankLoginConfig::getKey).collect(Collectors.toList()));
		// The names are resource IDs, not texts, so renaming a resource key breaks this check.
		assertEquals(Arrays.asList("HDBDCNMetaDataImpl_2", "HDBDCNMetaDataImpl_3"),
				logins.stream().map(login -> login.getName().getResourceID()).collect(Collectors.toList()));
		assertEquals(6, meta.getBizImplClasses().size());
		// The key set is read in iteration order, so this check needs the unique rule map to keep
		// insertion order.
		assertEquals(Arrays.asList("accNo", "transDate", "summonsNo", "summonsInNo"), Arrays.asList(meta.getDetailUniqueRule().keySet().toArray()));
	}

	@Test
	void businessSettings() {
		List<PropertyConfigItem> items = meta.getPropertyConfig().getAllPropertyConfigItems();
		// Only the first item is checked. Its single option is "normal", and the description comes
		// back as the source text given to ResManager.
		assertEquals(Collections.singletonList("normal"), items.get(0).getOptionValues());
		assertEquals("普通类", items.get(0).getOptionNames().get(0).getDescription());
	}

	@Test
	void balance() throws Exception {
		BalanceInfo info = balance(RICH);
		assertEquals(RICH, info.getBankAcnt().getAccNo());
		assertEquals("CNY", info.getCurrency());
		// The front end sends the same ledger value as both balance and availBal, so the current
		// and available figures match.
		assertEquals(new BigDecimal("500000.00"), info.getCurrentBalance());
		assertEquals(new BigDecimal("500000.00"), info.getAvailableBalance());
	}

	@Test
	void details() throws Exception {
		PaymentInfo payment = pay(payment("pay", true, POOR, "25.5"));
		List<DetailInfo> payer = details(RICH);
		assertEquals(1, payer.size());
		// BigDecimal equality counts scale, so two decimals are expected: 500000.00 - 25.50 =
		// 499974.50.
		assertEquals(new BigDecimal("25.50"), payer.get(0).getDebitAmount());
		assertEquals(new BigDecimal("499974.50"), payer.get(0).getBalance());
		assertEquals(POOR, payer.get(0).getOppAccNo());
		// The front end stamps the debit entry with the flow number it returned for the transfer,
		// so the detail's serial ties back to the payment.
		assertEquals(payment.getBankRefID(), payer.get(0).getPayBankDetailSeqID());
		assertEquals(new BigDecimal("25.50"), details(POOR).get(0).getCreditAmount());
		// With no matching entries the front end still sends one empty iAccDetailQuery element,
		// and the detail service must turn that into no rows.
		assertTrue(details(EMPTY).isEmpty());
	}

	@Test
	void paymentRouting() throws Exception {
		// The same-bank class is written out in full because the imported PayImpl is the
		// other-bank one.
		assertEquals(kd.ebg.aqap.banks.hdb.dcn.services.payment.samebank.PayImpl.class, route(payment("pay", true, POOR, "1")).getClass());
		assertEquals(PayImpl.class, route(payment("pay", false, POOR, "1")).getClass());
		PaymentInfo allocation = payment("pay_for_capital_allocation", false, POOR, "1");
		assertEquals(PayImpl.class, route(allocation).getClass());
		// The package key is built from the batchSeqId of 7 that the payment helper sets.
		assertEquals("batchSeqID=7;", allocation.getPackageKey());
		// The exception is EBServiceException rather than HostExample's IllegalStateException. The
		// pretreatment itself rejects same-bank capital allocation and unknown sub-types, naming
		// the sub-type in the message.
		assertThrows(EBServiceException.class, () -> route(payment("pay_for_capital_allocation", true, POOR, "1")));
		assertTrue(assertThrows(EBServiceException.class, () -> route(payment("salary", false, POOR, "1"))).getMessage().contains("salary"));
	}

	@Test
	void sameBankTransferWithStatus() throws Exception {
		PaymentInfo payment = pay(payment("pay", true, POOR, "1000"));
		assertEquals(PaymentState.SUCCESS, payment.getState());
		assertEquals(new BigDecimal("499000.00"), balance(RICH).getCurrentBalance());
		// 500000.00 - 1000 = 499000.00 for the payer, and 20000.00 + 1000 = 21000.00 for the
		// payee.
		assertEquals(new BigDecimal("21000.00"), balance(POOR).getCurrentBalance());
	}

	@Test
	void crossBankTransferWithStatus() throws Exception {
		// The payee is not in the ledger. A cross-bank transfer books only the payer's side, so it
		// still succeeds: 500000.00 - 300 = 499700.00.
		PaymentInfo payment = pay(payment("pay", false, "6222000011112222", "300"));
		assertEquals(PaymentState.SUCCESS, payment.getState());
		assertEquals(new BigDecimal("499700.00"), balance(RICH).getCurrentBalance());
		assertEquals("6222000011112222", details(RICH).get(0).getOppAccNo());
	}

	@Test
	void statusQuery() throws Exception {
		PaymentInfo tooMuch = payment("pay", true, RICH, "1");
		// Payer and payee start as RICH, then the payer becomes EMPTY. The front end still returns
		// a flow number with errorCode 0, which passes the SUBMITED check in pay, but it records
		// status "1".
		tooMuch.setAccNo(EMPTY);
		assertEquals(PaymentState.FAIL, pay(tooMuch).getState());
		PaymentInfo queried = new PaymentInfo();
		queried.setBankRefID(tooMuch.getBankRefID());
		assertEquals(PaymentState.FAIL, query(queried).getState());
		// The front end never issues this flow number. Its errorCode 1 answer leaves the state
		// UNKNOWN and puts that code in the bank status code.
		queried.setBankRefID("HDB0");
		assertEquals(PaymentState.UNKNOWN, query(queried).getState());
		assertEquals("1", queried.getBankStatusCode());
	}

	@Test
	void signingRefusedForUnservedLogin() {
		// This changes the shared context directly, after init has run.
		EBContext.getContext().getBankParameters().put("op_no", "OP999");
		assertEquals("签名失败。", assertThrows(EBServiceException.class, () -> balance(RICH)).getMessage());
	}

	@Test
	void bankErrorCodesRaised() {
		String balanceError = assertThrows(EBServiceException.class, () -> balance("404")).getMessage();
		// An unknown account gets errorCode 1 and the front end's message. The check expects both
		// to appear in the raised message.
		assertTrue(balanceError.contains("1") && balanceError.contains("账户不存在：404"), balanceError);
		String detailError = assertThrows(EBServiceException.class, () -> details("404")).getMessage();
		assertTrue(detailError.contains("账户不存在：404"), detailError);
	}

	@Test
	void detailRowRules() {
		BankDetailRequest request = new BankDetailRequest(new BankAcnt(RICH, "甲"), LocalDate.now(), LocalDate.now());
		String noTime = "<iAccDetailQuery><transDate>20261201</transDate><transFlag>1</transFlag><amount>5</amount></iAccDetailQuery>";
		DetailInfo row = new DetailImpl().parse(request, answer(noTime)).getDetails().get(0);
		// A row with no transTime falls back to midnight of its transDate. transFlag 1 makes the
		// amount a credit, kept at its parsed scale.
		assertEquals(LocalDateTime.of(2026, 12, 1, 0, 0), row.getTransTime());
		assertEquals(new BigDecimal("5"), row.getCreditAmount());
		String badFlag = "<iAccDetailQuery><transDate>20261201</transDate><transFlag>2</transFlag><amount>5</amount></iAccDetailQuery>";
		// transFlag 2 is neither debit nor credit, so the whole answer is rejected.
		assertThrows(EBServiceException.class, () -> new DetailImpl().parse(request, answer(badFlag)));
		// An envelope with no row elements at all gives an empty list, not an error.
		assertTrue(new DetailImpl().parse(request, answer("")).getDetails().isEmpty());
	}

	@Test
	void payAnswerWithErrorCodeLeftUnknown() {
		PaymentInfo payment = payment("pay", false, POOR, "1");
		new PayImpl().parse(new BankPayRequest(Collections.singletonList(payment)), "<message><body><linkRespList><errorCode>9</errorCode>"
				+ "<errorMsg>busy</errorMsg><transFlowNo>HDB1</transFlowNo></linkRespList></body></message>");
		// A non-zero errorCode on a payment answer gives UNKNOWN, not FAIL. The bank message and
		// flow number are still copied onto the payment.
		assertEquals(PaymentState.UNKNOWN, payment.getState());
		assertEquals("busy", payment.getBankStatusMsg());
		assertEquals("HDB1", payment.getBankRefID());
	}

	@Test
	void statusAnswersLeftUnknown() {
		PaymentInfo payment = new PaymentInfo();
		payment.setBankRefID("HDB1");
		BankPayRequest request = new BankPayRequest(Collections.singletonList(payment));
		// An answer for another flow number (HDB2) leaves the payment alone. Status 0 for its own
		// number gives SUCCESS, and an unrecognised status 9 turns it back to UNKNOWN.
		new QueryPayImpl().parse(request, answer("<transStatus>0</transStatus><transFlowNo>HDB2</transFlowNo>"));
		assertEquals(PaymentState.UNKNOWN, payment.getState());
		new QueryPayImpl().parse(request, answer("<transStatus>0</transStatus><transFlowNo>HDB1</transFlowNo>"));
		assertEquals(PaymentState.SUCCESS, payment.getState());
		new QueryPayImpl().parse(request, answer("<transStatus>9</transStatus><transFlowNo>HDB1</transFlowNo>"));
		assertEquals(PaymentState.UNKNOWN, payment.getState());
	}

	/**
	 * This wraps the fields in the same success envelope, errorCode 0, that the front end's reply
	 * builds.
	 */
	private static String answer(String fields) {
		return "<message><body><linkRespList><errorCode>0</errorCode>" + fields + "</linkRespList></body></message>";
	}

	/**
	 * The payer is always RICH, paying in CNY with batch sequence 7. Callers change only the
	 * sub-type, routing, payee and amount.
	 */
	private static PaymentInfo payment(String subBizType, boolean sameBank, String payee, String amount) {
		PaymentInfo payment = new PaymentInfo();
		payment.setAccNo(RICH);
		payment.setAccName("邯郸示例商贸有限公司");
		payment.setIncomeAccNo(payee);
		payment.setIncomeAccName("收款方");
		payment.setIncomeBankName("收款银行");
		payment.setAmount(new BigDecimal(amount));
		payment.setCurrency("CNY");
		payment.setExplanation("货款");
		payment.setSubBizType(subBizType);
		payment.setSameBank(sameBank);
		payment.setBatchSeqId("7");
		return payment;
	}

	/**
	 * The pretreatment writes the implementation class name and package key onto the payment
	 * before the class is created, so the payment is changed as a side effect.
	 */
	private IPay route(PaymentInfo payment) throws Exception {
		return HostExample.route(meta, payment);
	}

	private PaymentInfo pay(PaymentInfo payment) throws Exception {
		IPay pay = route(payment);
		BankPayRequest request = new BankPayRequest(Collections.singletonList(payment));
		pay.doBiz(request);
		// Every accepted submission must read SUBMITED, even one the bank later marks failed. The
		// final state comes only from the status query that follows.
		assertEquals(PaymentState.SUBMITED, payment.getState());
		pay.defaultQueryClass().newInstance().doBiz(request);
		return payment;
	}

	/**
	 * Only the bank reference ID is needed to find the transfer's status.
	 */
	private PaymentInfo query(PaymentInfo payment) throws Exception {
		HostExample.service(meta, IQueryPay.class).doBiz(new BankPayRequest(Collections.singletonList(payment)));
		return payment;
	}

	private BalanceInfo balance(String accNo) throws Exception {
		// One account is asked for with no currency, and the first balance returned is used.
		return HostExample.service(meta, IBalance.class).doBiz(new BankBalanceRequest(new BankAcnt(accNo, null), null)).getBalances().get(0);
	}

	private List<DetailInfo> details(String accNo) throws Exception {
		LocalDate today = LocalDate.now();
		// The front end stamps entries with the current date, so a range of today covers transfers
		// made earlier in the same test.
		return HostExample.service(meta, IDetail.class).doBiz(new BankDetailRequest(new BankAcnt(accNo, null), today, today)).getDetails();
	}
}
