/*
 * Checks an ID card value: it must be one or more ASCII letters or digits and at most 18
 * characters, or PCI_ERROR_PARAMETER is thrown.
 */
package com.quatedex.adapter.verify;

import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证校验
 */
public class CardIdVerify extends AbstractVerify {

	// 设置身份证字段最大长度为18
	private static final int CARD_ID_LENGTH = 18;

	// 身份证号码
	private String _cardId;

	/**
	 * 构造身份证校验器
	 * 
	 * @param cardId
	 *            身份证号码
	 */
	public CardIdVerify(String cardId) {
		this._cardId = cardId;
	}

	protected void process() throws InvokeServiceException {
		// 检查身份证是否包含非数字英文的字符
		Pattern regex = Pattern.compile("[0-9A-Za-z]+");
		// matches() tests the whole string, so an empty value fails. "ABC123" passes. A null value
		// makes matcher throw NullPointerException.
		Matcher regexMatcher = regex.matcher(_cardId);
		if (!regexMatcher.matches()) {
			throw new InvokeServiceException(
					MessageType.PCI_ERROR_PARAMETER, "身份证需要数字和英文字母");
		}

		// Only the upper bound is enforced; shorter values pass.
		if (_cardId.length() > CARD_ID_LENGTH) {
			throw new InvokeServiceException(
					MessageType.PCI_ERROR_PARAMETER, "身份证长度不能大于18位");
		}
	}
}
