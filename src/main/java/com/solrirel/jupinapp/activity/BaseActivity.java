/*
 * Base activity that screens extend for shared UI plumbing. onCreate must run before
 * startRequestAsyncTask because it builds jdtdialog. setBackBtn needs a content view that already
 * contains btn_back. startRequestAsyncTask reads the body on a background thread and hands it back
 * through the result field, which the caller's Runnable reads after onPostExecute has stored it.
 */
package com.solrirel.jupinapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solrirel.haoyilian.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Common screen helpers: the title bar's back button, screen changes, toasts and a GET request
 * shown behind the progress dialog jdtdialog.
 */
public class BaseActivity extends Activity {
	protected ProgressDialog jdtdialog;
	/**
	 * Body of the last response of startRequestAsyncTask, null when the request failed.
	 */
	protected String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jdtdialog = new ProgressDialog(this);
	}

	public void initEvents() {
	}

	protected void setBackBtn() {
		// Needs a content view that holds btn_back, set before this call, or findViewById gives
		// null.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shows message in jdtdialog, GETs urls[0] off the main thread, puts the body in result and
	 * runs onResult on the main thread.
	 */
	protected void startRequestAsyncTask(String message, final Runnable onResult, String[] urls) {
		jdtdialog.setMessage(message);
		jdtdialog.show();
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					InputStream in = new URL(params[0]).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// read returns -1 at end of stream, which ends the loop; each pass copies only
					// the n bytes just read.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					// All bytes are gathered first and decoded once, so a multi-byte UTF-8
					// character split across two reads stays whole.
					return out.toString("UTF-8");
				} catch (Exception e) {
					debug(e.toString());
					// Any failure, such as a bad URL or no connection, becomes null, which
					// onResult then finds in result.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String body) {
				// result is set before onResult runs so the callback reads this response; the
				// dialog is dismissed on success and failure alike.
				result = body;
				jdtdialog.dismiss();
				onResult.run();
			}
		}.execute(urls);
	}

	protected void debug(String msg) {
		// String.valueOf turns a null message into the text "null" rather than handing null to
		// Log.
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * Opens the screen and closes this one.
	 */
	protected void toAct(Class<?> cls) {
		openAct(cls);
		finish();
	}

	protected void openAct(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void openAct(Class<?> cls, Bundle bundle) {
		startActivity(new Intent(this, cls).putExtras(bundle));
	}

	protected void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
