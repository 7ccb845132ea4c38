/*
 * Checks that the unit code is made only of decimal digits, throwing PCI_ERROR_PARAMETER
 * otherwise.
 */
package com.quatedex.adapter.verify;

import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单位校验
 */
public class UserDeptVerify extends AbstractVerify {
    
    // 单位代码
    private String _userDept;
    
    /**
     * 构造单位代码检验器
     * @param userDept 单位代码
     */
    public UserDeptVerify(String userDept) {
        this._userDept = userDept;
    }
    
    protected void process() throws InvokeServiceException {
        // Needs at least one digit and nothing else. "0123" passes; "" and "12-3" fail. A null
        // code throws NullPointerException in matcher.
        Pattern regex = Pattern.compile("[0-9]+");
        Matcher regexMatcher = regex.matcher(_userDept);
        if (!regexMatcher.matches()) {
            throw new InvokeServiceException
                (MessageType.PCI_ERROR_PARAMETER, "单位需要数字");            
        }
    }
}
