/*
 * Hosts a preference screen and applies two settings as they change: any drop-down switches night
 * mode and the left-handed switch is copied into AppSettings. onCreate adds SettingsFragment as
 * the content view through a transaction built on the fragment manager. The fragment installs its
 * inflated PreferenceScreen in onCreatePreferences, and onResume and onPause register and
 * unregister it on that screen's shared preferences. Both lifecycle methods therefore need a
 * screen installed first, and change callbacks reach onSharedPreferenceChanged only while the
 * fragment is resumed.
 */
package com.norbenix.sudoku;

import view.ViewHelper;
import view.Inset;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import config.AppSettings;

import compat.CompatActivity;
import compat.NightModeSwitch;

public class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Adds the fragment with no tag into android.R.id.content through a transaction created
        // directly on the activity's fragment manager.
        final FragmentManager fm = mFragments.mHost.mFragmentManager;
        final BackStackRecord transaction = new BackStackRecord(fm);
        final int containerViewId = android.R.id.content;
        final SettingsFragment settingsFragment = new SettingsFragment();
        transaction.doAddOp(containerViewId, settingsFragment, null, 2);
        transaction.commitInternal(false);
    }

    /**
     * Receives preference changes while registered, between onResume and onPause.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void onCreatePreferences(final String key) {
            // Needs the PreferenceManager that PreferenceFragmentCompat creates in its own
            // onCreate; without it nothing can be inflated.
            final PreferenceManager preferenceManager = this.mPreferenceManager;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            PreferenceScreen root = preferenceManager.inflateFromResource(requireContext());
            Preference pref = root;
            // A non-null key selects a nested screen as the root; a key naming anything other than
            // a PreferenceScreen, or nothing at all, throws IllegalArgumentException.
            if (key != null) {
                pref = root.findPreference(key);
                if (!(pref instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen screen = (PreferenceScreen) pref;
            final PreferenceGroup oldScreen = preferenceManager.mPreferenceScreen;
            boolean changed = false;
            // Installing a different screen detaches the old one first; installing the same screen
            // again changes nothing.
            if (screen != oldScreen) {
                if (oldScreen != null) {
                    oldScreen.onDetached();
                }
                preferenceManager.mPreferenceScreen = screen;
                this.mHavePrefs = true;
                changed = true;
            }
            // Once the fragment has finished initializing, the change is posted to the handler as
            // message 1, sent only when none is pending, so repeated calls queue it once.
            if (changed && this.mInitDone) {
                final Handler handler = this.mHandler;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Opens the default preferences file in private mode; the returned object is not kept.
            context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.d("sudoku", "settings activity key: " + key);
            // Stays null when no screen is installed or the key is not on it; then only the
            // left-handed branch can run, and its null check leaves the setting unchanged.
            Preference preference = null;
            if (mPreferenceManager != null) {
                PreferenceGroup root = mPreferenceManager.mPreferenceScreen;
                if (root != null) {
                    preference = root.findPreference(key);
                }
            }
            Context context = getContext();
            if (context != null) {
                Context appContext = context.getApplicationContext();
                if (appContext != null) {
                    Resources resources = appContext.getResources();
                    // Any drop-down preference is taken as the theme choice, whatever its key: its
                    // value is compared with the dark and light theme strings, and anything else
                    // maps to -1.
                    if (preference instanceof DropDownPreference) {
                        DropDownPreference dropDown = (DropDownPreference) preference;
                        String value = dropDown.mValue;
                        if (value.equals(resources.getString(R.string.theme_dark)))
                        {
                            NightModeSwitch.setNightMode(2);
                        }
                        else if (value.equals(resources.getString(R.string.theme_light)))
                        {
                            NightModeSwitch.setNightMode(1);
                        }
                        else
                        {
                            NightModeSwitch.setNightMode(-1);
                        }
                    }
                    else if (key.equals(resources.getString(R.string.pref_left_handed))) {
                        Log.d("sudoku", "Saving");
                        // The preference under this key must be a SwitchPreferenceCompat or the
                        // cast throws. If it is not found, AppSettings.leftHanded keeps its value.
                        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) preference;
                        if (switchPreferenceCompat != null) {
                            AppSettings.leftHanded = switchPreferenceCompat.mChecked;
                        }
                    }
                }
            }
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
            final View view = super.onCreateView(inflater, container, bundle);
            // Attaches an Inset(6) insets handler to the view created by the base class.
            final Inset inset = new Inset(6);
            ViewHelper.setInsetsHandler(view, inset);
            return view;
        }

        @Override
        public final void onPause() {
            // Setting mCalled satisfies the fragment lifecycle's check that the super method ran,
            // which is not called here.
            this.mCalled = true;
            PreferenceManager preferenceManager;
            // Reaches the shared preferences through the installed screen's manager; unregistering
            // here stops change callbacks while the fragment is paused.
            preferenceManager = mPreferenceManager.mPreferenceScreen.mPreferenceManager;
            SharedPreferences sharedPreferences = (preferenceManager != null ? preferenceManager.getSharedPreferences() : null);
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onResume() {
            this.mCalled = true;
            PreferenceManager preferenceManager;
            // Same lookup as onPause, so the listener is added to the same SharedPreferences
            // instance that onPause removes it from.
            preferenceManager = mPreferenceManager.mPreferenceScreen.mPreferenceManager;
            SharedPreferences sharedPreferences = (preferenceManager != null ? preferenceManager.getSharedPreferences() : null);
            sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The caller sees the settings screen as closed normally.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
