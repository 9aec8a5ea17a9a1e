// Stand-in for AndroidX preference's PreferenceScreen: the root of the preference XML.
package androidx.preference;

public class PreferenceScreen extends PreferenceGroup {
}
