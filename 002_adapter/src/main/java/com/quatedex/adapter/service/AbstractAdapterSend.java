package com.quatedex.adapter.service;

import com.quatedex.adapter.utils.Profile;
import com.quatedex.pci.exception.InvokeServiceException;
import com.quatedex.pci.message.MessageType;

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
		// Only ever raises Max_Timeout. With the default of 10, a timeout of 5 leaves 10 and a
		// timeout of 30 sets 30. A missing timeout leaves it unchanged.
		String strTimeOut = profile.getValue(PROFILE_BASE, PROFILE_TIMEOUT);
		if (strTimeOut != null) {
			// A non-numeric timeout makes parseInt throw NumberFormatException here, not
			// InvokeServiceException.
			int iTimeOut = Integer.parseInt(strTimeOut);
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
		// matches() tests the whole string. Empty values are rejected before the pattern, so port
		// needs 1 to 5 digits, e.g. 8080.
		checkParameter(PROFILE_BASE, PROFILE_PORT, port, "[0-9]{0,5}", true);
		// senderid must look like C12-34567890: a C, two digits, a dash, then eight digits.
		checkParameter(PROFILE_BASE, PROFILE_SENDERID, senderid,
				"C[0-9]{2}-[0-9]{8}", true);
		// timeout must be digits only, e.g. 30. Empty is rejected before the pattern.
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
	 * @param macth
	 *            校验格式正则表达式
	 * @param bool
	 *            是否需要校验格式
	 * @throws InvokeServiceException
	 */
	protected void checkParameter(String group, String para, String value,
			String macth, boolean bool) throws InvokeServiceException {
		StringBuffer sb = new StringBuffer("配置文件");
		// Null and empty fail even when bool is false, so every call requires a value.
		if (value == null || value.equals("")) {
			sb.append(profile.getFilename()).append("中参数[").append(para)
					.append("]配置出错!");
			throw new InvokeServiceException(MessageType.PCI_ERROR_OTHER, sb
					.toString());
		} else if (bool) { // value不为null或
			// ""的情况下，如果需要校验格式，且格式不匹配，
			// 则抛异常
			if (macth != null && !value.matches(macth)) {
				// The format is checked only when bool is true and macth is not null.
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
		// Presence-only check: no pattern is applied.
		checkParameter(group, para, value, null, false);
	}
}
