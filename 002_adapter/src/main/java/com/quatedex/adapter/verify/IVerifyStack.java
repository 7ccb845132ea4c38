/*
 * Verifier that groups further verifiers and checks them as one.
 */
package com.quatedex.adapter.verify;

/**
 * 校验堆栈
 */
public interface IVerifyStack extends IVerify {
    
    void addVerifier(IVerify verify);
}
