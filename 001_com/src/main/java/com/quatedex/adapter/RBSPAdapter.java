package com.quatedex.adapter;

/**
 * Each method passes its own name as the profile section, so the method name and the section in
 * rbsp_setup.ini must match exactly.
 */
public class RBSPAdapter {
    public RBSPAdapter() {
    }
    /*
     * function: QueryQGRK
     * param:   condition 查询条件
     * return：  查询结果
     */
    public String QueryQGRK(String condition) throws Exception{
        AdapterSend adapter=new AdapterSend();
        return adapter.sendQuery("QueryQGRK",condition);
    }
    /*
     * function: QueryQGZT
     * param:   condition 查询条件
     * return：  查询结果
     */
    public String QueryQGZT(String condition) throws Exception{
        AdapterSend adapter=new AdapterSend();
        return adapter.sendQuery("QueryQGZT",condition);
    }

    
    /*
     * function: QueryGZDX
     * param:   condition 查询条件
     * return：  查询结果
     */
    public String QueryGZDX(String condition) throws Exception{
        AdapterSend adapter=new AdapterSend();
        return adapter.sendQuery("QueryGZDX",condition);
    }

  

   /* 测试 */
    public static void main(String[] para) {
        try {
            System.out.println(new RBSPAdapter().QueryGZDX("xb='1'"));
        } catch (Exception exce) {
          exce.printStackTrace();
        }
    }

}
