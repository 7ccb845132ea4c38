/*
 * Command-line entry point that runs one adapter query and prints its result; with no arguments it
 * runs QueryQGRK with a fixed name condition.
 */
package com.test;

import com.quatedex.adapter.RBSPAdapter;

public class RbspTest {
    public RbspTest() {
    }
    public static void main(String[] args) {
        try {
           String item="QueryQGRK";
           String strCondition="xm='张三'";
           // args[0] picks the item and the rest are joined with single spaces, so
           // {"QueryQGZT","xb='1'","and","x=2"} gives "xb='1' and x=2" once the trailing space is
           // cut.
           if(args!=null && args.length>0) {
               strCondition="";
               item = args[0];
               for (int i = 1; i < args.length; i++) {
                   strCondition = new StringBuffer(strCondition).append(args[i]).
                           append(" ").toString();
               }
               if (strCondition.length() > 0) {
                   strCondition = strCondition.substring(0, strCondition.length() - 1);
               }
           }
           // Only QueryQGRK and QueryQGZT are handled; any other item prints nothing.
           if(item.equals("QueryQGRK")) {
               System.out.println(new RBSPAdapter().QueryQGRK(strCondition));
           }else if(item.equals("QueryQGZT")){
                System.out.println(new RBSPAdapter().QueryQGZT(strCondition));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
