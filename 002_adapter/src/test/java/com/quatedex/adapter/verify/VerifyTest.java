/*
 * Checks the messages of the card id, department and data-set verifiers. It also checks that
 * VerifyStack runs its verifiers in order and stops at the first one that throws, and that a
 * verifier switched off with setNeedVerify(false) does not throw.
 */
package com.quatedex.adapter.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quatedex.pci.exception.InvokeServiceException;

import org.junit.Test;

public class VerifyTest {

	/**
	 * Gives null when verify passes, otherwise the exception message.
	 */
	private static String failure(IVerify verify) {
		try {
			verify.verify();
			return null;
		} catch (InvokeServiceException e) {
			return e.getErrorMessage();
		}
	}

	@Test
	public void cardIdAndDeptRules() {
		// Eighteen characters ending in X pass, nineteen fail the length rule, and an empty id
		// fails the character rule.
		assertNull(failure(new CardIdVerify("35020319900101001X")));
		assertEquals("身份证长度不能大于18位", failure(new CardIdVerify("3502031990010100123")));
		assertEquals("身份证需要数字和英文字母", failure(new CardIdVerify("")));
		assertEquals("单位需要数字", failure(new UserDeptVerify("")));
	}

	@Test
	public void dataSetRules() {
		String[][] set = { { "PK1", "1" }, { "PK2" } };
		// Two configured fields are accepted even though the second row has only one cell, while
		// one field is a mismatch.
		assertNull(failure(new DataSetVerify(set, "PKEY,SFZH")));
		assertEquals("数据/信息集配置字段不能为空", failure(new DataSetVerify(set, " ")));
		assertEquals("数据/信息集不能为空", failure(new DataSetVerify(new String[0][0], "PKEY")));
		// An array whose cells are all null counts as empty, like an array with no rows.
		assertEquals("数据/信息集不能为空", failure(new DataSetVerify(new String[1][2], "PKEY,SFZH")));
		assertEquals("数据/信息集与配置字段不匹配", failure(new DataSetVerify(set, "PKEY")));
	}

	@Test
	public void stackStopsAtFirstFailureAndSkipsDisabled() throws Exception {
		// The count lives in an array so that the anonymous verifier can increment it.
		final int[] calls = { 0 };
		AbstractVerify counting = new AbstractVerify() {
			protected void process() {
				calls[0]++;
			}
		};
		VerifyStack stack = new VerifyStack();
		stack.addVerifier(counting);
		stack.addVerifier(new UserDeptVerify("x"));
		stack.addVerifier(counting);
		assertEquals("单位需要数字", failure(stack));
		// The stack runs counting, the failing department check, then counting again, so a count
		// of 1 shows it stopped at the failure.
		assertEquals(1, calls[0]);

		UserDeptVerify off = new UserDeptVerify("x");
		off.setNeedVerify(false);
		// The department x would fail, so this passes only if a disabled verifier skips its check.
		off.verify();
	}
}
