/*
 * Runs one line query off the UI thread. Any Throwable from the requester becomes the task's
 * result instead of propagating, and onPostExecute hands that result or the reply back to
 * handleResponse on the UI thread.
 */
package com.evnebex.bybus.bus.busline;

import android.os.AsyncTask;

class BusLineQueryTask extends AsyncTask {
	final BusLineQueryHelper helper;

	@Override
	protected Object doInBackground(Object... args) {
		return fetchData((String[]) args);
	}

	BusLineQueryTask(BusLineQueryHelper helper) {
		this.helper = helper;
	}

	protected Object fetchData(String... args) {
		Object result;
		try {
			result = this.helper.api.request(args[0], args[1], args[2], args[3]);
		} catch (Throwable e) {
			result = e;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		this.helper.handleResponse(result);
	}
}
