/*
 * Checks how Profile parses groups and key=value lines from a test ini file. It also checks that
 * ProfileWarehouse finds the file defining a group, and that FileUtils.getGroupName accepts only
 * text between brackets.
 */
package com.quatedex.adapter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Arrays;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void profileReadsGroupsAndKeyValueLines() throws Exception {
		Profile profile = new Profile("/test_profile.ini");
		assertEquals(Arrays.asList("g1", "g2"), profile.getGroupNameList());
		// The value b=c shows that a line is split at its first '=' only.
		assertEquals("b=c", profile.getValue("g1", "a"));
		assertEquals("v", profile.getValue("g1", "k"));
		// An empty value reads as the empty string, while a key absent from g1 reads as null; only
		// a missing group throws.
		assertEquals("", profile.getValue("g2", "empty"));
		assertEquals(2, profile.getGroupValue("g1").size());
		assertNull(profile.getValue("g1", "orphan"));
		try {
			profile.getValue("missing", "a");
			fail();
		} catch (InvokeServiceException e) {
			assertEquals("配置文件中没有该方案[missing]", e.getErrorMessage());
		}
	}

	@Test
	public void warehouseFindsTheFileOfAGroup() throws Exception {
		assertEquals("rbsp_setup.ini", ProfileWarehouse.getProfileByGroupName("QueryZZRK").getFilename());
		// The base group resolves to the same file as QueryZZRK.
		assertEquals("rbsp_setup.ini", ProfileWarehouse.getProfileByGroupName("base").getFilename());
		try {
			ProfileWarehouse.getProfileByGroupName("NoSuchGroup");
			fail();
		} catch (InvokeServiceException e) {
			assertEquals("NoSuchGroup没有在任何配置文件中出现。", e.getErrorMessage());
		}
	}

	@Test
	public void groupNameNeedsTextBetweenBrackets() {
		// Blanks around the brackets are trimmed. Empty brackets, reversed brackets and key=value
		// lines all give null.
		assertEquals("默认", FileUtils.getGroupName(" [默认] "));
		assertNull(FileUtils.getGroupName(" []"));
		assertNull(FileUtils.getGroupName("]x["));
		assertNull(FileUtils.getGroupName("a=b"));
	}
}
