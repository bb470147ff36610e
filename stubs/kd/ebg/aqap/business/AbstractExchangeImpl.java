// Plain stand-in for the host platform.
package kd.ebg.aqap.business;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.util.IOUtils;

public abstract class AbstractExchangeImpl<Q, R> {
	public abstract void configFactory(ConnectionFactory factory);

	public abstract String pack(Q request);

	public abstract R parse(Q request, String response);

	public R doBiz(Q request) {
		String text = pack(request);
		ConnectionFactory factory = ConnectionFactory.getInstanceAutoInit();
		configFactory(factory);
		String answer;
		try {
			IConnection connection = factory.createExchangeConnection();
			connection.openConnection();
			try (OutputStream out = connection.getOutputStream()) {
				IOUtils.sendFully(out, text);
				try (InputStream in = connection.getInputStream()) {
					answer = IOUtils.readFully(in);
				}
			}
		} catch (IOException e) {
			throw EBExceiptionUtil.serviceException(e);
		}
		return parse(request, answer);
	}
}
