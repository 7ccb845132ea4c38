/*
 * Exercises the query, exchange, matching, old matching and tracking senders against the local
 * listener, which replies with the body of the request it kept, so each reply is checked for the
 * condition, user data and data-set cells that were sent. It then checks the error codes for bad
 * card ids, department codes, an unknown group and a group whose settings refuse the given set.
 * Finally it checks that baseVerify rejects a malformed senderid in the [base] group, and that
 * checkParameter rejects an empty value.
 */
package com.quatedex.adapter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatedex.adapter.utils.Profile;
import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RbspListener;

public class AdapterSendTest {

	/**
	 * An 18-digit card id, used by every call that is expected to succeed.
	 */
	private static final String CARD = "123456789123456789";

	@BeforeClass
	public static void startListener() throws Exception {
		RbspListener.start(Integer.parseInt(new Profile("rbsp_setup.ini").getValue("base", "port")));
	}

	@Test
	public void queryReplyHoldsConditionAndUser() throws Exception {
		String reply = new QueryAdapterSend().sendQuery("QueryZZRK", "xm='李四'", CARD, "测试", "350211");
		assertTrue(reply, reply.contains("<Data>xm='李四'</Data>"));
		assertTrue(reply, reply.contains("<Data>350211</Data>"));
		// ZZDZ is expected among the RequiredItems that sendQuery takes from the group's
		// comma-separated return list in the profile.
		assertTrue(reply, reply.contains("<Data>ZZDZ</Data>"));
	}

	@Test
	public void exchangeSendsXmlWithoutBomAndArrayRows() throws Exception {
		String xml = new ExchangeAdapterSend().infoExchange("ExchangeZZRK", "\uFEFF<InfoSet><V>张三</V></InfoSet>", CARD,
				"测试", "350211");
		assertTrue(xml, xml.contains("<Data>&lt;InfoSet&gt;&lt;V&gt;张三"));
		assertFalse(xml.contains("\uFEFF"));
		// The array overload adds each cell as its own Data element, so the third cell 三 appears
		// alone.
		String ary = new ExchangeAdapterSend().infoExchange("ExchangeZZRK", new String[][] { { "1", "2", "三" } }, CARD,
				"测试", "350211");
		assertTrue(ary, ary.contains("<Data>三</Data>"));
	}

	@Test
	public void matchingSendsEveryRow() throws Exception {
		String reply = new MatchingAdapterSend().dataMatching("MatchingZZRK", new String[][] { { "PK1", "1" },
				{ "PK2", "2" } }, CARD, "测试", "350211");
		// PK2 comes from the second row, so rows after the first are sent as well.
		assertTrue(reply, reply.contains("<Data>PK2</Data>"));
		reply = new OldMatchingAdapterSend().dataMatching("OldMatchingZZRK", new String[][] { { "PKEY", "SFZH" },
				{ "PK1", "1" } }, CARD, "测试", "350211");
		// For the old format row 0 holds field names, and both SFZH from row 0 and PK1 from row 1
		// must reach the reply.
		assertTrue(reply, reply.contains("<Data>SFZH</Data>") && reply.contains("<Data>PK1</Data>"));
	}

	@Test
	public void trackingSendsVerifiedCode() throws Exception {
		String reply = new TrackingAdapterSend().infoTracking("TrackingCancelRY", "20120605", new String[][] { { "S10" } },
				CARD, "测试", "350211");
		assertTrue(reply, reply.contains("<Data>20120605</Data>") && reply.contains("<Data>S10</Data>"));
	}

	/**
	 * Gives null when the tracking call succeeds, otherwise the exception's error code, so each
	 * bad input can be checked in one line.
	 */
	private static String errorCode(String group, String[][] set, String card, String dept) {
		try {
			new TrackingAdapterSend().infoTracking(group, "1", set, card, "测试", dept);
			return null;
		} catch (InvokeServiceException e) {
			return e.getErrorCode();
		}
	}

	@Test
	public void badInputIsRefusedBeforeSending() {
		String[][] one = { { "S10" } };
		// The department 35021a contains a letter, and the card id 1234-5678 contains hyphens.
		assertEquals(MessageType.PCI_ERROR_PARAMETER, errorCode("TrackingCancelRY", one, CARD, "35021a"));
		assertEquals(MessageType.PCI_ERROR_PARAMETER, errorCode("TrackingCancelRY", one, "1234-5678", "350211"));
		// The same one-cell set that passes for TrackingCancelRY is refused here, so the refusal
		// comes from this group's settings.
		assertEquals(MessageType.PCI_ERROR_PARAMETER, errorCode("TrackingContinueRY", one, CARD, "350211"));
		// A group found in no profile gives the other-error code, not the parameter code.
		assertEquals(MessageType.PCI_ERROR_OTHER, errorCode("NoSuchGroup", one, CARD, "350211"));
	}

	@Test
	public void baseSettingsMustBeWellFormed() throws Exception {
		QueryAdapterSend send = new QueryAdapterSend();
		// The profile field is set directly, and the first baseVerify must pass on the file as it
		// stands.
		send.profile = new Profile("rbsp_setup.ini");
		send.baseVerify();
		// The test relies on getGroupValue returning the profile's own map, so the put changes
		// what the second baseVerify reads.
		Map base = send.profile.getGroupValue("base");
		base.put("senderid", "C00-1085");
		try {
			send.baseVerify();
			fail();
		} catch (InvokeServiceException e) {
			assertEquals("配置文件rbsp_setup.ini中[base]参数[senderid]格式出错!", e.getErrorMessage());
		}
		try {
			// An empty value gives the configuration error message, which differs from the format
			// error above.
			send.checkParameter("base", "senderid", "");
			fail();
		} catch (InvokeServiceException e) {
			assertEquals("配置文件rbsp_setup.ini中参数[senderid]配置出错!", e.getErrorMessage());
		}
	}
}
