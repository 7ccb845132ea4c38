/*
 * Loads every configuration file named in the rbsp_setup_filename listing into a process-wide map
 * from file name to Profile, built once when the class initialises. While loading, it collects all
 * group names and reports any name that appears in more than one file, except check, base and
 * SpecialReceiverId. Missing or unreadable files are reported and skipped. getProfileByGroupName
 * then finds the loaded profile that declares a given group.
 */
package com.quatedex.adapter.utils;

import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileWarehouse {

	private static Map profileMap;

	private static List allGroupNameList;

	private static ProfileWarehouse profileWarehouseInstance;

	static {
		profileMap = new HashMap();
		allGroupNameList = new ArrayList();
		// The map and list must be created before this line, because the private constructor fills
		// them.
		profileWarehouseInstance = new ProfileWarehouse();
	}//static

	private ProfileWarehouse()
	{
		FileUtils fileUtils = new FileUtils();
		List rbspSetupFileName = null;
		try{
			rbspSetupFileName = fileUtils.getRbspSetupFileName();
		}catch(IOException e){
			e.printStackTrace();
		}catch(Exception ex){
			System.out.println("获得文件名称发生非预期的错误。");
		}//try
		// Null here means the listing call threw. A missing listing resource gives an empty list
		// and skips this default.
		if (rbspSetupFileName == null) {
			System.out.println("ProfileWarehouse初始化的时候没有获得任何文件配置文件。");
			System.out.println("rbspSetupFileName添加默认文件名称：rbsp_setup.ini。");
			rbspSetupFileName = new ArrayList();
			rbspSetupFileName.add("rbsp_setup.ini");
		}//if rbspSetupFileName
		for(int i = 0; i < rbspSetupFileName.size(); i++){
			String fileName = (String)rbspSetupFileName.get(i);
			if(!(fileUtils.isFileExist(fileName))){
				System.out.println("初始化ProfileWarehouse错误提示："+fileName+"配置文件不存在！");
				continue;
			}//if
			try{
				Profile profile = new Profile(fileName);
				profileMap.put(fileName, profile);
				// Duplicates are reported but still kept. For example, A declares [base, x] and B
				// declares [base, x, y], so loading B reports [x].
				List existGroupName=FileUtils.compareList(allGroupNameList,
						profile.getGroupNameList());
				if(existGroupName.size()>0){
					System.out.println("初始化ProfileWarehouse错误提示："+existGroupName+"在多个配置文件中出现！");
				}//if
				allGroupNameList.addAll(profile.getGroupNameList());
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}//try
		}//for
		if(profileMap.isEmpty()){
			System.out.println("ProfileWarehouse持有的profile为空，很可能是加载配置文件存在问题。");
		}//if profileMap
	}//ProfileWarehouse

	public static Map getProfileMap()
	{
		return profileMap;
	}//getProfileMap
	
	public static ProfileWarehouse getProfileWarehouseInstance()
	{
		return profileWarehouseInstance;
	}//getProfileWarehouseInstance

	/**
	 * 根据组名来定位profile
	 * @param groupName 组名
	 * @return profile
	 */
	public static Profile getProfileByGroupName(String groupName) throws InvokeServiceException{	
		Set set = profileMap.entrySet();
	    Iterator iterator = set.iterator();
	    Map.Entry entry;
	    Profile profile=null;
	    List groupNameList;
	    // HashMap order is unspecified, so if a group appears in several profiles, which one is
	    // returned is not defined. An unknown group throws PCI_ERROR_OTHER.
	    while(iterator.hasNext()){
	    	entry=(Map.Entry)iterator.next();
	    	profile=(Profile)entry.getValue();
	    	groupNameList=profile.getGroupNameList();
	    	if(!(groupNameList.contains(groupName))) continue;
	    	return profile;
	    }//while
	    String errorMsg=groupName+"没有在任何配置文件中出现。";
	    System.out.println(errorMsg);
	    throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER,errorMsg);
	}//getProfileByGroupName
}//ProfileWarehouse
