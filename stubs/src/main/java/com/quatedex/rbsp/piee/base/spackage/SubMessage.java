/*
 * 替身（stub）：代替厂商的 rbsp 库中的 SubMessage，不是厂商的代码；只有本项目调用到的成员。
 */
package com.quatedex.rbsp.piee.base.spackage;

import java.io.Serializable;

/**
 * 结点间传送的一条子消息：消息头各字段与正文
 */
public class SubMessage implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private byte[] messageBody;

	private String command;

	private String messageType;

	private String sendID;

	private String srcTaskId;

	private String priority;

	private String receiverID;

	private String requestId;

	private String messageId;

	private String messagePackNum;

	private String messageSeq;

	private String taskMessNum;

	private String invalidation;

	private String isACKRequired;

	private String srcMessageID;

	private String sendTime;

	private String taskId;

	private String taskInfo;

	public String getCommand() {
		return command;
	}

	public String getSrcTaskId() {
		return srcTaskId;
	}

	public byte[] getByteMessageBody() {
		return messageBody;
	}

	public void setMessageBody(byte[] messageBody) {
		this.messageBody = messageBody;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setSendID(String sendID) {
		this.sendID = sendID;
	}

	public void setSrcTaskId(String srcTaskId) {
		this.srcTaskId = srcTaskId;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMessagePackNum(String messagePackNum) {
		this.messagePackNum = messagePackNum;
	}

	public void setMessageSeq(String messageSeq) {
		this.messageSeq = messageSeq;
	}

	public void setTaskMessNum(String taskMessNum) {
		this.taskMessNum = taskMessNum;
	}

	public void setInvalidation(String invalidation) {
		this.invalidation = invalidation;
	}

	public void setIsACKRequired(String isACKRequired) {
		this.isACKRequired = isACKRequired;
	}

	public void setSrcMessageID(String srcMessageID) {
		this.srcMessageID = srcMessageID;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
