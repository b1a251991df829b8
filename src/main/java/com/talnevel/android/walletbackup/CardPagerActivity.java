/*
 * Main screen: a secured window with a pager of card categories, an ad banner and two overlays
 * inflated over the whole window, one for first-run tips and one for release notes. Each overlay
 * is remembered in the activity's private preferences once seen or dismissed. While tips show, the
 * shared CardViewPager paging flag is off. onResume asks for the password when one is set and not
 * unlocked, refreshes the pager when setRefreshOnResume asked for it, and jumps to the
 * repository's selected category. The GalleryCallback methods let other code drive the pager.
 */
package com.talnevel.android.walletbackup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CardPagerActivity extends android.support.v4.app.FragmentActivity implements GalleryCallback {
	
    /**
     * Public and static so other classes can reach the pager; onCreate assigns it from the layout
     * each time this activity is created.
     */
    public static CardViewPager viewPager;
	private View tipsLayout; // top layout
	private Button tipsButton;
	/**
	 * Set by other screens through setRefreshOnResume and used up by the next onResume, which
	 * clears it before refreshing.
	 */
	private static boolean refreshOnResume = false;
	private AdView adView;
	View whatsNewLayout;
	private Button whatsNewButton;
	private TextView whatsNewText;
	private TextView whatsNewTitle;
	
	public static void setRefreshOnResume(boolean refresh)
	{
		refreshOnResume = refresh;
	}
	
	
	private void showWhatsNewIfUpdated() {
		PackageManager manager = getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			
			whatsNewText.setText("We\u2019ve added PIN support to help protect your data.");
			whatsNewTitle.setText("What's new in " + info.versionName);
			
			// Equal install and update times mean the app has never been updated, so a fresh
			// install skips the release notes.
			boolean freshInstalled = info.firstInstallTime == info.lastUpdateTime;
			if (!freshInstalled) {
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				// showWhatsNewLayout sets this flag, so once the notes have been shown they do not
				// show again.
				if (!prefs.getBoolean("what_new", false)) {
					showWhatsNewLayout();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void showWhatsNewLayout() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Marked as seen when shown, not when dismissed, so leaving the app without tapping the
		// button still counts.
		editor.putBoolean("what_new",true);
		editor.commit();
		whatsNewLayout.setVisibility(View.VISIBLE);
		whatsNewButton.setOnClickListener(new HideTipsClickListener(this));
		whatsNewLayout.setOnTouchListener(new PerformClickTouchListener(this));
	}
	
	/**
	 * Show tips layout
	 */
	public void showTips() {
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		boolean isClicked = preferences.getBoolean("ifClick", false);
		// Until the tips are dismissed, paging stays locked, so a swipe cannot get past the
		// overlay.
		if (isClicked == false) {
			tipsLayout.setVisibility(View.VISIBLE);
			CardViewPager.setScrollable(false);
			tipsLayout.setOnTouchListener(new PerformClickTouchListener2(this));
		} else {
			tipsLayout.setVisibility(View.INVISIBLE);
			CardViewPager.setScrollable(true);
		}
		tipsButton.setOnClickListener(new CardPagerClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		if (this.tipsLayout.getVisibility() == View.VISIBLE) // If tipsLayout show, hide tips should override back hardkey
			hideTips();
		else
			super.onBackPressed();
	}

	/**
	 * Hides the overlay, turns paging back on and stores the dismissal, so showTips keeps the
	 * overlay hidden on later launches.
	 */
	final void hideTips() {
		tipsLayout.setVisibility(View.INVISIBLE);
		CardViewPager.setScrollable(true);
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ifClick", true);
		editor.commit();
		AnalyticsTracker.getTracker().sendEvent("ShowTips_action", "click", "Tips button", 0L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // FLAG_SECURE keeps this screen out of screenshots and the recent-apps thumbnail.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		// A launcher intent that arrives while this is not the root of its task would stack a
		// second main screen, so this instance finishes at once and the existing task is left as
		// it was.
		if (!isTaskRoot() 
		        && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
		        && getIntent().getAction() != null
		        && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

		    finish();
		    return;
		}
		Log.i("CardPagerActivity", "onCreate");
		
		AppGlobals.setApplication(getApplication());
		AppGlobals.setContext(getApplicationContext());
		AppGlobals.setActivity(this);
		 
		PictureStorage.getInstance();

		setContentView(R.layout.fragment_wallet);
		// The overlays are inflated into the decor view so they cover the whole window, above the
		// content view set just before.
		ViewGroup decor = (ViewGroup)this.getWindow().getDecorView();
		LayoutInflater inflater = this.getLayoutInflater();
        inflater.inflate(R.layout.tips_top_layout, decor);
        tipsLayout = findViewById(R.id.top_layout);
        tipsButton = (Button) findViewById(R.id.ivNavigater_button);
        inflater.inflate(R.layout.waht_new_layout, decor);
        whatsNewLayout = findViewById(R.id.top_new_layout);
        whatsNewButton = (Button) findViewById(R.id.new_ivNavigater_button);
        whatsNewText = (TextView) findViewById(R.id.what_new_text);
        whatsNewTitle = (TextView) findViewById(R.id.what_new_title);
        // Hidden by default; showWhatsNewIfUpdated below decides whether to reveal it.
        whatsNewLayout.setVisibility(View.INVISIBLE);

		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		showTips();
		showWhatsNewIfUpdated();
		
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
		tracker.getAnalyticsTracker().sendEvent("Button", "Click", "Button click", 1L);
		
		viewPager = new CardViewPager(this);
		viewPager = (CardViewPager) findViewById(R.id.pager);
		CardRepository cardRepository = CardRepository.getInstance(this);
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		viewPager.setAdapter(new CardPagerAdapter(this, fm, cardRepository));
	}

	@Override
	public void onDestroy() {
		if(adView!=null)
		{
			adView.destroy();
		}
	    super.onDestroy();
	    Log.d("CardPagerActivity", "onDestroy() called");
	}
	
	@Override
	public void onPause() {
		super.onPause();
	    Log.d("CardPagerActivity", "onPause() called");
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    Log.d("CardPagerActivity", "onResume() called");
	    
	    // The password screen opens on every resume while a password is set and the unlocked flag is
	    // false.
	    if (PasswordInfo.getInstance().isPasswordSet() && !PasswordInfo.getInstance().isUnlocked()) {
        	startActivity(new Intent(this, PasswordActivity.class));
        }

		// The flag is cleared before refreshing, so one request yields exactly one adapter
		// refresh.
		if (CardPagerActivity.refreshOnResume) {
			CardPagerActivity.refreshOnResume = false;
	        viewPager.getAdapter().notifyDataSetChanged();
	    }
		
		// An empty selected category means no jump.
		if (CardRepository.getInstance(this).getSelectedCategory().length() > 0) {
			showCategory(CardRepository.getInstance(this).getSelectedCategory());
	    }
	}

	@Override
	public void onStart() {
	    super.onStart();
	    Log.d("CardPagerActivity", "onStart() called");
	    AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().a(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    Log.d("CardPagerActivity", "onStop() called");
	    // Backgrounding clears the unlocked flag, so the next onResume asks for the password.
	    if (!ForegroundUtils.isAppForeground(this)) 
	    	PasswordInfo.getInstance().setUnlocked(false);
	    AnalyticsTracker.getInstance(getApplicationContext()).getGoogleAnalytics().reportActivityStop(this);
	}
	
	@Override
	public void clearSelection() {
		if (viewPager != null && viewPager.getAdapter() != null) {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void setSelectionVisible(Boolean selectionVisible) {
		if (viewPager != null && viewPager.getAdapter() != null) {
			// The flag is static, so this switches paging for every CardViewPager, and only once
			// the pager and its adapter exist.
			CardViewPager.setScrollable(selectionVisible);
		}
	}
	
	@Override
	public void showCategory(String category) {
		if (CardRepository.getInstance(this).getCategories() != null && CardRepository.getInstance(this).getCategories().contains(category)) {
			// The page index is taken to be the category's position in getCategories, for example
			// the third category opens page 2.
			int pos = CardRepository.getInstance(this).getCategories().indexOf(category);
			viewPager.setCurrentItem(pos);
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
	@Override
	public void setTipsVisible(boolean isVisible) {
		if (isVisible)
			showTips();
		else {
			// false hides nothing: it opens the release-notes overlay and marks it as seen.
			showWhatsNewLayout();
		}
	}
}
