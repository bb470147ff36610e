// A short host example: does the host platform's part in loading HDBDCNMetaDataImpl and runs each job.
package hostexample;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kd.ebg.aqap.banks.hdb.dcn.HDBDCNMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.BankAcnt;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class HostExample {
	public static HDBDCNMetaDataImpl init(Properties settings) {
		HDBDCNMetaDataImpl meta = new HDBDCNMetaDataImpl();
		meta.baseConfigInit();
		meta.metaDataInit();
		EBContext context = EBContext.getContext();
		context.setExchangeProtocol(meta.getExchangeProtocol());
		context.setCharset(meta.getCharSet());
		context.setTimeOut(meta.getTimeOut());
		context.setHost(settings.getProperty("host"));
		context.setPort(Integer.parseInt(settings.getProperty("port")));
		for (BankLoginConfig login : meta.getBankLoginBanksConfig()) {
			context.getBankParameters().put(login.getKey(), settings.getProperty(login.getKey(), login.getDefaultValue()));
		}
		return meta;
	}

	public static <T> T service(HDBDCNMetaDataImpl meta, Class<T> type) throws ReflectiveOperationException {
		for (Class<? extends IBankService> implClass : meta.getBizImplClasses()) {
			if (type.isAssignableFrom(implClass)) {
				return type.cast(implClass.newInstance());
			}
		}
		throw new IllegalStateException("no " + type.getName());
	}

	public static IPay route(HDBDCNMetaDataImpl meta, PaymentInfo payment) throws ReflectiveOperationException {
		IPretreat pretreat = service(meta, IPretreat.class);
		if (!pretreat.match(payment)) {
			throw new IllegalStateException("no pretreatment accepts the payment");
		}
		pretreat.appendData(payment);
		return (IPay) Class.forName(payment.getImplClassName()).newInstance();
	}

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream("stubs/hostexample/host.properties"), StandardCharsets.UTF_8)) {
			settings.load(reader);
		}
		HDBDCNMetaDataImpl meta = init(settings);
		try {
			run(meta, args);
		} catch (EBServiceException e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}

	private static void run(HDBDCNMetaDataImpl meta, String[] args) throws ReflectiveOperationException {
		switch (args[0]) {
			case "meta":
				System.out.println(meta.getBankName() + " " + meta.getBankVersionID() + " " + meta.getBankVersionName() + " "
						+ meta.getBankShortName() + " (" + meta.getDescription() + ")");
				System.out.println("protocol " + meta.getExchangeProtocol() + ", charset " + meta.getCharSet() + ", time-out " + meta.getTimeOut());
				for (BankLoginConfig login : meta.getBankLoginBanksConfig()) {
					System.out.println("login field " + login.getKey() + ": " + login.getName().getDescription());
				}
				for (Class<? extends IBankService> implClass : meta.getBizImplClasses()) {
					IBankService service = implClass.newInstance();
					System.out.println("service " + implClass.getName() + " " + service.getBizCode() + " " + service.getBizDesc());
				}
				for (PropertyConfigItem item : meta.getPropertyConfig().getAllPropertyConfigItems()) {
					System.out.print("setting " + item.getKey() + " " + item.getName().getDescription() + ":");
					for (int i = 0; i < item.getOptionValues().size(); i++) {
						System.out.print(" " + item.getOptionValues().get(i) + "=" + item.getOptionNames().get(i).getDescription());
					}
					System.out.println();
				}
				System.out.println("detail unique rule " + meta.getDetailUniqueRule());
				break;
			case "balance":
				for (int i = 1; i < args.length; i++) {
					for (BalanceInfo info : service(meta, IBalance.class).doBiz(new BankBalanceRequest(new BankAcnt(args[i], null), null)).getBalances()) {
						System.out.println(info.getBankAcnt().getAccNo() + " " + info.getCurrency() + " balance " + info.getCurrentBalance()
								+ " available " + info.getAvailableBalance());
					}
				}
				break;
			case "detail":
				BankDetailRequest request = new BankDetailRequest(new BankAcnt(args[1], null), LocalDate.parse(args[2]), LocalDate.parse(args[3]));
				for (DetailInfo row : service(meta, IDetail.class).doBiz(request).getDetails()) {
					System.out.println(row.getTransTime() + " credit " + row.getCreditAmount() + " debit " + row.getDebitAmount() + " balance "
							+ row.getBalance() + " partner " + row.getOppAccNo() + " " + row.getOppAccName() + " | " + row.getExplanation()
							+ " | serial " + row.getPayBankDetailSeqID());
				}
				break;
			case "pay":
				Map<String, String> fields = new HashMap<>();
				for (int i = 1; i < args.length; i++) {
					fields.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
				}
				PaymentInfo payment = new ObjectMapper().convertValue(fields, PaymentInfo.class);
				IPay pay = route(meta, payment);
				System.out.println("routed to " + pay.getClass().getName() + " (" + payment.getPackageKey() + ")");
				BankPayRequest payRequest = new BankPayRequest(Collections.singletonList(payment));
				pay.doBiz(payRequest);
				print("pay", payment);
				pay.defaultQueryClass().newInstance().doBiz(payRequest);
				print("status", payment);
				break;
			case "query":
				PaymentInfo queried = new PaymentInfo();
				queried.setBankRefID(args[1]);
				service(meta, IQueryPay.class).doBiz(new BankPayRequest(Collections.singletonList(queried)));
				print("status", queried);
				break;
			default:
				throw new IllegalArgumentException("commands: meta, balance, detail, pay, query");
		}
	}

	private static void print(String step, PaymentInfo payment) {
		System.out.println(step + ": " + payment.getState() + " " + payment.getStateMsg() + " [" + payment.getBankStatusCode() + " "
				+ payment.getBankStatusMsg() + "] bank reference " + payment.getBankRefID());
	}
}
