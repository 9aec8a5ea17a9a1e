// Stand-in for AndroidX appcompat's Toolbar menu presenter state: the expanded action item a Toolbar
// click collapses (ClickDispatcher).
package toolbar;

import menu.CollapsibleActionView;

public class ToolbarMenuState {
    public CollapsibleActionView currentItem;
}
