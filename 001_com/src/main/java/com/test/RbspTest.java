package com.test;

import com.quatedex.adapter.RBSPAdapter;

public class RbspTest {
    public RbspTest() {
    }
    public static void main(String[] args) {
        try {
           String item="QueryQGRK";
           String strContion="xm='张三'";
           // The first argument picks the query. The rest are joined with single spaces,
           // rebuilding a condition the shell split apart.
           if(args!=null && args.length>0) {
               strContion="";
               item = args[0];
               for (int i = 1; i < args.length; i++) {
                   strContion = new StringBuffer(strContion).append(args[i]).
                           append(" ").toString();
               }
               if (strContion.length() > 0) {
                   strContion = strContion.substring(0, strContion.length() - 1);
               }
           }
           // Any other query name prints nothing.
           if(item.equals("QueryQGRK")) {
               System.out.println(new RBSPAdapter().QueryQGRK(strContion));
           }else if(item.equals("QueryQGZT")){
                System.out.println(new RBSPAdapter().QueryQGZT(strContion));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
