/*
 * AsyncTask that runs the owner's fetchData in the background. On the main thread it dismisses the
 * owner's progress dialog and then hands the outcome to onTaskResult.
 */
package com.evnebex.bybus.find;

import android.os.AsyncTask;

class LoadTask extends AsyncTask {
	final VideoAdvertLoader owner;

	LoadTask(VideoAdvertLoader owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadData((String[]) params);
	}

	protected Object loadData(String... urls) {
		Object result = null;
		try {
			result = owner.fetchData();
		} catch (Throwable ex) {
			// the error is handed to onTaskResult in place of the data
			result = ex;
		}
		return result;
	}

	/**
	 * onTaskResult receives either the fetched data or the caught Throwable as a plain Object, so
	 * it has to tell the two apart.
	 */
	protected void onPostExecute(Object result) {
		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}
		owner.onTaskResult(result);
	}
}
