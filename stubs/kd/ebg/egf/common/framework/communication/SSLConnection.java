// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import kd.ebg.egf.common.framework.communication.util.IOUtils;

public class SSLConnection extends HttpConnection {
	SSLConnection(URL url, Map<String, String> headers, int timeOutSeconds) throws IOException {
		super(url, headers, timeOutSeconds);
	}

	public void sendMsg(OutputStream out, String text) {
		IOUtils.sendFully(out, text);
	}

	public String getResponse(InputStream in) {
		return IOUtils.readFully(in);
	}
}
