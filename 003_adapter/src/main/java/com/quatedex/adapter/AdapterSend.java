/*
 * Sends one query to a remote node over HTTP and waits for its answer. sendQuery reads the host,
 * port and sender id from the base section of an ini profile, and the receiver, data code and
 * return fields from the section named by the caller. It builds a GBK-encoded RBSPMessage query
 * and wraps it in a command 1001 SubMessage for sending. It then polls with a command 1002 message
 * carrying the same source task id until a reply arrives or the timeout passes. Each HTTP exchange
 * opens and closes its own operator.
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

/**
 * <p>
 * <strong>结点发送适配器</strong>
 * </p>
 */
public class AdapterSend {
	//初始化连接相关配置参改的key
	private static String PROFILE_BASE = "base";

	private static String PROFILE_IP = "ip";

	private static String PROFILE_PORT = "port";

	private static String PROFILE_SENDERID = "senderid";

	private static String PROFILE_RECEIVERID = "ReceiverID";

	private static String PROFILE_DATAOBJECTCODE = "DataObjectCode";

	private static String PROFILE_RETURNS = "returnFields";

	/**
	 * Kept in seconds and multiplied by 1000 in sendQuery to compare with elapsed milliseconds, so
	 * 120 becomes 120000 ms.
	 */
	private static int Max_Timeout = 120;// 单位s

	/**
	 * 发送查询信息，并轮询等待返回结果，超时返回空字符串
	 * 
	 * @param strItem
	 *            配置名称
	 * @param strCondition
	 *            查询参数组成的XML
	 * @return
	 */

	public String sendQuery(String strItem, String strCondition) throws Exception {
		String strSendQueryInfo = "";
		try {
			Profile proFile = new Profile("/rbsp_setup.ini");
			String strIp = proFile.getValue(PROFILE_BASE, PROFILE_IP);
			String strPort = proFile.getValue(PROFILE_BASE, PROFILE_PORT);
			String strSenderId = proFile.getValue(PROFILE_BASE, PROFILE_SENDERID);
			String strUrl = new StringBuffer("http://").append(strIp).append("/piee/listen.dragon").toString();
			// The port is inserted only when the profile gives a non-empty value; with port 8080
			// the address becomes host:8080 followed by the listen path.
			if (strPort != null && strPort.length() > 0) {
				strUrl = new StringBuffer("http://").append(strIp).append(":").append(strPort).append("/piee/listen.dragon")
						.toString();
			}
			// These keys come from the section named by strItem, while the connection settings
			// above come from the base section.
			String strReceiveId = proFile.getValue(strItem, PROFILE_RECEIVERID);
			String strDataCode = proFile.getValue(strItem, PROFILE_DATAOBJECTCODE);
			String strReturns = proFile.getValue(strItem, PROFILE_RETURNS);
			//根据输入参数组合成标准格式XML 并转成byte[]格式
			byte[] btXml = createXml(strSenderId, strReceiveId, strDataCode, strCondition, strReturns);
			//生成发送报文信息 SubMessage
			SubMessage subMsg = buildMessage(strSenderId, strReceiveId, btXml);
			// The task id is taken before sending so that the poll message can ask for replies to
			// this task.
			String strSrcTaskId = subMsg.getSrcTaskId();
			sendMessage((SubMessage) subMsg.clone(), strUrl);
			SubMessage subReceMsg = buildReceiveMessage(strSenderId, strSrcTaskId);
			Date dtStart = new Date();
			do {

				Date dtCurrent = new Date();
				long timespan = dtCurrent.getTime() - dtStart.getTime();
				// The deadline is checked before each read, so at least one read always happens.
				// With 800 ms sleeps this allows roughly 150 polls, fewer once request time is
				// counted.
				if (timespan > Max_Timeout * 1000) {
					break;
				}
				// Each poll sends a fresh clone of the same receive template.
				List list = readMessage((SubMessage) subReceMsg.clone(), strUrl);
				if (list != null && list.size() > 0) {
					// Only the first returned message is used; a null first element just leads to
					// another sleep and poll.
					SubMessage subReplyMsg = (SubMessage) list.get(0);
					if (subReplyMsg != null) {
						// The reply body is decoded as GBK, the same encoding createXml writes.
						strSendQueryInfo = new String(subReplyMsg.getByteMessageBody(), "GBK");
						break;
					}
				}
				Thread.sleep(800);
			} while (true);
		} catch (IOException ioe) {
			// Only IOException is rewrapped with a prefixed message; other exceptions propagate
			// unchanged.
			throw new Exception(new StringBuffer("发送消息出错!").append(ioe.toString()).toString());
		}

		// Stays the empty string when the deadline passes without a reply.
		return strSendQueryInfo;
	}

	/**
	 * 发送报文信息
	 * 
	 * @param subMsg
	 * @param strUrl
	 *            发送的目标网址
	 * @return
	 * @throws Exception
	 */
	private List sendMessage(SubMessage subMsg, String strUrl) throws Exception {
		List list = new ArrayList();
		list.add(subMsg);
		HttpPIEEOperator httpOperator = new HttpPIEEOperator();
		httpOperator.connect(strUrl);
		List returnList = httpOperator.write(list);
		httpOperator.disconnect();
		return returnList;
	}

	/**
	 * Wraps the single poll message in a list for the operator's read and returns the list of
	 * messages it yields.
	 */
	private List readMessage(SubMessage subMsg, String strUrl) throws Exception {
		List list = new ArrayList();
		list.add(subMsg);
		HttpPIEEOperator httpOperator = new HttpPIEEOperator();
		httpOperator.connect(strUrl);
		List returnList = httpOperator.read(list);
		httpOperator.disconnect();
		return returnList;
	}

	/**
	 * 生成接受回调指令的SubMessage
	 * 
	 * @param strSendId
	 * @param strSrcTaskId
	 * @return
	 */
	private SubMessage buildReceiveMessage(String strSendId, String strSrcTaskId) {
		SubMessage subMesg = new SubMessage();
		// The poll message sets no receiver and is matched only by sender id and source task id.
		subMesg.setCommand("1002");
		subMesg.setMessageType("0102");
		subMesg.setMessageBody("0".getBytes());
		subMesg.setSendID(strSendId);
		subMesg.setSrcTaskId(strSrcTaskId);
		return subMesg;
	}

	/***
	 * 根据传入参数，生成后续节点发送的SubMessage
	 * 
	 * @param strSendId
	 * @param strReceiveId
	 * @param btBody
	 * @return
	 */
	private SubMessage buildMessage(String strSendId, String strReceiveId, byte[] btBody) {
		// The generator is obtained per sender id. Two ids are drawn: the first serves as both
		// source task id and task id, and the second becomes the message id.
		IDGenerator idGenerator = IDGenerator.getInstance(strSendId);
		String strTaskId = idGenerator.getNextId();
		SubMessage subMesg = new SubMessage();
		subMesg.setCommand("1001");
		subMesg.setMessageBody(btBody);
		subMesg.setPriority("3");

		subMesg.setReceiverID(strReceiveId);
		subMesg.setRequestId("");
		subMesg.setSendID(strSendId);
		subMesg.setMessageId(idGenerator.getNextId());
		subMesg.setMessagePackNum("1");
		subMesg.setMessageSeq("1");
		subMesg.setTaskMessNum("1");
		subMesg.setMessageType("0101");
		subMesg.setSrcTaskId(strTaskId);
		subMesg.setInvalidation(DateUtils.add(DateUtils.getCurrTimeStr(1), 1, 1, 1));
		subMesg.setIsACKRequired("");
		subMesg.setSrcMessageID("");
		subMesg.setSendTime(DateUtils.getCurrTimeStr(1));
		subMesg.setTaskId(strTaskId);
		subMesg.setTaskInfo("sendQuery");
		return subMesg;
	}

	/**
	 * 生成发送内容的byte[]
	 * 
	 * @param strSendId
	 * @param strReceiveId
	 * @param strCode
	 * @param strCondition
	 * @param strFields
	 * @return
	 */
	private byte[] createXml(String strSendId, String strReceiveId, String strCode, String strCondition, String strFields) {

		Document document = DocumentHelper.createDocument();

		// Under the root come SenderID, ServiceID and a Method element holding Name, Security and
		// Items.
		Element root = document.addElement("RBSPMessage");

		root.addElement("SenderID").addText(strSendId);
		root.addElement("ServiceID").addText(strReceiveId);
		Element method = root.addElement("Method");
		method.addElement("Name").addText("Query");
		Element security = method.addElement("Security");
		security.addElement("Signature");
		// Only an Algorithm attribute is written here; this method does not transform the content.
		Element encrypt = security.addElement("Encrypt");
		encrypt.addAttribute("Algorithm", "DES");

		// Items holds three Item entries in fixed order: DataObjectCode, Condition and
		// RequiredItems.
		Element items = method.addElement("Items");
		Element item = items.addElement("Item");
		item.addElement("Name").addText("DataObjectCode");
		Element itemValue = item.addElement("Value").addAttribute("Type", "string");
		itemValue.addElement("Data").addText(strCode);
		Element conditionItem = items.addElement("Item");
		conditionItem.addElement("Name").addText("Condition");
		Element conditionValue = conditionItem.addElement("Value").addAttribute("Type", "string");
		// The condition XML is added as text, so the writer escapes it instead of nesting it as
		// child elements.
		conditionValue.addElement("Data").addText(strCondition);
		Element requiredItem = items.addElement("Item");
		requiredItem.addElement("Name").addText("RequiredItems");
		Element requiredValue = requiredItem.addElement("Value").addAttribute("Type", "arrayOf_string");
		Element row = requiredValue.addElement("Row");
		// Return fields are split on commas into one Row; for example "a,b" gives two Data
		// elements.
		String[] strField = StringUtils.splitString(strFields, ",");
		for (int j = 0; j < strField.length; j++) {
			row.addElement("Data").addText(strField[j]);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Pretty-printed and GBK-encoded, matching how the reply is decoded in sendQuery.
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("GBK");
			XMLWriter writer = new XMLWriter(baos, format);
			writer.write(document);
			writer.close();
		} catch (Exception ex) {

		}
		// Returns whatever bytes the writer produced before any exception.
		return baos.toByteArray();
	}
}
