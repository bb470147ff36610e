// Plain stand-in for the host platform.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.framework.communication.IConnection;

public class EBContext {
	private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

	private final Map<String, String> bankParameters = new HashMap<>();
	private final Map<String, Object> runningParams = new HashMap<>();
	private IConnection connection;
	private String proxyType;
	private String charset;
	private String exchangeProtocol;
	private int timeOut;
	private String host;
	private int port;

	public static EBContext getContext() { return CONTEXT.get(); }

	public Map<String, String> getBankParameters() { return bankParameters; }

	public Map<String, Object> getRunningParams() { return runningParams; }

	public boolean isUnitTest() { return false; }

	public IConnection getConnection() { return connection; }

	public void setConnection(IConnection connection) { this.connection = connection; }

	public String getProxyType() { return proxyType; }

	public void setProxyType(String proxyType) { this.proxyType = proxyType; }

	public String getCharset() { return charset; }

	public void setCharset(String charset) { this.charset = charset; }

	public String getExchangeProtocol() { return exchangeProtocol; }

	public void setExchangeProtocol(String exchangeProtocol) { this.exchangeProtocol = exchangeProtocol; }

	public int getTimeOut() { return timeOut; }

	public void setTimeOut(int timeOut) { this.timeOut = timeOut; }

	public String getHost() { return host; }

	public void setHost(String host) { this.host = host; }

	public int getPort() { return port; }

	public void setPort(int port) { this.port = port; }
}
