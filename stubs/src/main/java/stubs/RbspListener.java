/*
 * 替身（stand-in）：代替 RBSP 结点的监听程序，不是真实结点，只供本机运行与测试。
 * 在 127.0.0.1 的指定端口上提供 /piee/listen.dragon：写入的请求（命令1001）按 SrcTaskId 保存；
 * 读取（命令1002）时按 SrcTaskId 取回一条应答，其正文就是所存请求的正文；没有时返回空列表。
 */
package stubs;

import com.quatedex.rbsp.piee.base.spackage.SubMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RbspListener implements HttpHandler {

	private Map<String, SubMessage> kept = new ConcurrentHashMap<String, SubMessage>();

	/**
	 * 启动监听，用法：java stubs.RbspListener 端口
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.out.println("usage: java stubs.RbspListener port");
			System.exit(2);
		}
		start(Integer.parseInt(args[0]));
		System.out.println("RBSP stand-in listening on http://127.0.0.1:" + args[0] + "/piee/listen.dragon");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/piee/listen.dragon", new RbspListener());
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException {
		List answer = new ArrayList();
		try {
			ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
			List messages = (List) in.readObject();
			for (int i = 0; i < messages.size(); i++) {
				SubMessage message = (SubMessage) messages.get(i);
				String srcTaskId = message.getSrcTaskId();
				if ("1001".equals(message.getCommand())) {
					kept.put(srcTaskId, message);
					System.out.println("1001 kept " + srcTaskId);
				} else if ("1002".equals(message.getCommand())) {
					SubMessage request = kept.remove(srcTaskId);
					System.out.println("1002 read " + srcTaskId + (request == null ? ": nothing kept" : ": reply sent"));
					if (request != null) {
						SubMessage reply = new SubMessage();
						reply.setCommand("1002");
						reply.setMessageType("0102");
						reply.setSrcTaskId(srcTaskId);
						reply.setMessageBody(request.getByteMessageBody());
						answer.add(reply);
					}
				} else {
					System.out.println(message.getCommand() + " ignored " + srcTaskId);
				}
			}
		} catch (ClassNotFoundException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, 0);
		ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
		out.writeObject(answer);
		out.close();
		exchange.close();
	}
}
