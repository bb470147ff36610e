/*
 * Queries an account's balance under business code LB00001. pack builds an XML request holding the
 * account number, signs the exact serialized string and stores the signature as the running
 * parameter "sign". configFactory then targets /linkbank/LB00001.do and copies that parameter into
 * the "signature" HTTP header, so the header only carries the current signature if pack has run
 * first. parse reads the reply's linkRespList into a single BalanceInfo, or returns an empty list
 * when that element is absent.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.balance;

import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Packer;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Signature;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 邯郸银行直联余额查询BalanceImpl
 */
public class BalanceImpl extends AbstractBalanceImpl implements IBalance {
	/**
	 * 创建连接后的设置工作
	 *
	 * @param connectionFactory 连接工厂
	 */
	@Override
	public void configFactory(ConnectionFactory connectionFactory) {
		connectionFactory.setUri("/linkbank/" + getBizCode() + ".do");
		// Reads back the value that pack stored under "sign"; if this runs before pack, the header
		// gets whatever value "sign" held at that moment.
		connectionFactory.setHttpHeader("signature", RequestContextUtils.getRunningParam("sign"));
	}


	@Override
	public String getDeveloper() {
		return null;
	}

	@Override
	public String getBizCode() {
		return "LB00001";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("银企直联账户余额查询","BalanceImpl_0","ebg-aqap-banks-hdb-dcn");
	}

	@Override
	public String pack(BankBalanceRequest data) {
		Element root = Packer.packCommHeader();
		Element body = JDomUtils.addChild(root,"body");
		Element linkReqList = JDomUtils.addChild(body,"linkReqList");
		JDomUtils.addChild(linkReqList, "accNo", data.getAcnt().getAccNo());

		// The very string that is signed is the one returned for sending, so it must not be
		// reformatted afterwards or it would no longer match the signature.
		String xmlString = JDomUtils.root2StringNoIndentLineNoSeparator(root,RequestContextUtils.getCharset());
		String sign = Signature.getInstance().sign(xmlString,getBizCode());
		RequestContextUtils.setRunningParam("sign",sign);
		return xmlString;
	}

	@Override
	public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String response) {
		Element rootReturn = JDomUtils.string2Root(response,RequestContextUtils.getCharset());
		List<BalanceInfo> infoList = Lists.newArrayList();
		BalanceInfo balanceInfo = new BalanceInfo();

		Element body = rootReturn.getChild("body");
		Element linkRespList = body.getChild("linkRespList");
		// A reply without linkRespList yields an empty balance list rather than an error.
		if(linkRespList == null) {
			return new EBBankBalanceResponse(infoList);
		}
		String returnCode = linkRespList.getChildTextTrim("errorCode");
		String returnMsg = linkRespList.getChildTextTrim("errorMsg");

		// Only errorCode "0" counts as success; any other value, including a missing code, throws
		// a service exception carrying the bank's code and message.
		if(!"0".equals(returnCode)){
			throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(returnCode,returnMsg));
		}

		//账号
		String accNo = linkRespList.getChildTextTrim("accNo");
		//币种
		String cur = linkRespList.getChildTextTrim("currency");
		//当前余额
		String bal = linkRespList.getChildTextTrim("balance");
		// 可用余额
		String availBalance = linkRespList.getChildTextTrim("availBal");

		// The returned accNo is matched against the requested accounts, and the balance time is
		// the local current time because no time is read from the reply.
		setBankAcnt(balanceInfo,bankBalanceRequest.getBankAcntList(),accNo);
		setBankCurrency(balanceInfo,bankBalanceRequest.getBankCurrency(),cur);
		setBalanceDateTime(balanceInfo,LocalDateTime.now());
		setCurrentBalance(balanceInfo,bal);
		setAvailableBalance(balanceInfo, availBalance);
		infoList.add(balanceInfo);
		return new EBBankBalanceResponse(infoList);
	}
}
