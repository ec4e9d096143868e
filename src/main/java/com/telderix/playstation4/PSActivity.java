/*
 * Gates a mobile news page behind a one-time full-screen ad. onCreate shows a layout with a
 * button, picks an ad unit by screen width, and builds an ad controller whose completion callbacks
 * call showNews, while the button starts loadAd. showNews saves a completion flag in the
 * activity's private preferences, swaps in the news layout, loads the news URL into a WebView and
 * requests a keyword-targeted banner. On later launches the saved flag sends onCreate straight to
 * the news, and Back walks WebView history before finishing.
 */
package com.telderix.playstation4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.pad.android.iappad.AdController;
import com.pad.android.listener.AdListener;

import java.util.HashSet;
import java.util.Set;

public class PSActivity extends Activity {

    /**
     * Preference key of the flag that showNews writes and onCreate reads to skip the ad.
     */
    private static final String COMPLETED_AD = "COMPLETED_AD";
    private static final String NEWS_URL = "http://m.gamespot.com/search/?qs=playstation+4";
    protected static final String AD_ID_320 = "AD_ID_320_PLACEHOLDER";
    protected static final String AD_ID_480 = "AD_ID_480_PLACEHOLDER";
    protected static final String AD_ID_800 = "AD_ID_800_PLACEHOLDER";
    private SharedPreferences preferences;
	private WebView webview;
	private AdController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ps);
        preferences = getPreferences(Context.MODE_PRIVATE);
        Button button = findViewById(R.id.continue_to_news);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth  = dm.widthPixels;
        String myAdId;
        
        // Checks run from widest to narrowest, so a 720-pixel-wide screen fails the 800 test,
        // passes 480 and gets AD_ID_480, while anything under 480 falls back to AD_ID_320.
        if (screenWidth >= 800) {
        	myAdId = AD_ID_800;
        } else if (screenWidth >= 480) {
        	myAdId = AD_ID_480;
        } else {
        	myAdId = AD_ID_320;
        }
        controller = new AdController(this, myAdId);
		
        controller = new AdController(this, myAdId, new AdListener() {
			
			@Override
			public void onAdProgress() {
			}
			
			@Override
			public void onAdPaused() {
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdHidden() {
				
			}
			
			@Override
			public void onAdFailed() {
			}
			
			// Both a fresh completion and an already-completed ad lead to the news; the remaining
			// callbacks do nothing.
			@Override
			public void onAdCompleted() {
				showNews();
			}
			
			@Override
			public void onAdClosed() {
			}
			
			@Override
			public void onAdClicked() {
			}
			
			@Override
			public void onAdAlreadyCompleted() {
				showNews();
			}

			@Override
			public void onAdResumed() {
			}
		});
		controller.setAsynchTask(true);
        button.setOnClickListener(new OnClickListener() {
		
			public void onClick(View v) {
                Toast.makeText(PSActivity.this, "We're able to provide our app for free thanks for adversites!\n" +
                "Currently we require you to complete simple adversite in order to continue to the news!\n" +
                "Don't worry, you only have to complete this once!\n" +
                "If after completing the ad app automatically doesn't show the recent news, please press 'Continue to read news' button again!", Toast.LENGTH_LONG).show();
				controller.loadAd();
			}
		});
        // Runs after the button and controller are set up, so a returning user's news layout
        // replaces the button screen at once.
        if (preferences.getBoolean(COMPLETED_AD, false)) {
            showNews();
        }
    }

    private void showNews() {
        // commit writes synchronously, so the flag is stored before the layout changes and holds
        // even if the app is killed right after.
        preferences.edit().putBoolean(COMPLETED_AD, true).commit();
        setContentView(R.layout.news_layout);
        webview = findViewById(R.id.news_page);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);
        final Activity activity = PSActivity.this;
        webview.setWebChromeClient(new WebChromeClient() {
           // Multiplying by 100 maps 50 percent loaded to 5000 on the window progress bar.
           public void onProgressChanged(WebView view, int progress) {
             // WebView reports 0-100, the window progress bar expects 0-10000
            activity.setProgress(progress * 100);
          } 
        });
        webview.setWebViewClient(new WebViewClient() {
              public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Each failed page load shows its error description briefly instead of leaving
                    // a blank view.
                    Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
        });
        webview.loadUrl(NEWS_URL);
		// The banner only exists in the news layout, so it is looked up after that layout is set.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest newRequest = new AdRequest();
		Set<String> keywords = new HashSet<String>();
		keywords.add("playstation 4");
		keywords.add("console");
		newRequest.setKeywords(keywords);
		adView.loadAd(newRequest);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is ever shown.
        return false;
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	            if (event.getAction() == KeyEvent.ACTION_DOWN) {
	                // webview stays null until showNews runs, so on the button screen Back simply
	                // finishes the activity.
	                if (webview != null && webview.canGoBack()) {
	                	webview.goBack();
	                } else {
	                    finish();
	                }
	                return true;
	            }
	    }

	    // Other keys, and Back events that are not ACTION_DOWN, get the default handling.
	    return super.onKeyDown(keyCode, event);
	}
}
