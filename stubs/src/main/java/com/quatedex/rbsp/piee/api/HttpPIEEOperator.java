/*
 * 替身（stub）：代替厂商的 rbsp 库中的 HttpPIEEOperator，不是厂商的代码。
 * 把消息列表以 Java 序列化的形式 POST 给结点的监听地址，应答同样是序列化的 SubMessage 列表。
 */
package com.quatedex.rbsp.piee.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpPIEEOperator {

	private URL url;

	public void connect(String strUrl) throws IOException {
		this.url = new URL(strUrl);
	}

	/**
	 * 发送消息（命令1001），返回结点的应答列表
	 */
	public List write(List messages) throws IOException {
		return post(messages);
	}

	/**
	 * 按原始任务ID读取应答（命令1002），没有应答时为空列表
	 */
	public List read(List messages) throws IOException {
		return post(messages);
	}

	public void disconnect() {
		url = null;
	}

	private List post(List messages) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
			out.writeObject(new ArrayList(messages));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("RBSP listener answered HTTP " + connection.getResponseCode());
			}
			ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
			try {
				return (List) in.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e.toString());
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
