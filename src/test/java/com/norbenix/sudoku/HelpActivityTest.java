/*
 * Tests the help page and the house-ad screen by driving real input through Robolectric. The Help
 * menu item on MainActivity records an intent, and the test launches HelpActivity from that intent
 * to check the asset page it loads. Back key events step the WebView history before the activity
 * finishes, and tapping the toolbar's icon button finishes it too. AdActivity is started for a
 * result, its image or its buttons are tapped, and its recorded result is handed back to
 * MainActivity to check gameRated. After each input the helpers idle the main looper, so posted
 * work such as clicks and finish() has run before any assertion.
 */
package com.norbenix.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The help page (menu Help) and the house-ad screen (AdActivity) with its result for MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest
{
    /**
     * The asset URL HelpActivity is expected to load; the history test also uses it as the base of
     * a fragment link.
     */
    private static final String PAGE = "file:///android_asset/index.html";

    private static MainActivity startMain()
    {
        // setup() runs create, start and resume. MainActivity shows a dialog at start, and the
        // next line dismisses it before the test acts on the main screen. That line assumes a
        // dialog is present: if getLatestDialog() returned null, it would throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        return main;
    }

    private static String loadedUrl(HelpActivity help)
    {
        // Reads the URL the web view reports as current; the history test shows that this follows
        // the history position.
        return ((WebView) help.findViewById(R.id.webview)).getUrl();
    }

    /** Back pressed and let go, as the system delivers it. */
    private static void pressBack(Activity activity)
    {
        // The framework runs back handling on the up event, and only after it has seen the
        // matching down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs the work posted by back handling, such as a history step or finish(), before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted on the middle of the view. */
    private static void tap(View view)
    {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's window offset plus half its size gives its centre in window coordinates,
        // which is what the root view expects. For example, a 56×56 view at (100, 20) is hit at
        // (128, 48).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Dispatching from the root runs normal hit testing, so the tap reaches whatever view is
        // on top at that point. The up event comes 50 ms after the down, which is short enough to
        // count as a click rather than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View delivers its click from a task posted on ACTION_UP, so the looper is idled to make
        // the click happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpFromTheMenuShowsTheAssetPage() throws Exception
    {
        MainActivity main = startMain();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_help, 0));
        // Robolectric records the started intent without launching the activity; the test builds
        // HelpActivity from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(PAGE, loadedUrl(help));
        // The page tells what each pad button and each menu item does.
        String page;
        // Reads the asset directly, because the shadow web view does not render pages. Any button
        // or menu title that is missing from index.html fails the checks below.
        try (InputStream in = help.getAssets().open("index.html"))
        {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String button : new String[] {"Clear", "Undo", "Hint", "Notes", "Sticky"})
            assertTrue(button, page.contains(button));
        // The loop checks every toolbar menu title, so a new menu item needs a matching mention in
        // the page.
        for (int i = 0; i < menu.size(); i++)
            assertTrue(menu.getItem(i).getTitle().toString(), page.contains(menu.getItem(i).getTitle()));
    }

    @Test
    public void backGoesBackInTheHistoryThenCloses()
    {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        // The engine records the page loaded at the start, then a link followed on it.
        ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.webview));
        // loadUrl does not fill the shadow history, so the entries are pushed by hand. After both
        // pushes, PAGE#menu is the current entry and PAGE is one step back.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(PAGE + "#menu");
        // The history survives recreation (rotation).
        HelpActivity help = controller.recreate().get();
        assertEquals(PAGE + "#menu", loadedUrl(help));

        // The first back press pops to PAGE while the activity stays open; the second, with no
        // earlier entry left, finishes it.
        pressBack(help);
        assertEquals(PAGE, loadedUrl(help));
        assertFalse(help.isFinishing());
        pressBack(help);
        assertTrue(help.isFinishing());
    }

    @Test
    public void toolbarBackIconCloses()
    {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Toolbar toolbar = help.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, and every ImageButton child is
        // tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                tap(toolbar.getChildAt(i));
        assertTrue(help.isFinishing());
    }

    /** Starts the house ad for result 3 from MainActivity, as a caller would, and shows it. */
    private static AdActivity showAd(MainActivity main)
    {
        // The requestCode extra matches the request code passed to startActivityForResult below.
        Intent ad = new Intent(main, AdActivity.class)
                .putExtra("imageId", R.drawable.numpad_5)
                .putExtra("textId", R.string.whats_new_text)
                .putExtra("packageId", R.string.app_name)
                .putExtra("requestCode", 3);
        main.startActivityForResult(ad, 3);
        // The request is recorded rather than run, and the recorded intent is used to launch
        // AdActivity the way the system would.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, started.intent).setup().get();
        // Fails if the image resource did not resolve to a bitmap drawable.
        assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ImageView01)).getDrawable()).getBitmap() != null);
        assertEquals(main.getString(R.string.whats_new_text),
                ((TextView) activity.findViewById(R.id.TextView01)).getText().toString());
        return activity;
    }

    private static void returnResult(MainActivity main, AdActivity ad)
    {
        // The ad must already be finishing. Its recorded result code and data are then delivered
        // to main as the reply to the intent it was started with, which reaches onActivityResult
        // without a real activity stack.
        assertTrue(ad.isFinishing());
        ShadowActivity shadow = shadowOf(ad);
        shadowOf(main).receiveResult(ad.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void houseAdResultsReachMainActivity()
    {
        MainActivity main = startMain();
        AdActivity ad = showAd(main);
        // Tapping the image opens the store page, whose details id comes from the packageId string
        // resource.
        tap(ad.findViewById(R.id.ImageView01));
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getString(R.string.app_name), store.getDataString());
        returnResult(main, ad);
        assertTrue(main.gameRated);

        // The same MainActivity is reused, so gameRated starts this round as true. The false
        // result checked below shows that the buttons' result clears the flag again.
        ad = showAd(main);
        // getTouchables() lists every touchable view in the ad window, and only the Buttons are
        // tapped.
        for (View button : ad.getWindow().getDecorView().getTouchables())
            if (button instanceof Button)
                tap(button);
        // The last activity started is the ad itself: no store page.
        assertEquals(AdActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        returnResult(main, ad);
        assertFalse(main.gameRated);
    }
}
