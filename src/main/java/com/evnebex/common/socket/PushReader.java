/*
 * Runs one step of the push connection loop. In the background it either reuses a supplied reader
 * or, after a growing retry delay, reconnects the shared static socket, sends the device ID and
 * then waits for one line. Back on the main side it broadcasts that line and schedules the next
 * step. Steps share state through NtPushService statics (socket, retryDelay, sleepPermits) and the
 * service's state field. That field is rechecked after every blocking call, so a service being
 * destroyed ends the chain. A null result, from any error or from shutdown, makes the next step
 * reconnect instead of reading.
 */
package com.evnebex.common.socket;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Task that connects to the push server when no reader is supplied, reads a
 * single line from the socket and hands it back to the {@link NtPushService}.
 * After each line the service starts the next {@link PushReader}.
 */
class PushReader extends SocketTask {

	/**
	 * Reader on the current socket. It is handed to the next PushReader after a line arrives, so
	 * that step keeps reading without reconnecting.
	 */
	private BufferedReader reader;

	@Override
	protected Object doInBackground(Object... objects) {
		// connectAndReadLine reads element 0, so execution needs exactly one argument: a reader,
		// or null to reconnect.
		return connectAndReadLine((BufferedReader[]) objects);
	}

	@Override
	protected void onPostExecute(final Object object) {
		dispatchMessage((String) object);
	}

	public PushReader(NtPushService service, NtPushService otherService) {
		super(service);
	}

	/**
	 * Connects to the push server unless a reader is supplied, then reads a
	 * single line.
	 * 
	 * @param readers
	 *            (optional) If non NULL is supplied we use this reader instead
	 *            of connecting to the service.
	 * @return the line read or NULL in case an error occurred or the service
	 *         is being destroyed.
	 */
	protected String connectAndReadLine(BufferedReader... readers) {
		try {
			if (readers[0] != null)
				this.reader = readers[0];
			else {
				// Listeners are told the link is down before the retry wait starts.
				this.service.broadcastMessage("cmd", "isClosed");
				// Wait for the required number of seconds, if we are not
				// retrying immediately
				if (NtPushService.retryDelay > 0) {
					try {
						// 线程睡眠，若连接连续失败则增加睡眠时间
						UserApp.logDebug("cn.netted.NtPushService sleeping for "
								+ NtPushService.retryDelay + " seconds");
						// A retryDelay of 3 gives a 3000 ms wait. An interrupt ends this step with
						// null.
						NtPushService
								.sleepWithPermits(NtPushService.retryDelay * 1000);
					} catch (InterruptedException ex) {
						// sleep interrupted
						return null;
					}
				}
				// 判断service守护线程状态
				if (this.service.state == ServiceState.DESTRUCTING) {
					// we were terminated during the sleep.
					return null;
				}
				// 增大线程睡眠时间
				this.service.increaseRetryDelay();
				// 关闭旧的socket连接
				if (NtPushService.socket != null) {
					try {
						NtPushService.socket.close();
					} catch (IOException ex) {
						UserApp.logError("cn.netted.NtPushService error closing socket "
								+ ex);
					}
				}
				// 重新连接push server地址
				Socket sock = null;
				try {
					UserApp.logDebug("cn.netted.NtPushService connecting to push server at "
							+ NtPushService.pushServer + ":"
							+ this.service.pushPort);
					// 获取当前网络状态
					NtPushService.lastNetwork = DrawableUtils.getNetworkType(this.service);
					InetSocketAddress sockaddr = new InetSocketAddress(
							NtPushService.pushServer, this.service.pushPort);
					sock = new Socket();
					sock.setKeepAlive(true);
					// The connect timeout is 5000 ms when sleepPermits is null and 1000 ms
					// otherwise.
					if (NtPushService.sleepPermits == null) {
						sock.connect(sockaddr, 5000);
					} else {
						sock.connect(sockaddr, 1000);
					}
				} catch (UnknownHostException ex) {
					UserApp.logError("cn.netted.NtPushService unknown host "
							+ ex);
					return null;
				} catch (IOException ex) {
					UserApp.logError("cn.netted.NtPushService could not connect to push server "
							+ ex);
					return null;
				}
				// 检查完成后加锁
				synchronized (this.service) {
					// The state check and the socket assignment run while holding the service's
					// monitor, so they happen as one step for any other code that locks the
					// service.
					if (this.service.state == ServiceState.DESTRUCTING) {
						// 如果service服务已经停止
						return null;
					} else
						// 设置socket全局变量
						NtPushService.socket = sock;
				}
				// 像输入流加入缓存
				try {
					// Lines are decoded as UTF-8 through an 8 KB buffer.
					reader = new BufferedReader(new InputStreamReader(
							NtPushService.socket.getInputStream(), "UTF-8"),
							8 * 1024);
				} catch (UnsupportedEncodingException ex) {
					UserApp.logError("cn.netted.NtPushService unsupported encoding"
							+ ex);
					return null;
				} catch (IOException ex) {
					UserApp.logError("cn.netted.NtPushService could not construct reader"
							+ ex);
					return null;
				}
				// 检查service服务是否被停止
				if (this.service.state == ServiceState.DESTRUCTING) {
					return null;
				}
				// 写出设备ID（唯一标识）
				NtPushService.writeLine(this.service.notifyUid);
				// 发送socket连接状态
				this.service.broadcastMessage("cmd", "isConnected");
			}
			// At this point, we are connected. Block on
			// reading the next line
			if (this.service.state != ServiceState.DESTRUCTING) { // we are not
																	// stopped
				// 重新设置sleep=0
				NtPushService.resetRetryDelay();
				try {
					// Blocks until a full line, end of stream or a socket error arrives. End of
					// stream returns null and an IOException becomes null, so both make the next
					// step reconnect.
					return reader.readLine();
				} catch (IOException ex) {
					UserApp.logDebug("cn.netted.NtPushService Network disconnect; will reconnect to the push service shortly.");
					return null;
				}
			} else {
				return null;
			}
		} catch (Throwable t) {
			// Any other failure, including a missing element 0 in readers, also ends in null.
			UserApp.logError("cn.netted.NtPushService unknown error " + t);
			t.printStackTrace();
			return null;
		}
	}

	/**
	 * Broadcasts the received line, optionally shows it as a notification and
	 * starts the next read. A NULL line makes the next reader reconnect.
	 */
	protected void dispatchMessage(String msg) {
		// Nothing is scheduled once the service is destructing, which ends the read chain.
		if (service.state != ServiceState.DESTRUCTING) {
			if (msg == null) {
				// A null reader sends the next step through the reconnect path.
				service.startReader(null);
			} else {
				service.broadcastMessage("msg", msg);
				if (service.options.contains("[SHOW_NOTIFY]")
						&& service.notifyUid != null) {
					// A notification shows only when options contain [SHOW_NOTIFY] and notifyUid
					// is set. notifyTitle is passed for both of the first two arguments.
					service.showNotification(service.notifyTitle,
							service.notifyTitle, msg, true, true);
				}
				// Passing the same reader lets the next step read from the open socket without the
				// retry wait or a reconnect.
				service.startReader(reader);
			}
		}
	}
}
