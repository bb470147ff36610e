// Plain stand-in for the host platform.
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.LineSeparator;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
	public static Element addChild(Element parent, String name) {
		Element child = new Element(name);
		parent.addContent(child);
		return child;
	}

	public static Element addChild(Element parent, String name, String text) {
		Element child = addChild(parent, name);
		return text == null ? child : child.setText(text);
	}

	public static Element string2Root(String text, String charset) {
		try {
			return new SAXBuilder().build(new ByteArrayInputStream(text.getBytes(charset))).getRootElement();
		} catch (JDOMException | IOException e) {
			throw EBExceiptionUtil.serviceException(e);
		}
	}

	public static String root2StringNoIndentLineNoSeparator(Element root, String charset) {
		Format format = Format.getRawFormat().setEncoding(charset).setLineSeparator(LineSeparator.NONE);
		return new XMLOutputter(format).outputString(root);
	}

	public static Element getChildElement(Element parent, String name) {
		return parent == null ? null : parent.getChild(name);
	}

	public static String getChildText(Element parent, String name) {
		return parent == null ? null : parent.getChildText(name);
	}
}
