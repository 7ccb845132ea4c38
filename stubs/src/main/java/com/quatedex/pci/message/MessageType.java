/*
 * 替身（stub）：代替厂商的 pci 库中的 MessageType 错误码，不是厂商的代码；码值为本替身自定。
 */
package com.quatedex.pci.message;

public class MessageType {
	/** 参数错误 */
	public static final String PCI_ERROR_PARAMETER = "PCI_ERROR_PARAMETER";
	/** 其它错误 */
	public static final String PCI_ERROR_OTHER = "PCI_ERROR_OTHER";
}
