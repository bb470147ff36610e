// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.EBContext;

public class ConnectionFactory {
	private final Map<String, String> headers = new LinkedHashMap<>();
	private final EBContext context;
	private String uri;

	private ConnectionFactory(EBContext context) {
		this.context = context;
	}

	public static ConnectionFactory getInstanceAutoInit() {
		return new ConnectionFactory(EBContext.getContext());
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setHttpHeader(String name, String value) {
		headers.put(name, value);
	}

	public IConnection createExchangeConnection() throws IOException {
		URL url = new URL(context.getExchangeProtocol().toLowerCase() + "://" + context.getHost() + ":" + context.getPort() + uri);
		if (context.getProxyType() != null) {
			return new SSLConnection(url, headers, context.getTimeOut());
		}
		return new HttpConnection(url, headers, context.getTimeOut());
	}
}
