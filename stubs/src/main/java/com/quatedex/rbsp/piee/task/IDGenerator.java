/*
 * 替身（stub）：代替厂商的 rbsp 库中的 IDGenerator，不是厂商的代码。
 */
package com.quatedex.rbsp.piee.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个发送方一个生成器；ID 为 发送方ID + yyMMdd + 8位序号，每次调用都是新的
 */
public class IDGenerator {

	private static Map<String, IDGenerator> instances = new HashMap<String, IDGenerator>();

	private String senderId;

	private long seq = 0;

	private IDGenerator(String senderId) {
		this.senderId = senderId;
	}

	public static synchronized IDGenerator getInstance(String senderId) {
		IDGenerator generator = instances.get(senderId);
		if (generator == null) {
			generator = new IDGenerator(senderId);
			instances.put(senderId, generator);
		}
		return generator;
	}

	public synchronized String getNextId() {
		seq++;
		return senderId + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%08d", seq);
	}
}
