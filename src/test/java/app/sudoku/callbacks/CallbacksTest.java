/*
 * Exercises several callback classes directly with hand-built inputs. It covers the comparators'
 * ordering of longs and prefetch tasks, each ClickDispatcher action, DialogActionListener's share
 * action, FileNameFilter's exact matching, and GameStatus.fromState's choice among state flags.
 */
package app.sudoku.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import action.Refreshable;
import adutil.ShareActionTarget;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.norbenix.sudoku.SettingsActivity;
import d1.Z0;
import dialog.AlertButtonState;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import overlay.GameActivityState;
import prefetch.PrefetchTask;
import toolbar.ToolbarMenuState;

/** The library-side callbacks, most of which no screen of the app calls, on input built here. */
@RunWith(RobolectricTestRunner.class)
public class CallbacksTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PrefetchTask task(boolean view, boolean immediate, int velocity, int distance)
    {
        // Builds a prefetch task with or without a RecyclerView, plus the given priority fields.
        PrefetchTask task = new PrefetchTask();
        task.view = view ? new RecyclerView() : null;
        task.immediate = immediate;
        task.velocity = velocity;
        task.distance = distance;
        return task;
    }

    @Test
    public void sortComparatorOrdersLongsAndPrefetchTasks()
    {
        List<Long> longs = new ArrayList<>(List.of(5L, Long.MIN_VALUE, Long.MAX_VALUE, -1L));
        longs.sort(SortComparator.LONG_ORDER);
        // The extremes sort correctly, which a comparator that subtracted the two values would get
        // wrong through overflow.
        assertEquals(List.of(Long.MIN_VALUE, -1L, 5L, Long.MAX_VALUE), longs);

        // With a view first, then immediate, then higher velocity, then shorter distance.
        PrefetchTask noView = task(false, true, 9, 0), slowNear = task(true, false, 1, 1),
                slowFar = task(true, false, 1, 8), fast = task(true, false, 7, 9), immediate = task(true, true, 0, 9);
        List<PrefetchTask> tasks = new ArrayList<>(List.of(noView, slowFar, fast, slowNear, immediate));
        tasks.sort(new SortComparator(2));
        // noView is last despite being immediate and fastest, and immediate leads the rest. fast,
        // at velocity 7, beats the slow pair, and of those, distance 1 beats distance 8.
        assertEquals(List.of(immediate, fast, slowNear, slowFar, noView), tasks);
    }

    @Test
    public void clickDispatcherActions()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View clicked = new View(activity);

        // 1: a settings row's click is its preference's: the first row's switch turns on.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Takes the first child of the content view, then that child's first child's first child,
        // as the first settings row.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        assertTrue(row.performClick());
        // The row's first child is its switch, so the click reached the preference and checked it.
        assertTrue(((Switch) row.getChildAt(0)).isChecked());

        // 2: the clicked button's message (a copy) is sent, then message 1 with the dialog.
        List<Object> handled = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> handled.add(m.what + ":" + m.obj));
        AlertButtonState buttons = new AlertButtonState();
        buttons.positiveButton = clicked;
        buttons.negativeButton = new View(activity);
        // The positive button carries message 7, and the negative button carries none.
        buttons.positiveMessage = Message.obtain(handler, 7, "yes");
        buttons.handler = handler;
        buttons.dialog = "dialog";
        ClickDispatcher alert = new ClickDispatcher(2, buttons);
        alert.onClick(clicked);
        alert.onClick(clicked);
        alert.onClick(buttons.negativeButton);
        // Messages are only delivered once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Each positive click sends a copy of message 7 and then message 1. The negative click,
        // having no message, sends only message 1. Because a copy is sent, the original stays
        // usable for the second click.
        assertEquals(List.of("7:yes", "1:dialog", "7:yes", "1:dialog", "1:dialog"), handled);

        // 3: closes the activity, state 2.
        GameActivityState closing = new GameActivityState();
        closing.activity = activity;
        new ClickDispatcher(3, closing).onClick(clicked);
        assertEquals(2, closing.closeState);
        assertTrue(activity.isFinishing());

        // 4: refreshes.
        int[] refreshed = new int[1];
        new ClickDispatcher(4, (Refreshable) () -> refreshed[0]++).onClick(clicked);
        assertEquals(1, refreshed[0]);

        // 5 and above: collapses the toolbar's expanded item, if any.
        Toolbar toolbar = new Toolbar(activity, null);
        // With no expanded presenter, the click must do nothing.
        new ClickDispatcher(5, toolbar).onClick(clicked);
        toolbar.mExpandedMenuPresenter = new ToolbarMenuState();
        // A presenter with no current item also does nothing.
        new ClickDispatcher(5, toolbar).onClick(clicked);
        toolbar.mExpandedMenuPresenter.currentItem = () -> refreshed[0] += 10;
        new ClickDispatcher(5, toolbar).onClick(clicked);
        // Only the third click ran the item, adding 10 to the earlier refresh count of 1.
        assertEquals(11, refreshed[0]);
    }

    @Test
    public void dialogActionListenerSharesText()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActionTarget target = new ShareActionTarget();
        target.activity = activity;
        // A null dialog and button 0 are enough for kind 2 to share the text.
        new DialogActionListener(target, 2, "Solved it").onClick(null, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Solved it", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fileNameFilterTakesOnlyAFileOfThatExactName() throws Exception
    {
        File dir = folder.getRoot();
        for (String name : new String[] {"save-1", "save-10", "Save-1"})
            new File(dir, name).createNewFile();
        new File(dir, "save-2").mkdir();
        // Only save-1 matches: save-10 shares its prefix, and Save-1 differs only in case.
        assertEquals(Arrays.asList(new File(dir, "save-1")), Arrays.asList(dir.listFiles(new FileNameFilter("save-1"))));
        // The name matches, but a directory is not a file, so nothing is listed.
        assertEquals(0, dir.listFiles(new FileNameFilter("save-2")).length);
    }

    @Test
    public void gameStatusFromStateTakesTheFirstFlag()
    {
        Z0 state = new Z0();
        state.v = 4;
        state.s = 9;
        // With no flag set, kind is 1, and primary and secondary come from v and s.
        GameStatus playing = GameStatus.fromState(state);
        assertEquals(1, playing.kind);
        assertEquals(4, playing.primary);
        assertEquals(9, playing.secondary);
        // Flags are added one at a time, so each step shows which flag wins: x alone gives 0,
        // adding y gives 2, and adding t gives 3.
        state.x = true;
        assertEquals(0, GameStatus.fromState(state).kind);
        state.y = true;
        assertEquals(2, GameStatus.fromState(state).kind);
        assertFalse(GameStatus.fromState(state).isComplete());
        state.t = true;
        GameStatus won = GameStatus.fromState(state);
        assertEquals(3, won.kind);
        // The kind 3 status reports primary 0 even though v is still 4.
        assertEquals(0, won.primary);
        assertTrue(won.isComplete());
    }
}
