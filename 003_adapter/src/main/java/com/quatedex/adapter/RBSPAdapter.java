package com.quatedex.adapter;

/**
 * Each query uses a new AdapterSend; the name passed in selects the rbsp_setup.ini section for
 * that query.
 */
public class RBSPAdapter {
	/**
	 * 使用QueryQGRK配置发送查询
	 * 
	 * @param contion
	 *            查询参数组成的XML信息
	 * @return 返回XML字符串
	 */
	public String QueryQGRK(String contion) throws Exception {
		AdapterSend adpter=new AdapterSend();
		String strReturns=adpter.sendQuery("QueryQGRK", contion);
		return strReturns;
	}
	/**
	 * 使用QueryQGZT配置发送查询
	 * 
	 * @param contion
	 *            查询参数组成的XML信息
	 * @return 返回XML字符串
	 */
	public String QueryQGZT(String contion) throws Exception {
		AdapterSend adpter=new AdapterSend();
		String strReturns=adpter.sendQuery("QueryQGZT", contion);
		return strReturns;
	}
	
	
}
