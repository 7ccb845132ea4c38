/*
 * Sends a query with a Chinese condition through RBSPAdapter to the local listener, and checks
 * that the reply keeps the characters and the QGRK item unchanged.
 */
package com.quatedex.adapter;

import static org.junit.Assert.assertTrue;

import com.quatedex.adapter.utils.Profile;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RbspListener;

public class RBSPAdapterTest {

	@BeforeClass
	public static void startListener() throws Exception {
		RbspListener.start(Integer.parseInt(new Profile("rbsp_setup.ini").getValue("base", "port")));
	}

	@Test
	public void chineseConditionComesBackIntact() throws Exception {
		String reply = new RBSPAdapter().QueryQGRK("xm='王五'");
		assertTrue(reply, reply.contains("<Data>xm='王五'</Data>") && reply.contains("<Data>QGRK</Data>"));
	}
}
