package com.quatedex.adapter.service;

import com.quatedex.pci.exception.InvokeServiceException;

import org.dom4j.Element;

/**
 * 业务比对-新版数据比对的发送类
 */
public class MatchingAdapterSend extends AbstractAdapterSend {

	/** 请求中比对数据集的Item名称 */
	protected String ITEM_DATASET = "SourceDataSet";

	/**
	 * 发送数据比对请求
	 * 
	 * @param group
	 *            配置文件中的组名
	 * @param sourceDataSet
	 *            String二维数组，只含数据行
	 * @param userCardId
	 *            用户身份证号
	 * @param userName
	 *            用户姓名
	 * @param userDept
	 *            用户单位代码
	 * @return String 提供接口方返回的信息，超时返回空串
	 * @throws InvokeServiceException
	 */
	public String dataMatching(String group, String[][] sourceDataSet,
			String userCardId, String userName, String userDept)
			throws InvokeServiceException {
		Element items = createItems(group, "Matching", sourceDataSet, userCardId,
				userName, userDept);
		addDataSet(items, ITEM_DATASET, sourceDataSet);
		return send(items);
	}

	protected void verify(String filename) throws InvokeServiceException {
		verifyGroup(filename, new String[] { PROFILE_RECEIVERID,
				PROFILE_DATAOBJECTCODE, PROFILE_FIELDS });
	}
}
