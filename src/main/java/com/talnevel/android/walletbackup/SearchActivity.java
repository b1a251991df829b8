/*
 * Search screen for cards. A SearchView tied to the system search setup delivers ACTION_SEARCH
 * intents to onNewIntent, which asks CardRepository for matches, shows them in a grid through
 * CardGalleryAdapter2, and toggles a no-result label. Clearing the query text drops the adapter,
 * which empties the grid. A static instance, set in onCreate and cleared in onDestroy, lets other
 * code check whether the activity is alive. On resume a locked app with a password opens
 * PasswordActivity, and on stop the app is locked again if it has left the foreground.
 */
package com.talnevel.android.walletbackup;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity
	implements SearchView.OnQueryTextListener {

	private static SearchActivity instance = null;
	private ResizeLayout resizeLayout;
	private GridView resultGridView;

	private SearchManager searchManager;
	private SearchView searchView;
	private String query = null;
	/**
	 * A new list replaces this one on each search.
	 */
	ArrayList searchResults = new ArrayList();
	private TextView noResultView;

	private CardGalleryAdapter2 searchAdapter;

	/**
	 * The first call builds the adapter over the searchResults field. Later calls swap the
	 * adapter's cards for the argument and refresh the grid; onNewIntent passes the same list in
	 * both cases.
	 */
	private void updateResults(ArrayList searchResult) {
		if (searchAdapter == null) {
			searchAdapter = new CardGalleryAdapter2(this, this, searchResults);
			resultGridView.setAdapter(searchAdapter);
		} else {
			searchAdapter.cards = searchResult;
			searchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Set to true on each handled search and to false when the query text is cleared.
	 */
	boolean searching = false;

	public static boolean isActive() {
		return instance != null;
	}

	public static SearchActivity getInstance() {
		return instance;
	}

	private void initViews() {
		noResultView = (TextView) findViewById(R.id.searchNoResult);
		resizeLayout = (ResizeLayout) findViewById(R.id.resizeLayout);

		searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		searchView = (SearchView) findViewById(R.id.show_search_view);
		searchView.setOnQueryTextListener(this);
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));

		resultGridView = (GridView) findViewById(R.id.gridView);
		resultGridView
				.setOnItemClickListener(new SearchItemClickListener(this));

		resizeLayout.setOnResizeListener(new SizeChangeListener(this));
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("SearchActivity", "SearchActivity");

		setContentView(R.layout.fragment_search);

		initViews();

		final ActionBar actionbar = getActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);

		instance = this;

	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only ACTION_SEARCH intents are handled; any other action goes no further than the
		// superclass.
		if (intent.getAction().equals(Intent.ACTION_SEARCH)) {
			searching = true;
			query = intent.getStringExtra(SearchManager.QUERY);
			searchResults = CardRepository.getExistingInstance()
					.searchCards(query);
			Log.i("SearchActivity", String.format(
					"Query text: %s searchResult: %d", query,
					searchResults.size()));
			// An empty result shows the label and still updates the grid, which then shows no
			// cards.
			if (searchResults.isEmpty())
				noResultView.setVisibility(View.VISIBLE);
			else
				noResultView.setVisibility(View.GONE);
			updateResults(searchResults);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;

		switch (item.getItemId()) {
		case android.R.id.home:
			// start the CardPagerActivity
			final Intent topIntent = new Intent(this, CardPagerActivity.class);
			// This intent pulls the task to the front if already existing
			topIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(topIntent);
			ret = true;
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Only an emptied query changes anything here. Typing does not run a search; results come
		// from submitted ACTION_SEARCH intents. The adapter is set to null, so the next search
		// builds a new one in updateResults.
		if (TextUtils.isEmpty(newText)) {
			noResultView.setVisibility(View.GONE);
			searching = false;
			searchAdapter = null;
			resultGridView.setAdapter(searchAdapter);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false lets SearchView run its default submit, which sends the search intent
		// that onNewIntent handles.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("SearchActivity", "onResume() called");
	    Log.i("CardPageractivity", "isPassword" + PasswordInfo.getInstance().isPasswordSet());
	    // Each resume while a password is set and the app is locked starts PasswordActivity on top
	    // of this screen.
	    if(PasswordInfo.getInstance().isPasswordSet()){
	    	if (!PasswordInfo.getInstance().isUnlocked()){
				Intent intent = new Intent(this, PasswordActivity.class);
				startActivity(intent);
			}
	    }
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().a(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("SearchActivity", "onStop() called");
			// Leaving the app resets the unlocked state, so onResume asks for the password the
			// next time.
			if (!ForegroundUtils.isAppForeground(this))
				PasswordInfo.getInstance().setUnlocked(false);
			
		AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().reportActivityStop(this);
	}

	/**
	 * When true, the next window focus change clears the SearchView's focus once and then resets
	 * the flag.
	 */
	boolean clearFocusPending = false;


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (clearFocusPending) {
			searchView.clearFocus();
			clearFocusPending = false;
		}
	}

}
