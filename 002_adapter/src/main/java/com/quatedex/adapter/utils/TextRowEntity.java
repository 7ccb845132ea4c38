/*
 * Holds one key and its value; both are set once in the constructor and are only read afterwards.
 */
package com.quatedex.adapter.utils;

/**
 * 配置文件中的一行属性：key=value
 */
public class TextRowEntity {

	private String rowKey;

	private String rowValue;

	public TextRowEntity(String rowKey, String rowValue) {
		this.rowKey = rowKey;
		this.rowValue = rowValue;
	}

	public String getRowKey() {
		return rowKey;
	}

	public String getRowValue() {
		return rowValue;
	}
}//TextRowEntity
