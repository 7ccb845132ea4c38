package com.quatedex.adapter.service;

import com.quatedex.pci.exception.InvokeServiceException;

import org.dom4j.Element;

/**
 * 信息布控业务（发送、继续、撤控）的发送类
 */
public class TrackingAdapterSend extends AbstractAdapterSend {

	/**
	 * 发送布控请求
	 * 
	 * @param group
	 *            配置文件中的组名
	 * @param verifiedCode
	 *            核验码
	 * @param bkInfoSet
	 *            String二维数组，待布控信息集
	 * @param userCardId
	 *            用户身份证号
	 * @param userName
	 *            用户姓名
	 * @param userDept
	 *            用户单位代码
	 * @return String 提供接口方返回的信息，超时返回空串
	 * @throws InvokeServiceException
	 */
	public String infoTracking(String group, String verifiedCode,
			String[][] bkInfoSet, String userCardId, String userName,
			String userDept) throws InvokeServiceException {
		Element items = createItems(group, "Tracking", bkInfoSet, userCardId,
				userName, userDept);
		addString(items, "VerifiedCode", verifiedCode);
		addDataSet(items, "BkInfoSet", bkInfoSet);
		return send(items);
	}

	protected void verify(String filename) throws InvokeServiceException {
		verifyGroup(filename, new String[] { PROFILE_RECEIVERID,
				PROFILE_DATAOBJECTCODE, PROFILE_FIELDS });
	}
}
