/*
 * Shows a three-column grid of other apps, fetched once from a remote JSON endpoint and kept in
 * the static Cache fields so later openings can reuse it. onCreate decides whether to fetch, based
 * on Cache.needsRequest and connectivity. loadMoreApps posts the request and parses the
 * "frontlink" array into Cache.liveMoreAppDatas. loadRecycler then copies that list into the
 * adapter. The screen is left only through its two buttons, because the back key is ignored.
 */
package org.videolan.vlc.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velrenix.vlc.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener {

	private RecyclerView mMoreAppRecycler;
	private MoreAppAdapter mMoreAppAdapter;
	/**
	 * Per-screen copy of the cached list, rebuilt on each loadRecycler call and handed to the
	 * adapter.
	 */
	ArrayList<MoreAppData> moreAppDatas;
	ImageView iv_no, iv_yes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.moreapps);

		iv_no = findViewById(R.id.iv_no);
		iv_yes = findViewById(R.id.iv_yes);

		iv_no.setOnClickListener(MoreApps.this);
		iv_yes.setOnClickListener(MoreApps.this);

		// When a request is pending but the device is offline, nothing is fetched or shown, and
		// the flag stays set.
		if (Cache.needsRequest) {
			if (isOnline()) {
				// Cleared before posting; offline opens and a failed request leave it set to retry.
				Cache.needsRequest = false;
				loadMoreApps();
			}
		} else if (!isOnline() && Cache.liveMoreAppDatas != null) {
			loadRecycler();
		} else if (Cache.needsRequest) {
			try {
				Cache.needsRequest = false;
				loadMoreApps();
			} catch (Exception e) {
			}
		} else {
			try {
				if (Cache.liveMoreAppDatas != null) {
					loadRecycler();
				}
			} catch (Exception e) {
			}
		}

	}

	private void loadMoreApps() {
		// A request is posted only while nothing is cached; once a list exists, later calls just
		// display it.
		if (Cache.liveMoreAppDatas == null && isOnline()) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("categoryName", "Example Studio");
			client.post("http://store.example/apps/json.php",
					params, new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String response) {
							try {
								JSONArray results = new JSONObject(response)
										.getJSONArray("frontlink");
								// The list is created before the loop, so if, say, the third entry
								// lacks "logo", the catch below still shows the first two records.
								Cache.liveMoreAppDatas = new ArrayList<MoreAppData>();
								for (int i = 0; i < results.length(); i++) {
									JSONObject entry = results.getJSONObject(i);
									MoreAppData currentRecord = new MoreAppData();
									currentRecord.setLogo(entry
											.getString("logo"));
									currentRecord.setLink(entry
											.getString("link_path"));
									Cache.liveMoreAppDatas.add(currentRecord);
								}
								loadRecycler();
							} catch (Exception e) {
								if (Cache.liveMoreAppDatas != null)
									loadRecycler();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String res, Throwable t) {
							// Re-arms the flag so the next onCreate retries the request.
							Cache.needsRequest = true;
						}
					});
		} else if (Cache.liveMoreAppDatas != null) {
			loadRecycler();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, which is checked
		// before the other two calls.
		return (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm
					.getActiveNetworkInfo().isConnected());
	}

	private void loadRecycler() {
		moreAppDatas = new ArrayList<MoreAppData>();
		for (int i = 0; i < Cache.liveMoreAppDatas.size(); i++) {
			moreAppDatas.add(Cache.liveMoreAppDatas.get(i));
		}
		mMoreAppRecycler = findViewById(R.id.recycler_more);
		mMoreAppRecycler.setHasFixedSize(true);

		// Three apps per row.
		mMoreAppRecycler.setLayoutManager(new GridLayoutManager(this, 3));

		mMoreAppAdapter = new MoreAppAdapter(moreAppDatas, this);

		mMoreAppRecycler.setAdapter(mMoreAppAdapter);
	}

	@Override
	public void onClick(View v) {
		// iv_no opens MainActivity before closing this screen; iv_yes only closes it.
		if (v.getId() == R.id.iv_no) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
		}
		if (v.getId() == R.id.iv_yes) {
			finish();
		}
	}

	/**
	 * The empty body overrides the default back behaviour, so back presses do nothing here.
	 */
	@Override
	public void onBackPressed() {

	}
}
