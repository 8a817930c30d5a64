/*
 * One registered request: its URL, its connection and the thread running it. NetClient keeps these
 * so a request can be stopped from another thread.
 */
package com.evnebex.core.network;

import java.net.HttpURLConnection;

public class RequestTask
{
	String url;
	Object connection;
	Thread thread;
	
	public void cancel()
	{
		// Only HttpURLConnection connections are handled. Disconnecting and interrupting the
		// thread ends a blocked request.
		if(connection instanceof HttpURLConnection)
		{
			HttpURLConnection c = (HttpURLConnection) connection;
			c.disconnect();
			thread.interrupt();
		}
	}
}
