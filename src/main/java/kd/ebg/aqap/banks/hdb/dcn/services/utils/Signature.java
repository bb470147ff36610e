/*
 * Gets a signature for an outgoing request by posting the serialized message to the bank's signing
 * endpoint and reading the signature from its XML reply. sign drives the flow: comm4Sign
 * configures the connection factory, and communicate opens the connection and registers it in
 * EBContext. send and recv look that connection up again to choose between the SSL proxy path and
 * plain stream I/O. The singleton accessor and sign are both synchronized, so signing calls on the
 * one shared instance run one at a time. In unit-test mode no connection is made and a canned
 * reply is parsed instead.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.LoggerConnection;
import kd.ebg.egf.common.framework.communication.SSLConnection;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Signature {

    private EBGLogger log = EBGLogger.getInstance().getLogger(Signature.class);

    private static Signature instance = null;

    private Signature() {
    }

    /**
     * Creates the instance lazily; synchronization keeps concurrent first calls from creating two.
     */
    public static synchronized Signature getInstance() {
        if (instance == null) {
            instance = new Signature();
        }
        return instance;
    }

    public synchronized String sign(String srcData, String transCode) {

        String signed = comm4Sign(srcData, transCode);

        LoggerConnection.writeLogger("response", ResManager.loadKDString("签名响应报文:%s",
                "Signature_0", "ebg-aqap-banks-hdb-dcn"), signed);

        // A null reply is rejected before parsing. A reply is accepted only when head/result
        // equals "0", ignoring case, and then the text of body/sign is returned, for example
        // "test" for the canned reply.
        if (null == signed) {
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("银行响应数据中的'签名'为空，请确认签名过程是否正常。", "Signature_1", "ebg-aqap-banks-hdb-dcn"));
        }

        Element root = JDomUtils.string2Root(signed, RequestContextUtils.getCharset());
        Element head = JDomUtils.getChildElement(root, "head");
        String result = JDomUtils.getChildText(head, "result");
        if (!"0".equalsIgnoreCase(result)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("签名失败。", "Signature_2", "ebg-aqap-banks-hdb-dcn"));
        }

        Element body = JDomUtils.getChildElement(root, "body");
        return JDomUtils.getChildText(body, "sign");
    }

    // Canned signing response returned in unit-test mode
    private String testSign = "<html>\n" +
            "    <head>\n" +
            "        <title>11</title>\n" +
            "        <result>0</result>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "        <sign>test</sign>\n" +
            "    </body>\n" +
            "</html>";

    private String comm4Sign(String rqstStr, String transCode) {

        try {
            ConnectionFactory factory = ConnectionFactory.getInstanceAutoInit();
            // This content type marks the request as a signing call, while the URI uses the same
            // business-code path as the payment itself.
            factory.setHttpHeader("Content-Type", "CFCA_SIGN/1.0");
            factory.setUri("/linkbank/" + transCode + ".do");
            EBContext context = EBContext.getContext();
            boolean unitTest = context.isUnitTest();
            // The factory is configured even in unit-test mode, but the canned reply is returned
            // before any connection is created.
            if (unitTest) {
                return testSign;
            }
            return communicate(factory, rqstStr);
        } catch (Exception e) {
            log.error("签名过程发生异常", e);
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    private String communicate(ConnectionFactory factory, String rqstStr) {
        try {
            IConnection conn = factory.createExchangeConnection();
            // The connection is opened before its streams are taken, and the full request is
            // written before the input stream is opened and read.
            openConnection(conn);
            try (OutputStream os = conn.getOutputStream()) {
                send(os, rqstStr, "1");
                try (InputStream is = conn.getInputStream()) {
                    return recv(is, "1");
                }
            }
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    public void openConnection(IConnection connection) {
        try {
            // Storing the connection in EBContext before opening it lets send and recv fetch it
            // again as an SSLConnection on the proxy path.
            EBContext.getContext().setConnection(connection);
            connection.openConnection();
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("打开连接异常：%s。", "Signature_3", "ebg-aqap-banks-hdb-dcn"), e.getMessage()), e);
        }
    }

    public boolean isSSLProxyConnection() {
        // A non-null proxy type means send and recv cast the context connection to SSLConnection
        // without a further check.
        return EBContext.getContext().getProxyType() != null;
    }

    public void send(OutputStream outputStream, String requestStr, String bizSeqId) {
        if (isSSLProxyConnection()) {
            SSLConnection connection = (SSLConnection) EBContext.getContext().getConnection();
            connection.sendMsg(outputStream, requestStr);
        } else {
            IOUtils.sendFully(outputStream, requestStr);
        }
    }

    public String recv(InputStream inputStream, String bizSeqId) {
        if (isSSLProxyConnection()) {
            try {
                SSLConnection connection = (SSLConnection) EBContext.getContext().getConnection();
                return connection.getResponse(inputStream);
            } catch (Exception e) {
                // An exception with no message gets a generic input-stream message, a service
                // exception keeps its error code, and any other exception is wrapped with its own
                // message.
                if (StringUtils.isEmpty(e.getMessage())) {
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取输入流异常。", "Signature_4", "ebg-aqap-banks-hdb-dcn"), e);
                }
                if (e instanceof EBServiceException) {
                    throw EBExceiptionUtil.serviceException(e.getMessage(), ((EBServiceException) e).getErrorCode(), e);
                }
                throw EBExceiptionUtil.serviceException(e.getMessage(), e);
            }
        } else {
            // Without a proxy, the whole stream is read as the reply text.
            return IOUtils.readFully(inputStream);
        }
    }

}
