/*
 * initContainers, setDefaultFragment and prepareContent expect the protected containers to be
 * bound, and prepareContent needs setDefaultFragment first, or listFragment is null. startLoading
 * fetches apps/{identifier} on a worker thread, replaces the provider's rows with its items and
 * hands a cursor to the list on the UI thread, then hides the splash. A telbero extra in the
 * launching or a new intent triggers a second fetch, whose text goes into the overlay. Failures
 * end in a toast and leave the splash shown.
 */
package com.telbero.android.view;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telbero.android.lib.core.SGLibConfig;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;
import com.telbero.android.lib.view.custom.layer.SGInterjectionOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Base of the main activities: the containers their layouts bind, the content list, and the
 * loading of the content and of interjections from the API server.
 */
public class SGActivityMain extends FragmentActivity {

	protected FrameLayout mainContentContainer;
	protected FrameLayout navigationBarContainer;
	protected FrameLayout menuBarContainer;
	protected FrameLayout scannerContainer;
	protected ViewGroup navigationBarAndContentContainer;
	protected SGSplashScreenContainer splashScreenContainer;
	protected SGInterjectionOverlay pushOverlayContainer;

	private ListFragment listFragment;
	private TextView titleView;
	private SimpleCursorAdapter adapter;

	/**
	 * Only the splash is visible at first; startLoading swaps it for the navigation and content
	 * container.
	 */
	protected void initContainers() {
		splashScreenContainer.setVisibility(View.VISIBLE);
		navigationBarAndContentContainer.setVisibility(View.GONE);
		scannerContainer.setVisibility(View.GONE);
		pushOverlayContainer.setVisibility(View.GONE);
	}

	protected void setDefaultFragment() {
		listFragment = new ListFragment();
		getSupportFragmentManager().beginTransaction().replace(mainContentContainer.getId(), listFragment).commit();
	}

	protected void prepareContent() {
		titleView = new TextView(this);
		navigationBarContainer.addView(titleView);
		// The adapter starts with no cursor and maps the text column to text1 of each row. Flag 0
		// registers no content observer, so rows change only through changeCursor.
		adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null, new String[] { "text" }, new int[] { android.R.id.text1 }, 0);
		listFragment.setListAdapter(adapter);
	}

	/** Replaces the provider's rows off the main thread, then shows them and the interjection. */
	public void startLoading() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Expects a JSON object with a title string and an items array of strings; a
					// missing key throws JSONException and ends in the toast.
					JSONObject answer = get("apps/" + SGLibConfig.getAppIdentifier());
					JSONArray items = answer.getJSONArray("items");
					final String title = answer.getString("title");
					Uri content = Uri.parse("content://" + SGLibConfig.getAuthority() + "/content");
					// Rows are deleted only after the fetch succeeds, so a reload replaces the
					// list instead of adding to it, and a failed fetch keeps the old rows.
					getContentResolver().delete(content, null, null);
					for (int i = 0; i < items.length(); i++) {
						ContentValues row = new ContentValues();
						row.put("text", items.getString(i));
						getContentResolver().insert(content, row);
					}
					// Rows go in in array order, so sorting by _id keeps the server's order.
					final Cursor cursor = getContentResolver().query(content, null, null, null, "_id");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							titleView.setText(title);
							// changeCursor also closes the previous cursor.
							adapter.changeCursor(cursor);
							splashScreenContainer.setVisibility(View.GONE);
							navigationBarAndContentContainer.setVisibility(View.VISIBLE);
							// Runs after the content is shown, so an interjection from the
							// launching intent appears over the loaded list.
							showInterjection(getIntent());
						}
					});
				} catch (Exception e) {
					// Any failure, such as a non-200 status, leaves the splash in place and shows
					// e's message, e.g. Loading failed: HTTP 404.
					showFailure(e);
				}
			}
		}.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps the new intent, so a later startLoading checks it instead of the
		// launching one.
		setIntent(intent);
		showInterjection(intent);
	}

	private void showInterjection(Intent intent) {
		final String interjection = intent.getStringExtra("telbero");
		if (interjection != null) {
			new Thread() {
				@Override
				public void run() {
					try {
						final String text = get("interjections/" + interjection).getString("text");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pushOverlayContainer.show(text);
							}
						});
					} catch (Exception e) {
						showFailure(e);
					}
				}
			}.start();
		}
	}

	/** GETs {base URL}path with the API key, off the main thread. */
	private JSONObject get(String path) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(SGLibConfig.getApiBaseUrl() + path).openConnection();
		connection.setRequestProperty("X-Api-Key", SGLibConfig.getServerApiKey());
		// getResponseCode sends the request. Any status other than 200, even another 2xx, throws
		// with the code.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		// With the \A delimiter, next() returns the whole stream as one token. An empty body makes
		// next throw NoSuchElementException, which the callers' catch also handles.
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
	}

	private void showFailure(final Exception e) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(SGActivityMain.this, "Loading failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}
}
