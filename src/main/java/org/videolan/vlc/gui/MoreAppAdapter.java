/*
 * Shows a list of app entries as bare image tiles. Binding a tile starts an asynchronous download
 * of its logo URL and sets a click handler that opens the entry's link. The caller owns the list
 * and the context, and each bind reads the list again. A failed download leaves the tile's image
 * as it was.
 */
package org.videolan.vlc.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	ArrayList<MoreAppData> moreAppDatas;
	Context context;
	/**
	 * One client shared by every bind of this adapter.
	 */
	AsyncHttpClient client = new AsyncHttpClient();

	public MoreAppAdapter(ArrayList<MoreAppData> moreAppDatas, Context context) {
		this.moreAppDatas = moreAppDatas;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// ViewHolder is abstract, so an empty anonymous subclass wraps a plain ImageView that has
		// no layout params.
		return new RecyclerView.ViewHolder(new ImageView(context)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final MoreAppData moreAppData = moreAppDatas.get(position);
		final ImageView logo = (ImageView) holder.itemView;
		// A new request starts on every bind, so a tile that comes back into view downloads its
		// logo again.
		client.get(moreAppData.getLogo(), new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				// decodeByteArray returns null for data it cannot decode, and that clears the
				// image.
				logo.setImageBitmap(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
			}
		});
		// The listener captures this position's entry, and the next bind of the same view replaces
		// it.
		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppData.getLink())));
			}
		});
	}

	@Override
	public int getItemCount() {
		// The count follows the list's current size, so any change to the list needs a notify call
		// to redraw.
		return moreAppDatas.size();
	}
}
