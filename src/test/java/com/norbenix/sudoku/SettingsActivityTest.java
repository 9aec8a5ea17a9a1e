/*
 * Goes from MainActivity's Settings item to SettingsActivity, changes its rows, returns through
 * Up, and checks that MainActivity applied each value and stored it in the default shared
 * preferences. start() clears NightModeSwitch's static list of live activities by reflection
 * before building MainActivity. end() destroys MainActivity and sets the night mode back to -1, so
 * no test sees another's activities or mode. openSettings() and up() form a pair: the first
 * records the request and stops MainActivity, the second finishes SettingsActivity, delivers its
 * result and resumes MainActivity. rows() finds the rows by view type.
 */
package com.norbenix.sudoku;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toolbar;
import compat.NightModeSwitch;
import config.AppSettings;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Settings (menu) → SettingsActivity (request 4) → rows → Up → MainActivity applies them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    private ActivityController<MainActivity> main;
    private ActivityController<SettingsActivity> settings;
    private IntentForResult request;
    private SharedPreferences preferences;

    @Before
    public void start() throws Exception
    {
        // Robolectric never destroys the activities of earlier tests, so they would stay in the
        // night mode switch's list of live activities and be recreated with the ones here.
        Field live = NightModeSwitch.class.getDeclaredField("live");
        // live is a private static field, so reflection is the only way to reach it.
        live.setAccessible(true);
        ((List<?>) live.get(null)).clear();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The package name followed by "_preferences" is the default shared preferences file,
        // where the settings rows store their values.
        preferences = main.get().getSharedPreferences(main.get().getPackageName() + "_preferences", 0);
    }

    @After
    public void end()
    {
        main.pause().stop().destroy();
        // Night mode is static, so it is set back to -1 after each test so the next one starts
        // from the same mode.
        NightModeSwitch.setNightMode(-1);
    }

    private static void idle()
    {
        // Advancing the looper clock by 100 ms also runs work posted with a delay, not just work
        // that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Menu Settings: SettingsActivity started for request 4, MainActivity goes to the back. */
    private void openSettings()
    {
        MainActivity activity = main.get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // In portrait the Toolbar holds the menu. In landscape there is none, and the window's
        // options panel handles the item.
        if (toolbar != null)
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0));
        else
            assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_settings, 0));
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, request.requestCode);
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        // MainActivity stops while SettingsActivity is in front, and up() later restarts it.
        main.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup();
        idle();
    }

    private <T extends View> ArrayList<T> rows(Class<T> type)
    {
        // Breadth-first search from the content view. Matched views are not searched further, and
        // rows come back in layout order, so index 0 is the topmost row.
        ArrayList<T> found = new ArrayList<>();
        ArrayList<View> views = new ArrayList<>();
        views.add(settings.get().findViewById(android.R.id.content));
        while (!views.isEmpty())
        {
            View view = views.remove(0);
            if (type.isInstance(view))
                found.add(type.cast(view));
            else if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    views.add(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** A touch on the row that holds the view: the row, not the view, takes the click. */
    private static void touchRow(View inRow)
    {
        assertTrue(((View) inRow.getParent()).performClick());
    }

    /** A touch on the theme row opens its list; the touch on an entry chooses it. */
    private static void choose(Spinner theme, int entry)
    {
        touchRow(theme);
        // The Spinner's dropdown opens as the application's latest ListPopupWindow.
        ListPopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(list.isShowing());
        assertTrue(list.performItemClick(entry));
        idle();
    }

    /** Up in the settings screen's action bar; its result goes back to MainActivity. */
    private MainActivity up()
    {
        SettingsActivity activity = settings.get();
        ArrayList<View> upButton = new ArrayList<>();
        // The Up button is found by its content description.
        activity.getWindow().getDecorView().findViewsWithText(upButton, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(upButton.get(0).performClick());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        settings.pause().stop().destroy();
        // Settings returns RESULT_OK with no data, and MainActivity applies the stored values when
        // it gets that result.
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
        main.restart().resume();
        idle();
        return main.get();
    }

    private static int cellBackground(Activity activity)
    {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {R.attr.cellBackground});
        // a.getColor() falls back to 0 when the theme does not set the attribute.
        int colour = a.getColor(0, 0);
        a.recycle();
        return colour;
    }

    private static int x(View view)
    {
        int[] location = new int[2];
        // Only the x position in the window is used, to tell which view lies further left.
        view.getLocationInWindow(location);
        return location[0];
    }

    @Test
    public void keepScreenOnRowShowsStoredValueAndSetsTheFlag()
    {
        // FLAG_KEEP_SCREEN_ON is clear before any setting is changed.
        assertEquals(0, main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openSettings();
        ArrayList<Switch> switches = rows(Switch.class);
        // The screen has two switches, keep-screen-on and left-handed in that order, plus one
        // Spinner for the theme.
        assertEquals(2, switches.size());
        assertEquals(1, rows(Spinner.class).size());
        assertEquals("Keep the screen on", switches.get(0).getText().toString());
        assertFalse(switches.get(0).isChecked());
        touchRow(switches.get(0));
        // The value is stored as soon as the row is touched, before Up.
        assertTrue(preferences.getBoolean("preventSleep", false));
        MainActivity activity = up();
        // MainActivity sets the window flag only after the result comes back.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The stored value shows in the row; turning it off clears the flag.
        openSettings();
        switches = rows(Switch.class);
        assertTrue(switches.get(0).isChecked());
        touchRow(switches.get(0));
        activity = up();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(preferences.getBoolean("preventSleep", true));
    }

    @Test
    @Config(qualifiers = "night")
    public void themeRowRecreatesOnceWithItsColours()
    {
        // The night qualifier makes the starting theme dark, giving the night colour to compare
        // against.
        int night = cellBackground(main.get());
        openSettings();
        Spinner theme = rows(Spinner.class).get(0);
        assertEquals("System default", theme.getSelectedItem().toString());

        MainActivity before = main.get();
        choose(theme, 1);
        assertEquals("light", preferences.getString("theme", null));
        // Choosing Light sets night mode 1.
        assertEquals(1, NightModeSwitch.getNightMode());
        MainActivity recreated = main.get();
        // MainActivity is recreated at once, while SettingsActivity is still in front.
        assertNotSame(before, recreated);
        MainActivity activity = up();
        // Returning through Up does not recreate MainActivity a second time.
        assertSame(recreated, activity);
        int day = cellBackground(activity);
        assertNotEquals(night, day);

        openSettings();
        theme = rows(Spinner.class).get(0);
        assertEquals("Light", theme.getSelectedItem().toString());
        choose(theme, 0);
        // Under the night qualifier, System default gives night mode 2 and brings back the night
        // colour.
        assertEquals(2, NightModeSwitch.getNightMode());
        activity = up();
        assertEquals(night, cellBackground(activity));
    }

    @Test
    @Config(qualifiers = "land")
    public void leftHandedRowMirrorsMainActivity()
    {
        MainActivity before = main.get();
        // Right-handed landscape places the board left of the number pad.
        assertTrue(x(before.gameView) < x(before.numberPad));
        openSettings();
        ArrayList<Switch> switches = rows(Switch.class);
        assertEquals("Left-handed", switches.get(1).getText().toString());
        touchRow(switches.get(1));
        // The row sets both the static AppSettings flag and the stored preference.
        assertTrue(AppSettings.leftHanded);
        assertTrue(preferences.getBoolean("leftHanded", false));

        MainActivity activity = up();
        // After Up, MainActivity is a new instance.
        assertNotSame(before, activity);
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        // With the decor view right-to-left, the board now sits right of the pad.
        assertTrue(x(activity.gameView) > x(activity.numberPad));
    }
}
