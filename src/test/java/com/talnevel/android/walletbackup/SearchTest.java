package com.talnevel.android.walletbackup;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: a query arrives as the SearchView's ACTION_SEARCH intent. */
public class SearchTest extends AppTestCase {

	private static Card save(Context context, String category, String name, String number) {
		Card card = new Card();
		card.setCategory(category);
		card.setName(name);
		card.setNumber(number);
		CardRepository.getInstance(context).addCard(card);
		return card;
	}

	private static void search(ActivityController<SearchActivity> controller, String query) {
		controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchListsMatchingCardAloneOrShowsNoResult() {
		Context app = RuntimeEnvironment.getApplication();
		save(app, "Credit cards", "Visa", "4111 1111");
		Card library = save(app, "Identification", "Library", "7730 5512");
		save(app, "Other cards", "Gym", "9001 2233");
		CardRepository.getInstance(app).saveCards();

		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity activity = controller.get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		View noResult = activity.findViewById(R.id.searchNoResult);

		search(controller, "7730");
		assertEquals(1, grid.getAdapter().getCount());
		assertSame(library, grid.getAdapter().getItem(0));
		assertEquals(View.GONE, noResult.getVisibility());

		search(controller, "no such card");
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, noResult.getVisibility());
	}
}
