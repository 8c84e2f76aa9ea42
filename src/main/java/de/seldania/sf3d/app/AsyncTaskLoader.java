/*
 * Runs each callback's work() in order on the AsyncTask background thread, then, once every one
 * has finished, each onComplete() on the UI thread in the same order.
 */
package de.seldania.sf3d.app;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncTaskLoader.IAsyncCallback, Integer, Boolean> {
	public interface IAsyncCallback {
		void work();
		void onComplete();
	}

	private IAsyncCallback[] params;

	@Override
	protected Boolean doInBackground(IAsyncCallback... params) {
		this.params = params;
		
		for (int i = 0; i < this.params.length; i++)
			params[i].work();
		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		for (int i = 0; i < params.length; i++)
			params[i].onComplete();
	}
}
