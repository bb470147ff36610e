// Stand-in for the bank's direct-connect front end: signs request bodies and answers the
// balance, details, transfer and transfer-status codes from an in-memory ledger.
package hdbfront;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

public class BankFrontEnd {
	private static final String BANK_NAME = "邯郸银行";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private static class Account {
		String name;
		String currency;
		BigDecimal balance;
		final List<Map<String, String>> entries = new ArrayList<>();
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, String> transferStatus = new HashMap<>();
	private final KeyPair keys;
	private final String cstNo;
	private final String eCIFID;
	private final HttpServer server;
	private int flowSeq;

	private BankFrontEnd(int port, String ledgerFile) throws IOException, GeneralSecurityException {
		Properties ledger = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(ledgerFile), StandardCharsets.UTF_8)) {
			ledger.load(reader);
		}
		cstNo = ledger.getProperty("cstNo");
		eCIFID = ledger.getProperty("eCIFID");
		for (String key : ledger.stringPropertyNames()) {
			if (key.startsWith("account.")) {
				String[] fields = ledger.getProperty(key).split(",");
				Account account = new Account();
				account.name = fields[0];
				account.currency = fields[1];
				account.balance = new BigDecimal(fields[2]);
				accounts.put(key.substring("account.".length()), account);
			}
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keys = generator.generateKeyPair();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/linkbank/", this::handle);
		server.start();
	}

	public static BankFrontEnd start(int port, String ledgerFile) throws IOException, GeneralSecurityException {
		return new BankFrontEnd(port, ledgerFile);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		BankFrontEnd frontEnd = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Bank front-end stand-in listening on port " + frontEnd.getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = ByteStreams.toByteArray(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath();
		String code = path.substring("/linkbank/".length()).replace(".do", "");
		Element answer;
		try {
			Element request = new SAXBuilder().build(new ByteArrayInputStream(body)).getRootElement();
			if ("CFCA_SIGN/1.0".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
				answer = sign(request, body);
			} else if (!verify(body, exchange.getRequestHeaders().getFirst("signature"))) {
				answer = reply(new Element("linkRespList"), "验签失败");
			} else {
				Element list = new Element("linkRespList");
				answer = reply(list, answer(code, request.getChild("body").getChild("linkReqList"), list));
			}
		} catch (Exception e) {
			answer = reply(new Element("linkRespList"), "报文处理失败：" + e.getMessage());
		}
		byte[] out = new XMLOutputter().outputString(answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private Element sign(Element request, byte[] body) throws GeneralSecurityException {
		Element header = request.getChild("header");
		boolean served = cstNo.equals(header.getChildText("cstNo")) && eCIFID.equals(header.getChildText("eCIFID"));
		Element html = new Element("html");
		child(child(html, "head", null), "result", served ? "0" : "1");
		Element answerBody = child(html, "body", null);
		if (served) {
			Signature signer = Signature.getInstance("SHA256withRSA");
			signer.initSign(keys.getPrivate());
			signer.update(body);
			child(answerBody, "sign", Base64.getEncoder().encodeToString(signer.sign()));
		}
		return html;
	}

	private boolean verify(byte[] body, String signature) throws GeneralSecurityException {
		Signature verifier = Signature.getInstance("SHA256withRSA");
		verifier.initVerify(keys.getPublic());
		verifier.update(body);
		try {
			return signature != null && verifier.verify(Base64.getDecoder().decode(signature));
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			return false;
		}
	}

	private static Element reply(Element list, String failure) {
		child(list, "errorCode", failure == null ? "0" : "1");
		child(list, "errorMsg", failure == null ? "交易成功" : failure);
		Element message = new Element("message");
		child(message, "body", null).addContent(list);
		return message;
	}

	/** Fills the answer list for one code; gives the failure message, or null when it succeeded. */
	private String answer(String code, Element req, Element list) {
		switch (code) {
			case "LB00001":
			case "LB00002":
				return account(code, req, list);
			case "LB00003":
				return transfer(req, true, list);
			case "LB00004":
				return transfer(req, false, list);
			case "LB00019":
				String status = transferStatus.get(req.getChildText("transFlowNo"));
				if (status == null) {
					return "流水号不存在：" + req.getChildText("transFlowNo");
				}
				child(list, "transStatus", status);
				child(list, "transFlowNo", req.getChildText("transFlowNo"));
				return null;
			default:
				return "不支持的交易码：" + code;
		}
	}

	private String account(String code, Element req, Element list) {
		String accNo = req.getChildText("accNo");
		Account account = accounts.get(accNo);
		if (account == null) {
			return "账户不存在：" + accNo;
		}
		child(list, "accNo", accNo);
		if ("LB00001".equals(code)) {
			child(list, "currency", account.currency);
			child(list, "balance", account.balance.toPlainString());
			child(list, "availBal", account.balance.toPlainString());
			return null;
		}
		String begin = req.getChildText("beginDate");
		String end = req.getChildText("endDate");
		for (Map<String, String> entry : account.entries) {
			String date = entry.get("transDate");
			if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
				Element row = child(list, "iAccDetailQuery", null);
				entry.forEach((name, value) -> child(row, name, value));
			}
		}
		if (list.getChild("iAccDetailQuery") == null) {
			child(list, "iAccDetailQuery", null);
		}
		return null;
	}

	private String transfer(Element req, boolean sameBank, Element list) {
		Account payer = accounts.get(req.getChildText("payerAccNo"));
		Account payee = accounts.get(req.getChildText("payeeAccNo"));
		BigDecimal amount = new BigDecimal(req.getChildText("amount"));
		String flowNo = String.format("HDB%s%06d", LocalDateTime.now().format(DAY), ++flowSeq);
		boolean booked = payer != null && (payee != null || !sameBank) && payer.balance.compareTo(amount) >= 0;
		if (booked) {
			book(payer, "0", amount.negate(), req.getChildText("payeeAccNo"), req.getChildText("payeeAccName"),
					sameBank ? BANK_NAME : req.getChildText("payeeBank"), req.getChildText("remark"), flowNo);
			if (sameBank) {
				book(payee, "1", amount, req.getChildText("payerAccNo"), req.getChildText("payerAccName"), BANK_NAME,
						req.getChildText("remark"), flowNo);
			}
		}
		transferStatus.put(flowNo, booked ? "0" : "1");
		child(list, "transFlowNo", flowNo);
		return null;
	}

	private static void book(Account account, String flag, BigDecimal change, String partnerAccNo, String partnerAccName,
			String partnerBankName, String use, String flowNo) {
		account.balance = account.balance.add(change);
		LocalDateTime now = LocalDateTime.now();
		Map<String, String> entry = new LinkedHashMap<>();
		entry.put("transDate", now.format(DAY));
		entry.put("transTime", now.format(DateTimeFormatter.ofPattern("HHmmss")));
		entry.put("currency", account.currency);
		entry.put("transFlag", flag);
		entry.put("amount", change.abs().toPlainString());
		entry.put("balance", account.balance.toPlainString());
		entry.put("partnerAccNo", partnerAccNo);
		entry.put("partnerAccName", partnerAccName);
		entry.put("partnerBankName", partnerBankName);
		entry.put("use", use);
		entry.put("transFlowNo", flowNo);
		account.entries.add(entry);
	}

	private static Element child(Element parent, String name, String text) {
		Element element = new Element(name);
		if (text != null) {
			element.setText(text);
		}
		parent.addContent(element);
		return element;
	}
}
