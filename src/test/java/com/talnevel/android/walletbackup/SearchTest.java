/*
 * Checks that searching lists only the saved cards matching a query: three cards are saved in
 * different categories, each query reaches the running SearchActivity as an ACTION_SEARCH intent,
 * and the grid's adapter and the no-result view are read after it.
 */
package com.talnevel.android.walletbackup;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The search screen: a query arrives as the SearchView's ACTION_SEARCH intent. */
public class SearchTest extends AppTestCase {

	private static void search(ActivityController<SearchActivity> controller, String query) {
		// newIntent hands the intent to the activity already running instead of building a new
		// one, and idle lets the search results reach the grid.
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		idle();
	}

	@Test
	public void searchListsMatchingCardAloneOrShowsNoResult() {
		saveCard("Credit cards", "Visa", "4111 1111");
		Card library = saveCard("Identification", "Library", "7730 5512");
		saveCard("Other cards", "Gym", "9001 2233");

		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity activity = controller.get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		View noResult = activity.findViewById(R.id.searchNoResult);

		// "7730" appears only in the Library card's number.
		search(controller, "7730");
		assertEquals(1, grid.getAdapter().getCount());
		// The adapter holds the very Card object saveCard returned.
		assertSame(library, grid.getAdapter().getItem(0));
		assertEquals(View.GONE, noResult.getVisibility());

		search(controller, "no such card");
		assertEquals(0, grid.getAdapter().getCount());
		// With no match the grid is empty and the no-result view is shown.
		assertEquals(View.VISIBLE, noResult.getVisibility());
	}
}
