package com.norbenix.sudoku;

import view.Inset;
import view.ViewHelper;

import app.sudoku.callbacks.FinishOnClickListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

/**
 * Display the help pages in a web view.
 */
public class HelpActivity extends Activity {
    public static final int finishAction = 0;

    /**
     * Our web view.
     */
    public WebView webView;

    /**
     * Set screen layout.
     *
     * @param savedInstanceState Application saved state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the main content layout of the Activity.
        setContentView(R.layout.activity_help);

        // Initializing the Toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Setting up the navigation icon.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_navigation_up));
        // Setting up the click listener for the navigation button.
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this, finishAction));

        // Must run after setContentView, since it works on the window of the inflated layout.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Apply insets to the root layout.
        View savedLayout = findViewById(R.id.layoutRoot);
        Inset initialPadding = new Inset(3);
        ViewHelper.setInsetsHandler(savedLayout, initialPadding);

        webView = findViewById(R.id.webview);

        // On first creation the bundled start page is loaded. On recreation the page and history
        // saved in onSaveInstanceState come back instead.
        if (savedInstanceState == null) {
            webView.loadUrl("file:///android_asset/index.html");
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    /**
     * Go back if we can when BACK button is pressed.
     *
     * @param keyCode Key pressed.
     * @param event Key event.
     *
     * @return True if handled.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first. Only when there is none does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // web history back
            return true;
        }

        // Let the system handle all other key events
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Save state if necessary.
     *
     * @param outState Application state to save.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the web view's history so a recreated activity can restore it in onCreate.
        webView.saveState(outState);
    }
}
