/*
 * Reuses MatchingAdapterSend's request building, changing only the data-set item name to
 * BdInfoSet.
 */
package com.quatedex.adapter.service;

/**
 * 业务比对-旧版数据比对的发送类：dataMatching的数据集第0行为字段名，以BdInfoSet发送
 */
public class OldMatchingAdapterSend extends MatchingAdapterSend {

	public OldMatchingAdapterSend() {
		ITEM_DATASET = "BdInfoSet";
	}
}
