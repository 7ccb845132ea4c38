/*
 * 替身（stub）：代替厂商的 pci 库中的 InvokeServiceException，不是厂商的代码。
 */
package com.quatedex.pci.exception;

/**
 * 调用服务出错：带错误码（见 MessageType）与错误信息
 */
public class InvokeServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	public InvokeServiceException(String errorCode, String errorMessage) {
		super(errorMessage);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
