/*
 * Runs a small HTTP/1.1 server on port 8080 that answers GET with upload pages and stores files
 * posted as multipart form data to /. A static RequestListenerThread accepts connections and hands
 * each one to its own daemon WorkerThread, which repeats HttpService.handleRequest on that
 * connection. Every request goes to the single WebServiceHandler registered for all paths. The
 * listener thread and the upload listener are static, so start, stop and setUploadListener act on
 * one shared server whichever instance calls them. Each saved file is reported to the upload
 * listener, so setUploadListener has to be called before files arrive.
 */
package org.quatetra.youyan.engine.server;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Locale;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.android.AndroidFileUpload;
import org.apache.commons.fileupload.disk.DiskFileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ImmutableHttpProcessor;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;
import org.quatetra.youyan.util.FileUtil;

/**
 * Basic HTTP/1.1 file server.
 */
public class LocalHttpServer {

	private final static String TAG = LocalHttpServer.class.getSimpleName();
	/**
	 * Shared by every handler thread and replaced by any instance's setUploadListener.
	 */
	private static UploadListener uploadListener;
	/**
	 * The thread from the latest successful start; stop closes its socket and clears this field.
	 */
	private static RequestListenerThread listener;

	/**
	 * args is not read. The socket is bound in the RequestListenerThread constructor, so a port
	 * already in use throws an IOException here that is only printed, and listener keeps its
	 * previous value.
	 */
	public static void start(String[] args) {
		Thread t;
		try {
			t = listener = new RequestListenerThread(8080);
			t.setDaemon(false);
			t.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the listening socket that start opened last, which ends its thread.
	 */
	public static void stop() {
		if (listener != null) {
			try {
				// accept in run then throws a SocketException, which is an IOException, so run
				// leaves its loop through the second catch.
				listener.serverSocket.close();
			} catch (IOException ignore) {
			}
			listener = null;
		}
	}

	public void setUploadListener(UploadListener uploadListener) {
		LocalHttpServer.uploadListener = uploadListener;
	}

	public interface UploadListener {
		public void onFileReceived(String path);
	}

	/**
	 * Keeps only the part after the last '/' or '\\', so dir/a.txt and C:\books\a.txt both become
	 * a.txt; with neither separator the index is -1 and the whole name is kept.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(index + 1);
	}

	static class WebServiceHandler implements HttpRequestHandler {

		public WebServiceHandler() {
			super();
		}

		@Override
		public void handle(final HttpRequest request, final HttpResponse response, final HttpContext context) throws HttpException, IOException {
			Log.d(TAG, "handleMessage: " + request.getRequestLine().getMethod() + "," + request.getRequestLine().getUri());
			// Upper-casing with the English locale lets a lowercase "get" match as well, whatever
			// the device language.
			String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
			String url = request.getRequestLine().getUri();
			if (method.equals("GET")) {
				response.setStatusCode(HttpStatus.SC_OK);
				// Every GET path, not only /, gets status 200 and the entity that
				// UploadResourceLoader builds for the URI.
				HttpEntity body = UploadResourceLoader.createUploadEntity(url);
				response.setEntity(body);
			} else if (method.equals("POST")) {
				// Only a POST to exactly / is parsed as an upload; a path with a query string or
				// any other path only reaches the log below or nothing.
				if ("/".equals(url)) {
					// 保存上传的文件
					// 判断请求实体是否存在
					if (request instanceof HttpEntityEnclosingRequest) {
						try {
							/**
							 * 解析请求实体
							 */
							// 1:先创建文件项目工厂
							DiskFileItemFactory factory = new DiskFileItemFactory();
							// 2:创建解析器
							AndroidFileUpload servletFileUpload = new AndroidFileUpload(factory);
							// 3:开始解析
							List<FileItem> list = servletFileUpload.parseRequest(request);
							// 4:遍历集合,单个获取内容
							for (FileItem fileItem : list) { // 是否是输入框
								if (fileItem.isFormField()) { // 获取属性名称
									String fieldName = fileItem.getFieldName(); // 获取属性值
									String fieldValue = fileItem.getString(); System.out.println();
								} else {
									// The client's file name is cut to its last path segment
									// before it reaches FileUtil.saveFile, and the bare names .
									// and .. are skipped because they name the directory itself or
									// its parent.
									String fileName = baseName(fileItem.getName());
									if (".".equals(fileName) || "..".equals(fileName)) {
										continue;
									}
									Log.d("BOOKKK", "NAME: " + fileName + " ," + fileName);
									// The cast holds because the factory is a DiskFileItemFactory;
									// for an upload kept in memory getStoreLocation gives null,
									// and saveFile deletes any temporary file after copying.
									FileUtil.saveFile(fileItem.getInputStream(), fileName, ((DiskFileItem) fileItem).getStoreLocation());

									String stampedName = System.currentTimeMillis() + "_" + fileName;
									// saveFile reports I/O errors only by printing, so this call
									// follows each file part whether or not the write succeeded.
									uploadListener.onFileReceived(FileUtil.wifiBookDir() + fileName);
								}
							}
						} catch (FileUploadException e) {
							e.printStackTrace();
							// parseRequest reads the whole body before the loop, so when it fails
							// no part has been saved and the reply is 400.
							response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
						}
					}

				} else if ("/uploadSuccess".equals(url)) {
					Log.d(TAG, "成功获取到文件");
				}

			} else {
				// HttpService turns this exception into a 501 reply on the same connection.
				throw new MethodNotSupportedException(method + " method not supported");
			}
		}
	}

	static class RequestListenerThread extends  Thread  {

		private final HttpParams params;
		private final ServerSocket serverSocket;
		private final HttpService httpService;

		public RequestListenerThread(int port) throws IOException {
			// Binding here and not in run lets start see a port conflict as this constructor's
			// IOException.
			this.serverSocket = new ServerSocket(port);
			// ResponseContent sets Content-Length or chunked encoding from the entity, and
			// ResponseConnControl sets the Connection header from whether the connection stays
			// open.
			HttpProcessor httpProcessor = new ImmutableHttpProcessor(
					new HttpResponseInterceptor[] { new ResponseDate(),
							new ResponseServer(), new ResponseContent(),
							new ResponseConnControl() });// 生产服务器端Http响应标头
			this.params = new BasicHttpParams();
			// bind applies SO_TIMEOUT to each accepted socket, so a connection idle for 5000 ms
			// throws in handleRequest and its worker ends; ORIGIN_SERVER fills the Server header.
			this.params
					.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5000)
					.setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE,
							8 * 1024).setBooleanParameter(
							CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
					.setBooleanParameter(CoreConnectionPNames.TCP_NODELAY,
							true).setParameter(CoreProtocolPNames.ORIGIN_SERVER,
							"HttpComponents/1.1");// Http参数
			// Set up request handlers
			// 请求处理器
			HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
			// The * pattern sends every request URI to this one handler, which does its own path
			// checks.
			reqistry.register("*", new WebServiceHandler());
			// Set up the HTTP service
			httpService = new HttpService(httpProcessor,
					new DefaultConnectionReuseStrategy(),
					new DefaultHttpResponseFactory());
			httpService.setParams(this.params);
			httpService.setHandlerResolver(reqistry);

		}

		public void run() {
			Log.d(TAG, "监听端口: " + this.serverSocket.getLocalPort());
			// An interrupt alone does not unblock accept; the loop ends when accept throws, as it
			// does after stop closes the socket.
			while (!Thread.interrupted()) {
				try {
					Socket socket = this.serverSocket.accept();
					DefaultHttpServerConnection serverConnection = new DefaultHttpServerConnection();
					Log.d(TAG, "来自IP: " + socket.getInetAddress() + "Port:" + this.serverSocket.getLocalPort());
					serverConnection.bind(socket, this.params);
					Thread t = new WorkerThread(this.httpService,serverConnection);
					// Daemon workers do not keep the VM alive and are never joined; each one owns
					// its connection and shuts it down itself.
					t.setDaemon(true);
					t.start();
				} catch (InterruptedIOException ex) {
					ex.printStackTrace();
					break;
				} catch (IOException e) {
					e.printStackTrace();
					break;
				}
			}
			try {
				// Closing a socket that stop has already closed has no effect.
				this.serverSocket.close();
			} catch (IOException ignore) {
			}
		}
	}

	static class WorkerThread extends Thread {

		private final HttpService httpservice;
		private final HttpServerConnection conn;

		public WorkerThread(final HttpService httpservice,
				final HttpServerConnection conn) {
			super();
			this.httpservice = httpservice;
			this.conn = conn;
		}

		public void run() {
			System.out.println("New connection thread");
			// One context per connection, so its attributes last across all requests on a
			// kept-alive connection.
			HttpContext context = new BasicHttpContext(null);
			try {
				// Serves request after request on one connection until the client or the reuse
				// strategy closes it, or an exception ends the loop.
				while (!Thread.interrupted() && this.conn.isOpen()) {
					this.httpservice.handleRequest(this.conn, context);
				}
			} catch (ConnectionClosedException ex) {
				System.err.println("Client closed connection");
			} catch (IOException ex) {
				System.err.println("I/O error: " + ex.getMessage());
			} catch (HttpException ex) {
				System.err
						.println("Unrecoverable HTTP protocol violation: " + ex.getMessage());
			} finally {
				try {
					// Runs on every exit path and closes the socket at once without a graceful
					// close.
					this.conn.shutdown();
				} catch (IOException ignore) {
				}
			}
		}
	}
}
