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
     * param:   contion 查询条件
     * return：  查询结果
     */
    public String QueryQGRK(String contion) throws Exception{
        AdapterSend adpter=new AdapterSend();
        String strReturns= adpter.sendQuery("QueryQGRK",contion);
        return strReturns;
    }
    /*
     * function: QueryQGZT
     * param:   contion 查询条件
     * return：  查询结果
     */
    public String QueryQGZT(String contion) throws Exception{
        AdapterSend adpter=new AdapterSend();
        String strReturns=adpter.sendQuery("QueryQGZT",contion);
        return strReturns;
    }

    
    /*
     * function: QueryGZDX
     * param:   contion 查询条件
     * return：  查询结果
     */
    public String QueryGZDX(String contion) throws Exception{
        AdapterSend adpter=new AdapterSend();
        String strReturns=adpter.sendQuery("QueryGZDX",contion);
        return strReturns;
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
