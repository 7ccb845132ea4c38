/*
 * Manual driver for Profile: main prints the time and then the base group's ip value read from
 * rbsp_setup.ini.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.utils.Profile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 测试Profile
 */
public class TestProfile {

	public static void main(String[] args) {
		System.out.println(new Date());
		test_base();
	}
	
	private static void test_base() {
		System.out.println("--取得base组下的ip信息--");
		try {
			Profile profile = new Profile("rbsp_setup.ini");
			System.out.println(profile.getValue("base", "ip"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Not called from main; prints each key of the SpecialReceiverId group in the iteration order
	 * of the returned map.
	 */
	private static void test_SpecialReceiverId() {
		try {
			Profile profile = new Profile("rbsp_setup.ini");
			Map groupValue = profile.getGroupValue("SpecialReceiverId");
			Set key = groupValue.keySet();
			for(Iterator iterator = key.iterator() ; iterator.hasNext();) {
				String keyStr = (String)iterator.next();
				System.out.println(keyStr);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	



}
