package com.norbenix.sudoku;

import view.ViewHelper;
import view.ViewCompatState;
import view.Inset;

import W.x_2;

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

import androidx.fragment.app.F_2;
import androidx.fragment.app.s_2;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.internal.ads.yn;

import config.AppSettings;

import compat.CompatActivity;
import compat.NightModeSwitch;

import java.util.WeakHashMap;

/**
 * Shows SettingsFragment as the screen content and handles the up button.
 */
public class SettingsActivity extends CompatActivity {
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Every onCreate creates a new SettingsFragment for android.R.id.content, including when
        // the activity is recreated.
        final F_2 fm = ((s_2) H.r).t;
        final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
        final int containerViewId = android.R.id.content;
        final SettingsFragment settingsFragment = new SettingsFragment();
        transaction.e(containerViewId, settingsFragment, null, 2);
        transaction.d(false);
    }

    /**
     * Receives preference changes while registered, between z and y.
     */
    public static class SettingsFragment extends W.s_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public final void N(final String key) {
            final x_2 preferenceManager = this.l0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            PreferenceScreen root = preferenceManager.e(H());
            Preference pref = root;
            if (key != null) {
                pref = root.w(key);
                if (!(pref instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException(yn.r("Preference object with key ", key, " is not a PreferenceScreen"));
                }
            }
            PreferenceScreen screen = (PreferenceScreen) pref;
            final x_2 preferenceManager2 = this.l0;
            final PreferenceGroup preferenceScreen2 = preferenceManager2.g;
            boolean changed = false;
            // Only a different screen replaces the current one. Message 1 is posted only if none
            // is already queued, so repeated calls do not stack messages.
            if (screen != preferenceScreen2) {
                if (preferenceScreen2 != null) {
                    preferenceScreen2.m();
                }
                preferenceManager2.g = screen;
                this.n0 = true;
                changed = true;
            }
            if (changed && this.o0) {
                final Handler handler = this.q0;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
            Context context = g();
            if (context == null) {
                return;
            }
            context.getSharedPreferences(x_2.a(context), 0);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Log.d("sudoku", "settings activity key: " + key);
            Preference preference = null;
            if (l0 != null) {
                PreferenceGroup root = l0.g;
                if (root != null) {
                    preference = root.w(key);
                }
            }
            Context context = g();
            if (context != null) {
                Context wrappedContext = context.getApplicationContext();
                if (wrappedContext != null) {
                    Resources resources = wrappedContext.getResources();
                    // Every drop-down preference is handled here, whatever its key. Its value maps
                    // to 2, 1 or -1, with -1 for any value matching neither string.
                    if (preference instanceof DropDownPreference) {
                        DropDownPreference dd = (DropDownPreference) preference;
                        String value = dd.k0;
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
                            AppSettings.leftHanded = switchPreferenceCompat.c0;
                        }
                    }
                }
            }
        }

        @Override
        public final View u(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
            final View onCreateView = super.u(inflater, container, bundle);
            final Inset inset = new Inset(6);
            final WeakHashMap weakHashMap = ViewCompatState.views;
            ViewHelper.setInsetsHandler(onCreateView, inset);
            return onCreateView;
        }

        @Override
        public final void y() {
            this.S_3 = true;
            x_2 preferenceManager;
            preferenceManager = l0.g.r;
            SharedPreferences mSharePreferences = (preferenceManager != null ? preferenceManager.d() : null);
            mSharePreferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void z() {
            this.S_3 = true;
            x_2 preferenceManager;
            preferenceManager = l0.g.r;
            SharedPreferences mSharePreferences = (preferenceManager != null ? preferenceManager.d() : null);
            mSharePreferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // -1 is Activity.RESULT_OK, so the caller sees the settings screen as closed normally.
            setResult(-1);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
