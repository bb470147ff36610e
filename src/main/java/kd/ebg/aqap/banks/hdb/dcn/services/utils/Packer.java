/*
 * Builds the shared "message" root with a "header" holding the customer number and operator number
 * from the bank parameters, plus the current time; callers append their own "body" to the returned
 * root.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.hdb.dcn.HDBDCNMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Packer {
    /**
     * <message>
     * 　<header>
     * 　　<cstNo></cstNo>企业客户号
     * 　　<eCIFID></eCIFID>操作员工号
     * 　　<transTime></transTime>交易时间
     * </header>
     * <body>
     * <linkReqList>...</linkReqList>
     * ……
     * </body>
     * </message>
     */
    public static Element packCommHeader() {

        Element root = new Element("message");
        Element head = JDomUtils.addChild(root, "header");
        JDomUtils.addChild(head, "cstNo",
                RequestContextUtils.getBankParameterValue(HDBDCNMetaDataImpl.CORP_NO));//企业客户号
        JDomUtils.addChild(head, "eCIFID",
                RequestContextUtils.getBankParameterValue(HDBDCNMetaDataImpl.OP_NO));//操作员工号
        // Server local time as 14 digits, year through second, with no separators.
        JDomUtils.addChild(head, "transTime",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        return root;
    }
}
