/*
 * Manual driver for ProfileWarehouse: main prints each file-name key of the profile map, then
 * looks up which profile holds the QueryZZRK group and prints its file name.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.utils.Profile;
import com.quatedex.adapter.utils.ProfileWarehouse;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 测试ProfileWarehouse
 *
 */
public class TestProfileWarehouse {

	public static void main(String[] args) {
		test_ProfileWarehouse();
		// A failed group lookup surfaces as InvokeServiceException and is printed here, after the
		// map listing has already run.
		try {
			test_getProfileByGroupName();
		} catch (InvokeServiceException e) {
			e.printStackTrace();
		}
	}
	
	public static void test_ProfileWarehouse() {
		System.out.println("---TestProfileWarehouse---");
		// The returned instance is not kept; only the static getProfileMap is read afterwards.
		ProfileWarehouse.getProfileWarehouseInstance();
		Map profileMap = ProfileWarehouse.getProfileMap();
		Set set = profileMap.entrySet();
		for(Iterator iterator = set.iterator() ; iterator.hasNext() ; ) {
			Map.Entry entry = (Map.Entry)iterator.next();
			System.out.println(entry.getKey());
		}
	}
	
	public static void test_getProfileByGroupName() throws InvokeServiceException {
		System.out.println("--test_getProfileByGroupName--");
		ProfileWarehouse.getProfileWarehouseInstance();
		String groupName = "QueryZZRK";
		Profile profile = ProfileWarehouse.getProfileByGroupName(groupName);
		System.out.println(new StringBuffer().append(groupName).append("在这个配置文件中：").append(profile.getFilename()).toString());
	}

}
