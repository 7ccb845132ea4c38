/*
 * Manual driver for FileUtils: main runs only test3, which prints the time and the group name
 * FileUtils returns for the string " []". test and test2 are not called from main; they print the
 * names from getRbspSetupFileName and whether rbsp_setup.ini and rbsp_setup2.ini exist.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.utils.FileUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class TestFileUtils {

	public static void main(String[] args) throws Exception {
		test3();
	}
	
	public static void test() throws Exception {
		System.out.println(new StringBuffer().append("读取rbsp_setup_filename中的文件名称").append("@").append(new Date()).toString());
		FileUtils f = new FileUtils();
		List rbspSetupFileNameList = f.getRbspSetupFileName();
		System.out.println(rbspSetupFileNameList);
	}
	
	public static void test2() throws IOException {
		System.out.println(new Date());
		FileUtils f = new FileUtils();
		boolean b1 = f.isFileExist("rbsp_setup.ini");
		boolean b2 = f.isFileExist("rbsp_setup2.ini");
		System.out.println(new StringBuffer().append("rbsp_setup.ini存在：").append(b1).toString());
		System.out.println(new StringBuffer().append("rbsp_setup2.ini存在：").append(b2).toString());
	}
	
	public static void test3() throws IOException {
		System.out.println(new Date());
		// The input is a space followed by brackets with nothing inside them.
		String s = FileUtils.getGroupName(" []");
		System.out.println(s);
	}


}
