/*
 * Base for the adapter senders: it checks a configuration profile, builds an RBSPMessage request
 * with dom4j, posts it to a node and polls for the reply. A subclass first calls createItems,
 * which stores the group, runs the subclass's verify, raises Max_Timeout from the base timeout and
 * checks the user's card ID, department and optional data set. verifyGroup is the helper that
 * loads the shared profile field and checks the base and group keys; createItems expects profile
 * to be set once verify returns. The caller then appends its own Items with addString, addDataSet
 * or addValue/addRow and passes them to send. send relies on the profile and group left by
 * createItems, writes the whole document once in GBK and then reads by task ID until a reply
 * arrives or Max_Timeout seconds pass.
 */
package com.quatedex.adapter.service;

import com.quatedex.adapter.utils.Profile;
import com.quatedex.adapter.utils.ProfileWarehouse;
import com.quatedex.adapter.verify.CardIdVerify;
import com.quatedex.adapter.verify.DataSetVerify;
import com.quatedex.adapter.verify.UserDeptVerify;
import com.quatedex.adapter.verify.VerifyStack;
import com.quatedex.commons.util.DateUtils;
import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;
import com.quatedex.rbsp.piee.api.HttpPIEEOperator;
import com.quatedex.rbsp.piee.base.spackage.SubMessage;
import com.quatedex.rbsp.piee.task.IDGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 信息交换、信息布控-发送、 业务比对-新版数据比对等类的抽象父类
 */
public abstract class AbstractAdapterSend {
	/* 配置文件中的参数名称 */
	/** 版本号 */
	protected String PROFILE_VERSION = "version";
	/** base组名 */
	protected String PROFILE_BASE = "base";
	/** ip地址 */
	protected String PROFILE_IP = "ip";
	/** 端口 */
	protected String PROFILE_PORT = "port";
	/** 发送方ID */
	protected String PROFILE_SENDERID = "senderid";
	/** 等待时长 */
	protected String PROFILE_TIMEOUT = "timeout";
	/** PCI客户端最大等待时长 */
	protected int Max_Timeout = 10;
	/** Profile对象 */
	protected Profile profile = null;
	/** 接收方ID */
	protected String PROFILE_RECEIVERID = "ReceiverID";
	/** 数据对象代码 */
	protected String PROFILE_DATAOBJECTCODE = "DataObjectCode";
	/** 查询的返回字段 */
	protected String PROFILE_RETURNS = "returnFields";
	/** 数据/信息集的配置字段 */
	protected String PROFILE_FIELDS = "fields";
	/** 当前业务在配置文件中的组名 */
	protected String group = null;

	/**
	 * 校验解析配置文件中的参数是否正确
	 * 
	 * @param filename
	 *            配置文件名称
	 * @throws InvokeServiceException
	 */
	protected abstract void verify(String filename)
			throws InvokeServiceException;

	/**
	 * 初始化pci客户端最大等待时长。<br>
	 * 读取配置文件中的timeout，如果大于当前最大等待时长，则用之来覆盖PCI客户端等待时长
	 */
	protected void setMaxTimeout() throws InvokeServiceException {
		// Reads the base group's timeout in seconds; a missing key leaves Max_Timeout unchanged.
		String strTimeOut = profile.getValue(PROFILE_BASE, PROFILE_TIMEOUT);
		if (strTimeOut != null) {
			// parseInt expects digits only, which the [0-9]{0,} pattern in baseVerify enforces
			// when that check has run first.
			int iTimeOut = Integer.parseInt(strTimeOut);
			// Max_Timeout can only grow: with the default 10, a configured 30 raises it to 30
			// while 5 leaves it at 10, and the raised value stays on this instance for later
			// calls.
			if (iTimeOut > Max_Timeout) {
				Max_Timeout = iTimeOut;
			}
		}
	}

	/**
	 * 校验base级别的配置信息是否正确
	 * 
	 * @throws InvokeServiceException
	 */
	protected void baseVerify() throws InvokeServiceException {
		// All five base keys are read first and then checked in this order, so the first missing
		// or malformed one is the one reported.
		String version = profile.getValue(PROFILE_BASE, PROFILE_VERSION);
		String ip = profile.getValue(PROFILE_BASE, PROFILE_IP);
		String port = profile.getValue(PROFILE_BASE, PROFILE_PORT);
		String senderid = profile.getValue(PROFILE_BASE, PROFILE_SENDERID);
		String timeout = profile.getValue(PROFILE_BASE, PROFILE_TIMEOUT);

		// 每个都必须校验是否存在可用值
		checkParameter(PROFILE_BASE, PROFILE_VERSION, version, "[0-9]{2}", true);
		// ip只校验是否存在，不校验格式
		checkParameter(PROFILE_BASE, PROFILE_IP, ip,
				"[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}", false);
		// String.matches must cover the whole value, so port allows at most five digits: 8080
		// passes and 123456 fails.
		checkParameter(PROFILE_BASE, PROFILE_PORT, port, "[0-9]{0,5}", true);
		// Sender IDs must be C, two digits, a hyphen and eight digits, e.g. C12-34567890.
		checkParameter(PROFILE_BASE, PROFILE_SENDERID, senderid,
				"C[0-9]{2}-[0-9]{8}", true);
		checkParameter(PROFILE_BASE, PROFILE_TIMEOUT, timeout, "[0-9]{0,}",
				true);

	}

	/**
	 * 校验配置文件中的单个参数
	 * 
	 * @param group
	 *            组名
	 * @param para
	 *            参数名称
	 * @param value
	 *            参数值
	 * @param regex
	 *            校验格式正则表达式
	 * @param checkFormat
	 *            是否需要校验格式
	 * @throws InvokeServiceException
	 */
	protected void checkParameter(String group, String para, String value,
			String regex, boolean checkFormat) throws InvokeServiceException {
		StringBuffer sb = new StringBuffer("配置文件");
		// Null and empty fail even when checkFormat is false, so every call requires a value.
		if (value == null || value.equals("")) {
			// Example: an empty port in a file named rbsp_setup.ini gives
			// 配置文件rbsp_setup.ini中参数[port]配置出错!
			sb.append(profile.getFilename()).append("中参数[").append(para)
					.append("]配置出错!");
			throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER, sb
					.toString());
		} else if (checkFormat) { // value不为null或
			// ""的情况下，如果需要校验格式，且格式不匹配，
			// 则抛异常
			if (regex != null && !value.matches(regex)) {
				// The format is checked only when checkFormat is true and regex is not null.
				sb.append(profile.getFilename()).append("中[").append(group)
						.append("]参数[").append(para).append("]格式出错!");
				throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER, sb
						.toString());
			}
		}
	}

	/**
	 * 校验配置文件中的单个参数
	 * 
	 * @param group
	 *            组名
	 * @param para
	 *            参数名称
	 * @param value
	 *            参数值
	 * @throws InvokeServiceException
	 */
	protected void checkParameter(String group, String para, String value)
			throws InvokeServiceException {
		// Presence-only check: a null regex with checkFormat false skips the pattern test, so any
		// non-empty value passes.
		checkParameter(group, para, value, null, false);
	}

	/**
	 * 设置profile，校验base组与本组的各项参数是否存在
	 * 
	 * @param filename
	 *            配置文件名称
	 * @param paras
	 *            本组中要校验的参数名称
	 * @throws InvokeServiceException
	 */
	protected void verifyGroup(String filename, String[] paras)
			throws InvokeServiceException {
		// Sets the shared profile field that every later step reads; the file name must already be
		// a key of the warehouse map for profile to be non-null when baseVerify reads it.
		profile = (Profile) ProfileWarehouse.getProfileMap().get(filename);
		baseVerify();
		for (int i = 0; i < paras.length; i++) {
			// Group keys get presence checks only and are read from the group field, which must be
			// set before this call.
			checkParameter(group, paras[i], profile.getValue(group, paras[i]));
		}
	}

	/**
	 * 定位并校验配置，校验调用方的输入，生成请求报文，返回其中的Items元素
	 * 
	 * @param group
	 *            组名
	 * @param methodName
	 *            方法名：Query、Exchange、Matching或Tracking
	 * @param dataSet
	 *            要按本组fields校验的数据/信息集，没有时为null
	 * @return Items元素，已含DataObjectCode与用户的身份证号、姓名、单位
	 * @throws InvokeServiceException
	 */
	protected Element createItems(String group, String methodName,
			String[][] dataSet, String userCardId, String userName,
			String userDept) throws InvokeServiceException {
		// Stored before verify so that verification and the later send read this group's keys.
		this.group = group;
		// The group name selects the profile file through the warehouse, and verify is handed that
		// file name; the lines below read profile, so it must be set when verify returns.
		verify(ProfileWarehouse.getProfileByGroupName(group).getFilename());
		setMaxTimeout();
		// Verifiers are collected and all run at the single verify call, so no XML is built unless
		// the card ID, department and optional data set pass.
		VerifyStack verifyStack = new VerifyStack();
		verifyStack.addVerifier(new CardIdVerify(userCardId));
		verifyStack.addVerifier(new UserDeptVerify(userDept));
		if (dataSet != null) {
			// The data set is checked against the group's fields setting; with a null data set
			// this verifier is left out.
			verifyStack.addVerifier(new DataSetVerify(dataSet, profile
					.getValue(group, PROFILE_FIELDS)));
		}
		verifyStack.verify();

		// A new document per call; items belongs to it, so send reaches the whole message through
		// items.getDocument().
		Element root = DocumentHelper.createDocument().addElement("RBSPMessage");
		// Resulting tree: RBSPMessage holds SenderID from base, ServiceID from the group's
		// ReceiverID, and Method with Name, Security (an empty Signature and Encrypt with
		// Algorithm DES) and Items.
		root.addElement("SenderID").addText(profile.getValue(PROFILE_BASE, PROFILE_SENDERID));
		root.addElement("ServiceID").addText(profile.getValue(group, PROFILE_RECEIVERID));
		Element method = root.addElement("Method");
		method.addElement("Name").addText(methodName);
		Element security = method.addElement("Security");
		security.addElement("Signature");
		security.addElement("Encrypt").addAttribute("Algorithm", "DES");
		// Callers append their own Item elements after the four added below.
		Element items = method.addElement("Items");
		addString(items, "DataObjectCode", profile.getValue(group, PROFILE_DATAOBJECTCODE));
		addString(items, "UserCardId", userCardId);
		addString(items, "UserName", userName);
		addString(items, "UserDept", userDept);
		return items;
	}

	/**
	 * 添加一个Item，返回其Value元素
	 */
	protected Element addValue(Element items, String name, String type) {
		// Each Item is a Name plus a Value whose Type attribute names its kind; returning Value
		// lets callers put Data or Row children under it.
		Element item = items.addElement("Item");
		item.addElement("Name").addText(name);
		return item.addElement("Value").addAttribute("Type", type);
	}

	/**
	 * 添加一个字符串Item
	 */
	protected void addString(Element items, String name, String data) {
		addValue(items, name, "string").addElement("Data").addText(data);
	}

	/**
	 * 在Value下添加一个Row，每个值一个Data
	 */
	protected void addRow(Element value, String[] row) {
		// Rows follow the array order, and each string becomes one Data in column order.
		Element rowElement = value.addElement("Row");
		for (int j = 0; j < row.length; j++) {
			rowElement.addElement("Data").addText(row[j]);
		}
	}

	/**
	 * 添加一个数据集Item：每条记录一个Row
	 */
	protected void addDataSet(Element items, String name, String[][] dataSet) {
		// Example: {{PK1, 123}, {PK2, 456}} gives one Value of type arrayOf_arrayOf_string with
		// two Rows of two Data each; an empty array leaves the Value with no Rows.
		Element value = addValue(items, name, "arrayOf_arrayOf_string");
		for (int i = 0; i < dataSet.length; i++) {
			addRow(value, dataSet[i]);
		}
	}

	/**
	 * 以GBK写出请求报文，发往[base]中ip、port所指结点的监听，再每800毫秒按原始任务ID读取一次应答，
	 * 最多等待Max_Timeout秒
	 * 
	 * @return 第一条应答的正文（按GBK解码），超时返回空串
	 * @throws InvokeServiceException
	 */
	protected String send(Element items) throws InvokeServiceException {
		String strSenderId = profile.getValue(PROFILE_BASE, PROFILE_SENDERID);
		String strUrl = new StringBuffer("http://").append(profile.getValue(PROFILE_BASE, PROFILE_IP)).append(":")
				.append(profile.getValue(PROFILE_BASE, PROFILE_PORT)).append("/piee/listen.dragon").toString();
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("GBK");
			XMLWriter writer = new XMLWriter(baos, format);
			// Writes the document that owns items, not just the Items element, pretty-printed and
			// declared as GBK.
			writer.write(items.getDocument());
			// Closing flushes the writer, so baos holds the full message before toByteArray is
			// read.
			writer.close();

			// IDs come from a generator keyed by sender ID; one ID serves as both source and task
			// ID, and a separate call supplies the message ID.
			IDGenerator idGenerator = IDGenerator.getInstance(strSenderId);
			String strTaskId = idGenerator.getNextId();
			SubMessage subMsg = new SubMessage();
			// Command 1001 with type 0101 carries the request; the read below uses 1002 with 0102.
			subMsg.setCommand("1001");
			subMsg.setMessageType("0101");
			subMsg.setMessageBody(baos.toByteArray());
			subMsg.setSendID(strSenderId);
			subMsg.setReceiverID(profile.getValue(group, PROFILE_RECEIVERID));
			subMsg.setMessageId(idGenerator.getNextId());
			subMsg.setSrcTaskId(strTaskId);
			subMsg.setTaskId(strTaskId);
			subMsg.setSendTime(DateUtils.getCurrTimeStr(1));
			subMsg.setInvalidation(DateUtils.add(DateUtils.getCurrTimeStr(1), 1, 1, 1));
			subMsg.setTaskInfo(group);
			// The list returned by the write is not used; only the reads below yield the reply.
			operate(subMsg, strUrl, true);

			SubMessage subReadMsg = new SubMessage();
			subReadMsg.setCommand("1002");
			subReadMsg.setMessageType("0102");
			// The read request carries the body "0" and the source task ID, which ties it to the
			// message just written.
			subReadMsg.setMessageBody("0".getBytes());
			subReadMsg.setSendID(strSenderId);
			subReadMsg.setSrcTaskId(strTaskId);
			// 1000L makes the product long; with Max_Timeout 10 the deadline is 10000 ms away.
			long deadline = System.currentTimeMillis() + Max_Timeout * 1000L;
			// Each pass opens a fresh connection; with 800 ms sleeps and instant reads, 10 seconds
			// allow checks at 0, 800, … 9600 ms, 13 in all.
			while (System.currentTimeMillis() <= deadline) {
				List list = operate(subReadMsg, strUrl, false);
				// A null list, an empty list or a null first element all mean no reply yet.
				if (list != null && list.size() > 0 && list.get(0) != null) {
					// Only the first returned message is used, decoded in GBK like the request.
					return new String(((SubMessage) list.get(0)).getByteMessageBody(), "GBK");
				}
				Thread.sleep(800);
			}
			// A timeout gives an empty string rather than an exception, so callers must test for
			// it.
			return "";
		} catch (IOException e) {
			// Serialization, connect, write and read failures all become PCI_ERROR_OTHER with the
			// exception text appended to 发送消息出错!
			throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER,
					new StringBuffer("发送消息出错!").append(e.toString()).toString());
		} catch (InterruptedException e) {
			throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER, e.toString());
		}
	}

	/**
	 * 经HttpPIEEOperator写出（write为true）或读取一条消息
	 */
	private List operate(SubMessage subMsg, String strUrl, boolean write)
			throws IOException {
		// One operator per call, connected to strUrl and disconnected in finally even when write
		// or read throws.
		HttpPIEEOperator httpOperator = new HttpPIEEOperator();
		httpOperator.connect(strUrl);
		try {
			List list = Collections.singletonList(subMsg);
			return write ? httpOperator.write(list) : httpOperator.read(list);
		} finally {
			httpOperator.disconnect();
		}
	}
}
