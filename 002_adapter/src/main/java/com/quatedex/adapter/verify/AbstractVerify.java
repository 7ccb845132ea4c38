/*
 * Base for verifiers that can be turned off: verify() runs the subclass's process() only while the
 * need-verify flag is true, which is its default.
 */
package com.quatedex.adapter.verify;

import com.quatedex.pci.exception.InvokeServiceException;

/**
 * 校验基类
 */
public abstract class AbstractVerify implements IVerify {

	// 是否需要校验
	private boolean _ifNeedVerify = true;

	public void setNeedVerify(boolean ifNeedVerify) {
		this._ifNeedVerify = ifNeedVerify;
	}

	public void verify() throws InvokeServiceException {
		if (this._ifNeedVerify) {
			// 做具体校验
			process();
		}
	}

	/**
	 * 由具体子类实现校验流程，校验不通过应该放出一个异常：InvokeServiceException
	 * @throws InvokeServiceException
	 */
	protected abstract void process() throws InvokeServiceException;
}
