/*
 * Composite verifier that runs each added verifier in turn.
 */
package com.quatedex.adapter.verify;

import com.quatedex.pci.exception.InvokeServiceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验堆栈
 */
public class VerifyStack implements IVerifyStack {
    
    // 校验器
    private List verifiers = new ArrayList();
    
    public void verify() throws InvokeServiceException {
        int len = this.verifiers.size();
        // Runs in insertion order, and the first exception stops the rest. An empty stack passes.
        for (int i = 0; i < len; i++) {
            IVerify verify = (IVerify) verifiers.get(i);
            verify.verify();
        }
    }

    public void addVerifier(IVerify verify) {
        this.verifiers.add(verify);
    }
}
