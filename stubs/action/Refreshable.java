// Stand-in for a library object a click refreshes (ClickDispatcher action 4).
package action;

public interface Refreshable {
    void refresh();
}
