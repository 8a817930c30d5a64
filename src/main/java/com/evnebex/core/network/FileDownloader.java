/*
 * Downloads a URL fully into memory with Apache HttpClient and can feed a ProgressBar as bytes
 * arrive. The client and stream are kept in fields so that cancel, called from another thread, can
 * shut the connection down and end the read loop. A download also calls cancel itself once reading
 * ends, to release the connection. Checked IOExceptions escape undeclared through sneakyThrow.
 */
package com.evnebex.core.network;

import android.content.Context;
import android.widget.ProgressBar;

import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.DrawableUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class FileDownloader
{
	private DefaultHttpClient client;
	private InputStream stream;
	private boolean cancelled = false;
	
	public byte[] download(Context ctx, String url)
	{
		try {
			// A null ProgressBar skips every progress update.
			return downloadWithProgress(ctx, url, null);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}
	
	public byte[] downloadWithProgress(Context ctx, String url, ProgressBar dialog) throws IOException
	{
		try
		{
			cancelled = false;

			HttpGet get = new HttpGet(url);
			client = new DefaultHttpClient();
			
			String apn = DrawableUtils.getApnName(ctx);
			// On the cmwap APN, traffic must go through the fixed HTTP proxy given here.
			if((null != apn) && apn.equals("cmwap"))
			{
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			
			HttpConnectionParams.setConnectionTimeout(client.getParams(), UserApp.socketTimeout);
			HttpConnectionParams.setSoTimeout(client.getParams(), UserApp.requestTimeout);

			HttpResponse response = client.execute(get);
			ByteArrayBuffer data = null;
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				stream = response.getEntity().getContent();
				// HttpEntity reports a negative length when the server sends none. The bar's
				// maximum then becomes that negative value.
				long length = response.getEntity().getContentLength();
				if(dialog!=null)
				{
					dialog.setMax(Integer.parseInt(String.valueOf(length)));
				}

				if (stream != null)
				{
					int bufferSize = 1024;

					data = new ByteArrayBuffer(bufferSize);
					byte[] buffer = new byte[bufferSize];
					int current = 0;
					int total = 0;
					// The cancelled flag is checked after each read. A cancel during a blocking
					// read therefore stops the loop only after that read returns.
					while ((current = stream.read(buffer)) != - 1 && !cancelled)
					{
						data.append(buffer, 0, current);
						total = total + current ;
						if(dialog!=null)
						{
							dialog.setProgress(total);
						}
					}
				}
				
				// Shuts down the connection manager and closes the stream, so no connection
				// outlives a successful download.
				cancel();
			}

			// Any non-200 status leaves data null, so the caller gets null rather than an
			// exception.
			return data != null ? data.toByteArray() : null;
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Synchronized so that concurrent cancels do not shut the same client down twice. Setting
	 * client to null makes a second call skip the shutdown step.
	 */
	public synchronized void cancel()
	{
		try
		{
			if(client!=null)
			{
				cancelled = true;
				client.getConnectionManager().shutdown();
				client = null;
			}
			
			if(this.stream!=null)
			{
				this.stream.close();
			}
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		// Generic erasure removes the cast, so the original checked exception is thrown as is. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) t;
	}
}
