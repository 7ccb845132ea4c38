package com.quatedex.adapter;

/**
 * Each query uses a new AdapterSend; the name passed in selects the rbsp_setup.ini section for
 * that query.
 */
public class RBSPAdapter {
	/**
	 * 使用QueryQGRK配置发送查询
	 * 
	 * @param condition
	 *            查询参数组成的XML信息
	 * @return 返回XML字符串
	 */
	public String QueryQGRK(String condition) throws Exception {
		AdapterSend adapter=new AdapterSend();
		return adapter.sendQuery("QueryQGRK", condition);
	}
	/**
	 * 使用QueryQGZT配置发送查询
	 * 
	 * @param condition
	 *            查询参数组成的XML信息
	 * @return 返回XML字符串
	 */
	public String QueryQGZT(String condition) throws Exception {
		AdapterSend adapter=new AdapterSend();
		return adapter.sendQuery("QueryQGZT", condition);
	}
	
	
}
