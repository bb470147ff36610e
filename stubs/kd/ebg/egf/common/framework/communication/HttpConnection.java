// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpConnection implements IConnection {
	private final HttpURLConnection connection;

	HttpConnection(URL url, Map<String, String> headers, int timeOutSeconds) throws IOException {
		connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(timeOutSeconds * 1000);
		connection.setReadTimeout(timeOutSeconds * 1000);
		headers.forEach(connection::setRequestProperty);
	}

	public void openConnection() throws IOException {
		connection.connect();
	}

	public OutputStream getOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public InputStream getInputStream() throws IOException {
		return connection.getInputStream();
	}
}
