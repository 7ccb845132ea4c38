package com.quatedex.adapter.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileUtils {
	
	public FileUtils()
	{
		
	}//FileUtils
	
	/**
     * 获取Rbsp配置文件名
     * @return
     */
    public List getRbspSetupFileName() throws IOException,Exception
    {
    	List rbspSetupFileNameList=new ArrayList();
    	String fileName = "rbsp_setup_filename";
    	
    	// Reads the list from the classpath in the platform default charset. A missing resource
    	// yields an empty list, never null. Blank lines and '#' lines are skipped.
    	InputStream inputstream = this.getClass().getClassLoader()
    		.getResourceAsStream(fileName);
    	if(inputstream==null){
    		System.out.println("没有取得文件名对应的文件。");
    		return rbspSetupFileNameList;
    	}//if inputstream
    	BufferedReader br = new BufferedReader(
    			new InputStreamReader(inputstream));
    	String line=null;
    
    	while ((line = br.readLine()) != null)
		{
    	    line=line.trim();
			if(line.equals("")||line.startsWith("#")) continue;
			rbspSetupFileNameList.add(line);
		}//while
    	br.close();
    	return rbspSetupFileNameList;
    }//getRbspSetupFileName
    
    /**
     * 判断文件是否存在
     * @param fileName
     * @return
     */
    public boolean isFileExist(String fileName)
	{
    	// Checks the classpath, not the file system.
    	InputStream inputstream = this.getClass().getClassLoader()
    		.getResourceAsStream(fileName);
    	if(inputstream==null){
    		return false;
    	}//if inputstream
    	else{
    		try{
    			inputstream.close();
    		}catch(IOException e){
    		}//try
    		return true;
    	}//else
	}//isFileExist
    
    
    
    /**
     * 取得组名
     * <br>例：
     * <br>[默认]
     * 
     * @param line
     * @return
     */
    public static String getGroupName(String line)
    {
        if(line == null) return null;
        int start = line.indexOf('[');
        int end = line.indexOf(']');
        // Uses the first '[' and the first ']'. "[默认]" gives "默认", while "[]" or "]x[" gives null.
        return (start >= 0 && end > start + 1) ? line
                .substring(start + 1, end).trim() : null;
    }//getGroupName
    
    /**
     * 取得属性
     * <br>例：
     * <br>mid=   
     * 
     * @param line
     * @return
     */
    public static TextRowEntity getTextRowEntity(String line)
    {
        line = line.trim();
        int index = line.indexOf('=');
        
        // Splits at the first '=': "mid=" gives ("mid", "") and "a=b=c" gives ("a", "b=c"). A line
        // with no key or no '=' gives null.
        if(index <= 0) return null;
        return new TextRowEntity(line.substring(0, index).trim(),
                line.substring(index + 1).trim());
    }//getTextRowEntity
    
    /**
     * 两个List的交集
     * @param oldList
     * @param newList
     * @return
     */
    public static List compareList(List oldList, List newList)
    {
        // Removes the shared names from a copy of newList, so the caller's list keeps them. Then it
        // returns the names also found in oldList, in newList order.
        List returnListTemp = new ArrayList();
       
        // 这些组名允许在多个配置文件中出现，不参与比较
        newList = new ArrayList(newList);
        newList.remove("check");
        newList.remove("base");
        newList.remove("SpecialReceiverId");
        
        Iterator newListIterator=newList.iterator();
        while(newListIterator.hasNext())
        {
        	String newGroupName=(String)newListIterator.next();
        	if(oldList.contains(newGroupName))
        	{
        		returnListTemp.add(newGroupName);
        	}//if oldList.contains(newGroupName)
        }//while newListIterator.hasNext()
        
        return returnListTemp;
    }//compareList
}//FileUtils
