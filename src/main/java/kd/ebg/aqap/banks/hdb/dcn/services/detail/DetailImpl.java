/*
 * Fetches transaction details for an account over a date range under business code LB00002, using
 * the same sign-and-send flow as the balance query. pack signs the XML request and stores the
 * signature, and configFactory puts it into the header. parse checks errorCode, then turns each
 * iAccDetailQuery row into a DetailInfo, taking the direction from transFlag and attaching the raw
 * row as structured JSON.
 */
package kd.ebg.aqap.banks.hdb.dcn.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Packer;
import kd.ebg.aqap.banks.hdb.dcn.services.utils.Signature;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.collect.CollectionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 邯郸银行直联交易明细查询DetailImpl
 */
public class DetailImpl extends AbstractDetailImpl implements IHisDetail, IDetail {
	/**
	 * The signature is read from the running parameter "sign" that pack sets, so this relies on
	 * pack having already run for the current request.
	 */
	@Override
	public void configFactory(ConnectionFactory connectionFactory) {
		connectionFactory.setUri("/linkbank/" + getBizCode() + ".do");
		connectionFactory.setHttpHeader("signature",RequestContextUtils.getRunningParam("sign"));
	}

	@Override
	public String getDeveloper() {
		return null;
	}

	@Override
	public String getBizCode() {
		return "LB00002";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("银企直联交易明细查询","DetailImpl_1","ebg-aqap-banks-hdb-dcn");
	}


	@Override
	public String pack(BankDetailRequest bankDetailRequest) {
		Element root = Packer.packCommHeader();
		Element body = JDomUtils.addChild(root,"body");
		Element linkReqList = JDomUtils.addChild(body,"linkReqList");
		JDomUtils.addChild(linkReqList,"accNo",bankDetailRequest.getAcnt().getAccNo());
		// Both ends of the range are sent as eight-digit yyyyMMdd strings.
		JDomUtils.addChild(linkReqList,"beginDate",bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
		JDomUtils.addChild(linkReqList,"endDate",bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

		String xmlString = JDomUtils.root2StringNoIndentLineNoSeparator(root,RequestContextUtils.getCharset());
		String sign = Signature.getInstance().sign(xmlString,getBizCode());
		RequestContextUtils.setRunningParam("sign",sign);
		return xmlString;
	}



	@Override
	public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
		Element rootReturn = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());

		Element body = rootReturn.getChild("body");
		Element linkRespList = body.getChild("linkRespList");
		String errorCode = linkRespList.getChildTextTrim("errorCode");
		String errorMsg = linkRespList.getChildTextTrim("errorMsg");

		// Any errorCode other than "0" aborts the whole query with the bank's code and message.
		if(!"0".equals(errorCode)){
			throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(errorCode,errorMsg));
		}

		List<DetailInfo> lists = new ArrayList<>(16);

		List<Element> rowList = linkRespList.getChildren("iAccDetailQuery");
		// A single empty iAccDetailQuery element is treated as no transactions. Otherwise it would
		// reach the loop with a null transFlag and throw.
		if (CollectionUtil.isEmpty(rowList)) {
			return new EBBankDetailResponse(lists);
		} else if (rowList.size() == 1) {
			Element ele = rowList.get(0);
			if (CollectionUtil.isEmpty(ele.getContent())) {
				return new EBBankDetailResponse(lists);
			}
		}
		for(int i = 0; i < rowList.size(); i++){
			Element rows = rowList.get(i);

			//交易日期
			String transDate = rows.getChildTextTrim("transDate");
			//交易时间
			String transTime = rows.getChildTextTrim("transTime");
			//币种
			String cur = rows.getChildTextTrim("currency");
			//借贷标识
			String cd_flag = rows.getChildTextTrim("transFlag");
			//交易金额
			String tran_amount = rows.getChildTextTrim("amount");
			//账户余额
			String balance = rows.getChildTextTrim("balance");

			//对方账号
			String oppAcctNo = rows.getChildTextTrim("partnerAccNo");
			//对方户名
			String oppAccName = rows.getChildTextTrim("partnerAccName");
			//对方开户行
			String partnerBankName = rows.getChildTextTrim("partnerBankName");
			//摘要
			String use = rows.getChildTextTrim("use");
			// 流水号
			String transFlowNo = rows.getChildTextTrim("transFlowNo");

			DetailInfo detailInfo = new DetailInfo();
			detailInfo.setAccName(bankDetailRequest.getAcnt().getAccName());
			detailInfo.setAccNo(bankDetailRequest.getAcnt().getAccNo());
			detailInfo.setOppAccName(oppAccName);
			detailInfo.setOppAccNo(oppAcctNo);
			detailInfo.setOppBankName(partnerBankName);
			detailInfo.setCurrency(cur);
			// The date is only set when transDate is present. transTime is appended to it, so it
			// must be six HHmmss digits; for example, "093015" parses as 09:30:15. A missing
			// transTime becomes "000000", which is midnight.
			if(!StringUtils.isEmpty(transDate)){
				detailInfo.setTransDate(LocalDate.parse(transDate,DateTimeFormatter.ofPattern("yyyyMMdd")));
				if(StringUtils.isEmpty(transTime)){
					detailInfo.setTransTime(LocalDateTime.parse(transDate+"000000",DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
				}else {
					detailInfo.setTransTime(LocalDateTime.parse(transDate+transTime,DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
				}

			}
			// transFlag "1" books the amount as a credit and "0" books it as a debit, with the
			// other side set to 0.00 in both cases. Only debit rows record transFlowNo as the
			// payment detail sequence ID. Any other value, including a missing flag, throws, and
			// the rows already parsed are discarded.
			if("1".equals(cd_flag)){
				detailInfo.setCreditAmount(new BigDecimal(tran_amount));
				detailInfo.setDebitAmount(new BigDecimal("0.00"));
			}else if("0".equals(cd_flag)){
				detailInfo.setCreditAmount(new BigDecimal("0.00"));
				detailInfo.setDebitAmount(new BigDecimal(tran_amount));
				detailInfo.setPayBankDetailSeqID(transFlowNo);
			}else{//借贷方向
				throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回的借贷方向<transFlag>为%s,无法确定交易的借贷方向","DetailImpl_0","ebg-aqap-banks-hdb-dcn"),cd_flag));
			}

			// The balance is optional, and an empty value leaves it unset instead of zero.
			if(!StringUtils.isEmpty(balance)){
				detailInfo.setBalance(new BigDecimal(balance));
			}

			detailInfo.setExplanation(use);
			// The whole raw row is kept as structured JSON alongside the mapped fields.
			String json = MatchRule.getInstance().getDetailJsonWithStructuredData(rows);
			detailInfo.setJsonMap(json);
			lists.add(detailInfo);
		}
		return new EBBankDetailResponse(lists);
	}
}
