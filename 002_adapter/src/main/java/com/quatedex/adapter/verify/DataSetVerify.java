/*
 * Checks a two-dimensional data set against a comma-separated field list. The list must be
 * non-blank, and the set must have a row whose first cell is not null. That row's width must equal
 * the field count.
 */
package com.quatedex.adapter.verify;

import com.quatedex.commons.util.StringUtils;
import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

/**
 * 数据集校验
 */
public class DataSetVerify extends AbstractVerify {

	// 数据集
	private String[][] _dataSet;

	// 配置字段
	private String _fields;

	public DataSetVerify(String[][] dataSet, String fields) {
		this._dataSet = dataSet;
		this._fields = fields;
	}

	protected void process() throws InvokeServiceException {
		if (StringUtils.isNullBlank(_fields)) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_PARAMETER, "数据/信息集配置字段不能为空");
		}
		// The field count is however many parts splitString returns for the configured string.
		String[] aryField = StringUtils.splitString(_fields, ",");

		if (_dataSet.length < 1) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_PARAMETER, "数据/信息集不能为空");
		}

		if (_dataSet[0][0] == null) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_PARAMETER, "数据/信息集不能为空");
		}

		// Only the first row's width is compared; later rows are not checked.
		if (_dataSet[0].length != aryField.length) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_PARAMETER, "数据/信息集与配置字段不匹配");
		}
	}

}
