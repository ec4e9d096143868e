/*
 * Drives PSActivity under Robolectric from launch through the ad prompt to the news page. Within a
 * test, state carries across launches in two preference files: "PSActivity" holds COMPLETED_AD,
 * and "AdController" holds the ad ids that loadAd has recorded as finished. Tests clear one file
 * or the other to reach a chosen path: prompt, ad completed now, ad completed earlier, or straight
 * to news.
 */
package com.telderix.playstation4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PSActivityTest {

    private static PSActivity launch() {
        return Robolectric.buildActivity(PSActivity.class).setup().get();
    }

    /**
     * Clicking continue makes the activity load its ad, which marks the ad completed and swaps the
     * prompt for the news page.
     */
    private static PSActivity launchAndContinue() {
        PSActivity activity = launch();
        activity.findViewById(R.id.continue_to_news).performClick();
        return activity;
    }

    private static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static boolean pressBack(PSActivity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launchShowsTheAdPrompt() {
        PSActivity activity = launch();
        assertEquals("Continue to read news", ((Button) activity.findViewById(R.id.continue_to_news)).getText());
        assertNull(activity.findViewById(R.id.news_page));
    }

    @Test
    public void adIdFollowsScreenWidthInPixels() {
        // Each width is paired with the id expected for it, testing both sides of every threshold:
        // 479 gives the 320 id, 480 and 799 give the 480 id, and 800 gives the 800 id. Under mdpi
        // one dp is one pixel.
        int[] widths = {479, 480, 799, 800};
        String[] ids = {PSActivity.AD_ID_320, PSActivity.AD_ID_480, PSActivity.AD_ID_480, PSActivity.AD_ID_800};
        for (int i = 0; i < widths.length; i++) {
            RuntimeEnvironment.setQualifiers("w" + widths[i] + "dp-mdpi");
            // Clearing COMPLETED_AD makes every pass walk the ad path again instead of going
            // straight to the news.
            preferences("PSActivity").edit().clear().commit();
            launchAndContinue();
            assertTrue("width " + widths[i], preferences("AdController").getBoolean(ids[i], false));
        }
    }

    @Test
    public void continueExplainsTheAdThenShowsTheNews() {
        PSActivity activity = launchAndContinue();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We're able to provide our app for free"));
        WebView page = activity.findViewById(R.id.news_page);
        assertEquals("http://m.gamespot.com/search/?qs=playstation+4", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getBuiltInZoomControls());
        String banner = ((TextView) activity.findViewById(R.id.adView)).getText().toString();
        assertTrue(banner, banner.contains("playstation 4") && banner.contains("console"));
        assertTrue(preferences("PSActivity").getBoolean("COMPLETED_AD", false));
        // Reads private fields by reflection: the activity's controller must have been switched to
        // asynchronous loading.
        assertTrue(ReflectionHelpers.<Boolean>getField(ReflectionHelpers.getField(activity, "controller"), "asynchTask"));
    }

    @Test
    public void launchAfterCompletionGoesStraightToTheNews() {
        launchAndContinue();
        // The second launch finds COMPLETED_AD set and skips the prompt.
        assertNotNull(launch().findViewById(R.id.news_page));
    }

    @Test
    public void alreadyCompletedAdShowsTheNews() {
        launchAndContinue();
        // Only the activity's flag is cleared, so the controller still knows the ad id and reports
        // it as already completed, and that path must also open the news.
        preferences("PSActivity").edit().clear().commit();
        assertNotNull(launchAndContinue().findViewById(R.id.news_page));
    }

    @Test
    public void pageProgressGoesToTheWindowProgressBar() {
        PSActivity activity = launchAndContinue();
        WebView page = activity.findViewById(R.id.news_page);
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 42);
        int id = activity.getResources().getIdentifier("progress_horizontal", "id", "android");
        // The window progress bar runs from 0 to 10000, so a page progress of 42 is expected to
        // arrive as 42 × 100 = 4200.
        assertEquals(4200, ((ProgressBar) activity.getWindow().getDecorView().findViewById(id)).getProgress());
    }

    @Test
    public void pageErrorShowsAToast() {
        PSActivity activity = launchAndContinue();
        WebView page = activity.findViewById(R.id.news_page);
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup failed", "http://x");
        // The toast is the error description with "Oh no! " in front.
        assertEquals("Oh no! host lookup failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackInThePageOrFinishes() {
        PSActivity prompt = launch();
        // With no page showing, back is consumed and simply finishes the activity.
        assertTrue(pressBack(prompt));
        assertTrue(prompt.isFinishing());

        PSActivity news = launchAndContinue();
        ShadowWebView page = shadowOf((WebView) news.findViewById(R.id.news_page));
        // While the page can go back, back navigates once and the activity stays; when it can't,
        // back finishes the activity.
        page.setCanGoBack(true);
        assertTrue(pressBack(news));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(news.isFinishing());
        page.setCanGoBack(false);
        pressBack(news);
        assertTrue(news.isFinishing());
    }
}
