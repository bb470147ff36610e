// Plain stand-in for the host platform.
package kd.ebg.egf.common.framework.communication.util;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class IOUtils {
	public static void sendFully(OutputStream out, String text) {
		try {
			out.write(text.getBytes(RequestContextUtils.getCharset()));
			out.flush();
		} catch (IOException e) {
			throw EBExceiptionUtil.serviceException(e);
		}
	}

	public static String readFully(InputStream in) {
		try {
			return new String(ByteStreams.toByteArray(in), RequestContextUtils.getCharset());
		} catch (IOException e) {
			throw EBExceiptionUtil.serviceException(e);
		}
	}
}
