/*
 * Contract for one validation step that signals failure by throwing.
 */
package com.quatedex.adapter.verify;

import com.quatedex.pci.exception.InvokeServiceException;

/**
 * 参数验证接口
 */
public interface IVerify {
    void verify() throws InvokeServiceException;
}
