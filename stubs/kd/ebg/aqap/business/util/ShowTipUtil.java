// Plain stand-in for the host platform.
package kd.ebg.aqap.business.util;

import kd.bos.dataentity.resource.ResManager;

public class ShowTipUtil {
	public static String getResponseErrorTips(String code, String msg) {
		return String.format(ResManager.loadKDString("银行返回错误，错误码：%1$s，错误信息：%2$s", "ShowTipUtil_0", "ebg-aqap-business"), code, msg);
	}

	public static String getSubBizTypeCheckMsg(String subBizType) {
		return String.format(ResManager.loadKDString("不支持的子业务类型：%s", "ShowTipUtil_1", "ebg-aqap-business"), subBizType);
	}
}
