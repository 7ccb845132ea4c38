/*
 * Runs the RbspTest command-line entry, RBSPAdapter and AdapterSend against a local listener, then
 * checks the XML that comes back or is printed. Failures of a missing group are checked through
 * the exception message.
 */
package com.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatedex.adapter.AdapterSend;
import com.quatedex.adapter.RBSPAdapter;
import com.quatedex.adapter.utils.Profile;
import com.quatedex.pci.exception.InvokeServiceException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RbspListener;

public class RbspTestTest {

	@BeforeClass
	public static void startListener() throws Exception {
		// The port comes from the [base] group of rbsp_setup.ini, the file the adapter code under
		// test reads too.
		RbspListener.start(Integer.parseInt(new Profile("rbsp_setup.ini").getValue("base", "port")));
	}

	@Test
	public void commandJoinsTheConditionAndPrintsTheReply() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is saved and restored in finally, so a failing main cannot leave later output
		// captured; autoflush sends every print into out.
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			// The group name comes first and the condition follows as separate words, which the
			// assertions expect back joined by single spaces.
			RbspTest.main(new String[] { "QueryQGZT", "xm='李四'", "and", "xb='1'" });
		} finally {
			System.setOut(console);
		}
		// the request is printed once as it is sent, then the reply
		String[] printed = out.toString("UTF-8").split("<Data>xm='李四' and xb='1'</Data>", -1);
		// Splitting with limit -1 keeps empty ends, so the count is 3 exactly when the condition
		// appears twice; the whole output is the failure message.
		assertEquals(out.toString("UTF-8"), 3, printed.length);
		// The text between the two copies is the reply, which must carry QGZT.
		assertTrue(printed[1].contains("<Data>QGZT</Data>"));
	}

	@Test
	public void adapterReplyHoldsTheSectionSettings() throws Exception {
		String reply = new RBSPAdapter().QueryGZDX("xb='1'");
		assertTrue(reply, reply.contains("<Data>xb='1'</Data>"));
		assertTrue(reply, reply.contains("<Data>GZDX</Data>") && reply.contains("<Data>GZLX</Data>"));
	}

	@Test
	public void missingSectionFails() throws Exception {
		try {
			// An unknown group must throw rather than send.
			new AdapterSend().sendQuery("QueryNone", "xb='1'");
			fail();
		} catch (InvokeServiceException e) {
			assertEquals("配置文件中没有该方案[QueryNone]", e.getErrorMessage());
		}
	}
}
