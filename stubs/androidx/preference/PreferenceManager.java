// Stand-in for AndroidX preference's PreferenceManager: reads res/xml/preferences.xml into a
// PreferenceScreen and gives the SharedPreferences <package>_preferences that the rows write.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class PreferenceManager {
    public PreferenceScreen mPreferenceScreen;
    private final Context context;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(getDefaultSharedPreferencesName(context), 0);
    }

    // The XML is found by name. Its root is a PreferenceScreen holding SwitchPreferenceCompat and
    // DropDownPreference elements; attributes are read by local name (key, title, defaultValue,
    // entries, entryValues), with resource references resolved.
    public PreferenceScreen inflateFromResource(Context context) {
        Resources res = context.getResources();
        PreferenceScreen screen = null;
        try (XmlResourceParser parser = res.getXml(res.getIdentifier("preferences", "xml", context.getPackageName()))) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG)
                    continue;
                Preference preference;
                switch (parser.getName()) {
                    case "PreferenceScreen":
                        preference = screen = new PreferenceScreen();
                        break;
                    case "SwitchPreferenceCompat":
                        preference = new SwitchPreferenceCompat();
                        break;
                    case "DropDownPreference":
                        preference = new DropDownPreference();
                        break;
                    default:
                        // Only these three tags are known here, unlike AndroidX, which inflates
                        // any Preference class by name.
                        throw new InflateException("Unknown preference " + parser.getName());
                }
                preference.mPreferenceManager = this;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    int id = parser.getAttributeResourceValue(i, 0);
                    if (name.equals("entries"))
                        ((DropDownPreference) preference).entries = res.getTextArray(id);
                    else if (name.equals("entryValues"))
                        ((DropDownPreference) preference).values = res.getStringArray(id);
                    else {
                        String value = id != 0 ? res.getString(id) : parser.getAttributeValue(i);
                        if (name.equals("key"))
                            preference.key = value;
                        else if (name.equals("title"))
                            preference.title = value;
                        else if (name.equals("defaultValue"))
                            preference.defaultValue = value;
                    }
                }
                // Every element goes flat into the root here, unlike AndroidX, which nests each
                // preference under its enclosing group.
                if (preference != screen)
                    screen.children.add(preference);
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        }
        return screen;
    }
}
