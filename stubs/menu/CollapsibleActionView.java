// Stand-in for AndroidX appcompat's menu item with a collapsible action view (ClickDispatcher).
package menu;

public interface CollapsibleActionView {
    void collapseActionView();
}
