/*
 * Loads a grouped key-value text resource from the classpath into this map, keyed by group name,
 * with each group's entries in an inner map and the group order kept in a list. The constructor
 * reads line by line, skipping blank lines and those starting with # or ;. A line that FileUtils
 * reads as a group header starts a new inner map, and later entry lines fill it.
 */
package com.quatedex.adapter.utils;

import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile extends HashMap {

	private String filename = null;

	public String getFilename() {
		return filename;
	}

	private List<String> groupNameList = new ArrayList<String>();

	public List<String> getGroupNameList() {
		return groupNameList;
	}

	public Profile(String filename) throws FileNotFoundException, IOException {
		this.filename = filename;
		// A leading slash is stripped because ClassLoader resource names are relative, and a
		// missing resource returns null here.
		InputStream inputstream = this.getClass().getClassLoader().getResourceAsStream(filename.startsWith("/") ? filename.substring(1) : filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputstream));
		String line = null;
		Map groupValue = null;
		while (true) {
			line = br.readLine();
			if (line == null)
				break;
			line = line.trim();
			if (line.equals("") || line.startsWith("#") || line.startsWith(";"))
				continue;

			String groupName = FileUtils.getGroupName(line);
			if (groupName != null) {
				groupValue = new HashMap();
				// A repeated group name replaces the earlier map but is listed twice.
				put(groupName, groupValue);
				groupNameList.add(groupName);
			} else {
				TextRowEntity textRowEntity = FileUtils.getTextRowEntity(line);
				// Entries before the first header, and lines FileUtils cannot parse, are dropped.
				if (groupValue != null && (textRowEntity != null)) {
					groupValue.put(textRowEntity.getRowKey(), textRowEntity.getRowValue());
				}
			}

		}
		br.close();
		inputstream.close();
	}

	/**
	 * 根据方案组的名字得到里面所有的内容
	 * 
	 * @param groupName
	 *            方案组名称
	 * @return 方案组内容
	 */
	public Map getGroupValue(String groupName) {
		return (Map) get(groupName);
	}

	/**
	 * 根据方案名称和项名称获得值。
	 * 
	 * @param strGroup
	 * @param strItem
	 * @return 对应的值
	 * @throws InvokeServiceException
	 */
	public String getValue(String strGroup, String strItem) throws InvokeServiceException {
		Map map = (Map) get(strGroup);
		if (map == null) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER, "配置文件中没有该方案[" + strGroup + "]");
		} else {
			// Gives null when the group exists but lacks the item, since only a missing group
			// throws.
			return (String) map.get(strItem);
		}
	}

}
