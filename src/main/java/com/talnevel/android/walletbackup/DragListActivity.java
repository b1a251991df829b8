/*
 * Hosts a DDListView inside a plain Activity the way a list activity does. The layout is loaded
 * the first time it is needed. Each onContentChanged then finds the list and the optional empty
 * view, routes item clicks to onListItemClick and re-attaches any stored adapter. A focus Runnable
 * is posted after each content change and removed in onDestroy.
 */
package com.talnevel.android.walletbackup;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DragListActivity extends Activity {

	protected ListAdapter adapter;
	private Handler handler = new Handler();
	private boolean contentSetUp = false;

	protected DDListView listView;
	private Runnable focusRunnable = new DragListFocusRunnable(this);
	private AdapterView.OnItemClickListener itemClickListener = new DragListItemClickListener(this);

	/**
	 * setContentView triggers onContentChanged, which assigns listView, so after this call
	 * listView is set or an exception has been thrown.
	 */
	private void ensureContentView() {
		if (this.listView == null) {
			setContentView(R.layout.activity_darglist);
		}
	}

	public DDListView getListView() {
		ensureContentView();
		return this.listView;
	}

	public void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			ensureContentView();
			this.adapter = adapter;
			this.listView.setAdapter(adapter);
		}
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void onContentChanged() {
		super.onContentChanged();

		View emptyView = findViewById(R.id.draglistempty);

		this.listView = ((DDListView) findViewById(R.id.draglist));
		if (this.listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
		if (emptyView != null) {
			this.listView.setEmptyView(emptyView);
		}

		this.listView.setOnItemClickListener(this.itemClickListener);
		// contentSetUp is false on the first content change, so only later layout swaps re-attach
		// the adapter stored by setListAdapter.
		if (this.contentSetUp) {
			setListAdapter(this.adapter);
		}
		this.handler.post(this.focusRunnable);
		this.contentSetUp = true;
		this.listView.dispatchWindowFocusChanged(true);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		// Removing the pending focus Runnable stops it from running against a destroyed activity.
		this.handler.removeCallbacks(this.focusRunnable);
		super.onDestroy();
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The list view must exist before the superclass restores view state into it.
		ensureContentView();
		super.onRestoreInstanceState(savedInstanceState);
	}
}
