/*
 * Sends a query to a PIEE endpoint over HTTP and polls for the reply. sendQuery reads host, port,
 * sender and timeout from the base section of /rbsp_setup.ini. It reads receiver, data object code
 * and return fields from the section named by the item. createXml builds a GBK request body,
 * buildMessage wraps it and sendMessage posts it. The request's source task ID goes into a receive
 * message from buildReceiveMessage, which readMessage sends repeatedly until a reply arrives or
 * time runs out. Max_Timeout is static, so a raised value stays for later calls in the same JVM.
 */
package com.quatedex.adapter;

import com.quatedex.adapter.utils.Profile;
import com.quatedex.commons.util.DateUtils;
import com.quatedex.commons.util.StringUtils;
import com.quatedex.rbsp.piee.api.HttpPIEEOperator;
import com.quatedex.rbsp.piee.base.spackage.SubMessage;
import com.quatedex.rbsp.piee.task.IDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class AdapterSend {

    private static String PROFILE_BASE = "base";
    private static String PROFILE_IP = "ip";
     private static String PROFILE_PORT = "port";
    private static String PROFILE_SENDERID = "senderid";
    private static String PROFILE_RECEIVERID = "ReceiverID";
    private static String PROFILE_DATAOBJECTCODE ="DataObjectCode";
    private static String PROFILE_RETURNS="returnFields";
    private static String PROFILE_TIMEOUT = "timeout";
    /**
     * Seconds to wait for a reply: it starts at 10, and the ini timeout can only raise it, never
     * lower it.
     */
    private static int Max_Timeout=10;

    @SuppressWarnings("unchecked")
	public String sendQuery(String strItem, String strCondition) throws Exception{
  
        String strSendQueryInfo = "";
        try{
            Profile proFile=new Profile("/rbsp_setup.ini");
            String strIp=proFile.getValue(PROFILE_BASE,PROFILE_IP);
            String strPort=proFile.getValue(PROFILE_BASE,PROFILE_PORT);
            String strSenderId=proFile.getValue(PROFILE_BASE,PROFILE_SENDERID);
            String strTimeOut=proFile.getValue(PROFILE_BASE,PROFILE_TIMEOUT);
            // For example, timeout=5 leaves 10 seconds and timeout=20 makes it 20 seconds; a
            // non-numeric value makes parseInt throw NumberFormatException, which is not an
            // IOException and so passes out unwrapped.
            if (strTimeOut!= null){
                int iTimeOut  = Integer.parseInt(strTimeOut);
                if (iTimeOut> Max_Timeout){
                    Max_Timeout=iTimeOut;
                }
            }
            String strUrl=new StringBuffer("http://").append(strIp).append("/piee/listen.dragon").toString();
           if(strPort!=null && strPort.length()>0){
               strUrl=new StringBuffer("http://").append(strIp).append(":").
                       append(strPort).append("/piee/listen.dragon").toString();
            }
            // These three values come from the ini section named by strItem, so each query item
            // needs its own section.
            String strReceiveId=proFile.getValue(strItem,PROFILE_RECEIVERID);
            String strDataCode=proFile.getValue(strItem,PROFILE_DATAOBJECTCODE);
            String strReturns=proFile.getValue(strItem,PROFILE_RETURNS);
            byte[] btXml=createXml(strSenderId, strReceiveId, strDataCode,  strCondition,  strReturns);
            SubMessage subMsg=buildMessage(strSenderId, strReceiveId,  btXml);
            // The reply is found by this source task ID, so it is taken before sending and reused
            // in the receive message.
            String strSrcTaskId=subMsg.getSrcTaskId();
            // A clone is sent, so subMsg itself is not handed to the operator.
            sendMessage((SubMessage)subMsg.clone(),  strUrl);
            SubMessage subReceMsg=buildReceiveMessage(strSenderId,  strSrcTaskId);
            Date dtStart=new Date();
            long begin=System.currentTimeMillis();
            // 轮询读取应答消息，超时则返回空串
            while(true){
                Date dtCurrent= new Date();
                long timespan=dtCurrent.getTime()-dtStart.getTime();
                // Checked before each read; when the limit passes, the method returns the empty
                // string rather than throwing.
                if(timespan >Max_Timeout*1000){
                    return strSendQueryInfo;
                }
                // Each poll sends a fresh clone of the same receive template, and only the first
                // returned message is used.
                List list=readMessage((SubMessage)subReceMsg.clone(),  strUrl);
                if(list!= null && list.size()>0){
                    SubMessage subReplyMsg=(SubMessage)list.get(0);
                    if(subReplyMsg!=null){
                        // The body is decoded as GBK, the same charset createXml writes.
                        strSendQueryInfo=new String(subReplyMsg.getByteMessageBody(),"GBK");
                        return strSendQueryInfo;
                    }
                }
                long end=System.currentTimeMillis();
                // A second, fixed cap of 30 seconds: with timeout=60 in the ini, this check, not
                // the one above, ends the wait.
                if(end-begin>30000){
                    return strSendQueryInfo;
                }
                // Pauses 800 ms between polls.
                Thread.sleep(800);
            }
        }catch (IOException ioe){
            // Only IOException is wrapped, with its text appended to the message; other exceptions
            // pass out unchanged.
            throw new Exception(new StringBuffer("发送消息出错!").append(ioe.toString()).toString());
        }
    }
    @SuppressWarnings("unchecked")
	private List sendMessage(SubMessage subMsg,String strUrl)throws Exception{
        List list=new ArrayList();
        list.add(subMsg);
        HttpPIEEOperator httpOperator=new HttpPIEEOperator();
        httpOperator.connect(strUrl);
        List returnList=httpOperator.write(list);
        httpOperator.disconnect();
        return returnList;
    }
    @SuppressWarnings("unchecked")
	private List readMessage(SubMessage subMsg,String strUrl)throws Exception{
        List list=new ArrayList();
        list.add(subMsg);
        HttpPIEEOperator httpOperator=new HttpPIEEOperator();
        httpOperator.connect(strUrl);
        List returnList=httpOperator.read(list);
        httpOperator.disconnect();
        return returnList;
    }

    /**
     * Builds the polling request, which carries only the sender ID and the source task ID of the
     * sent query, with a fixed command, type and a body of "0".
     */
    private SubMessage buildReceiveMessage(String strSendId,String strSrcTaskId){
        SubMessage subMesg=new SubMessage();
        subMesg.setCommand("1002");/* 命令 */
        subMesg.setMessageType("0102");/* 消息类型 */
        subMesg.setMessageBody("0".getBytes()); /* 命令正文 */
        subMesg.setSendID(strSendId);/* 发送方ID */
        subMesg.setSrcTaskId(strSrcTaskId);/* 原始任务ID */
        return subMesg;
    }

    /**
     * Draws two IDs from the generator for this sender: the first serves as both task ID and
     * source task ID, the second as message ID. The message is sent as a single part, with pack
     * count, sequence and task count all "1".
     */
    private SubMessage buildMessage(String strSendId,String strReceiveId, byte[] btBody){

        IDGenerator idGenerator = IDGenerator.getInstance(strSendId);
        String strTaskId=idGenerator.getNextId();
        SubMessage subMesg=new SubMessage();
        subMesg.setCommand("1001");/* 命令 */
        subMesg.setMessageBody(btBody); /* 命令正文 */
        subMesg.setPriority("3");/* 消息优先级 */
        subMesg.setReceiverID(strReceiveId);
        subMesg.setRequestId("");/* 当该消息是应答消息时，该字段为请求消息的ID */
        subMesg.setSendID(strSendId);/* 发送方ID */
        subMesg.setMessageId(idGenerator.getNextId());/* 标识该消息的ID */
        subMesg.setMessagePackNum("1");/* 包含多个消息包个数 */
        subMesg.setMessageSeq("1");/* 包含多个消息包时，当前子消息包的序号 */
        subMesg.setTaskMessNum("1");/* 包含多个消息时的个数 */
        subMesg.setMessageType("0101");/* 消息类型 */
        subMesg.setSrcTaskId(strTaskId);/* 原始任务ID */
        // The validity is derived from the current time string through DateUtils.add.
        subMesg.setInvalidation(DateUtils.add(DateUtils.getCurrTimeStr(1),1,1,1));/* 有效期 */
        subMesg.setIsACKRequired("");
        subMesg.setSrcMessageID("");/* 原始消息ID */
        subMesg.setSendTime(DateUtils.getCurrTimeStr(1));
        subMesg.setTaskId(strTaskId);/* 任务ID */
        subMesg.setTaskInfo("sendQuery");/* 任务信息 */
        return subMesg;
    }

    /**
     * Builds an RBSPMessage document with sender, service ID and a Query method that holds three
     * items: DataObjectCode, Condition and RequiredItems.
     */
    private byte[] createXml(String strSendId,String strReceiveId , String strCode , String strCondition, String strFields){
        Document document = DocumentHelper.createDocument();
        Element root = document.addElement("RBSPMessage");
        Element sender= root.addElement("SenderID");
        sender.addText(strSendId);
        Element receive= root.addElement("ServiceID");
        receive.addText(strReceiveId);
        Element method=root.addElement("Method");
        Element name=method.addElement("Name");
        name.addText("Query");
        Element security=method.addElement("Security");
        security.addElement("Signature");
        Element encrypt=security.addElement("Encrypt");
        encrypt.addAttribute("Algorithm","DES");
        Element items=method.addElement("Items");
        Element itemDataCode=items.addElement("Item");
        Element name_DataCode=itemDataCode.addElement("Name");
        name_DataCode.addText("DataObjectCode");
        Element value_DataCode=itemDataCode.addElement("Value").addAttribute("Type","string");
        Element data_DataCode=value_DataCode.addElement("Data");
        data_DataCode.addText(strCode);
        Element itemCondition=items.addElement("Item");
        Element name_Condition =itemCondition.addElement("Name");
        name_Condition.addText("Condition");
        Element value_Condition  =itemCondition.addElement("Value").addAttribute("Type","string");
        Element data_Condition=value_Condition.addElement("Data");
        data_Condition.addText(strCondition);
        Element itemFields=items.addElement("Item");
        Element name_Fields=itemFields.addElement("Name");
        name_Fields.addText("RequiredItems");
        Element value_Fields=itemFields.addElement("Value").addAttribute("Type","arrayOf_string");
        Element row_Fields=value_Fields.addElement("Row");
        // The return fields are split on commas, one Data element each; "xm,xb" gives two Data
        // elements under one Row.
        String[] strField= StringUtils.splitString(strFields,",");
        for(int j=0;j<strField.length;j++){
            Element data_Fields=row_Fields.addElement("Data");
            data_Fields.addText(strField[j]);
        }
        ByteArrayOutputStream baos =new ByteArrayOutputStream();
        try{
            // Writes the document pretty-printed in GBK into memory; the bytes are also printed to
            // standard output before they are returned.
            OutputFormat format=OutputFormat.createPrettyPrint();
            format.setEncoding("GBK");
            XMLWriter writer=new XMLWriter(baos,format);
            writer.write(document);
            writer.close();
        }catch(Exception e){

        }
        byte[] bt=baos.toByteArray();
        System.out.print(new String(bt, java.nio.charset.Charset.forName("GBK")));
        return bt;
    }

}
