/*
 * Runs the main Sudoku screen. It wires a GameView and a NumberPadView to a SudokuBoard, and turns
 * button presses and menu items into board edits, pencil-mark toggles, hints and dialogs. It also
 * keeps a play clock and an undo stack. Game state moves between the board, the views and two
 * preference stores: savePreferences writes it on pause and on every reset, and onResume reads it
 * back with the static parse helpers. The same helpers decode the four-line files written by the
 * save menu and read in onActivityResult. onCreate also starts the ads client, requests an
 * interstitial, and sizes and loads a bottom banner.
 */
package com.norbenix.sudoku;

import dialogs.DialogBuilder;

import view.ViewHelper;
import view.Inset;

import config.AppSettings;

import app.sudoku.callbacks.ActionDialogListener;
import game.AdInitListener;
import app.sudoku.callbacks.CandidateCell;
import app.sudoku.callbacks.FileOnlyFilter;
import app.sudoku.callbacks.InfoFragment;
import app.sudoku.callbacks.InterstitialAdCallback;
import app.sudoku.callbacks.ListenerHolder;
import app.sudoku.callbacks.MemoryCheckTask;
import app.sudoku.callbacks.SavedCellState;
import app.sudoku.callbacks.SortComparator;
import app.sudoku.callbacks.TimerState;
import app.sudoku.callbacks.UndoState;

import app.sudoku.hint.HintPainter;
import app.sudoku.hint.RevealHint;
import app.sudoku.hint.SolverTechniques;

import sudoku.CellSet;
import sudoku.SudokuBoard;

import preference.PreferenceNames;

import ads.AdBannerView;
import ads.AdRequest;
import ads.AdRequestBuilder;
import ads.AdSize;
import ads.RequestConfig;

import admanager.ManagedAdRequest;

import tasks.AdLoadTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.BackStackRecord;

import com.google.android.gms.internal.ads.K7;
import com.google.android.gms.internal.ads.Oa;
import com.google.android.gms.internal.ads.ia;
import com.google.android.gms.internal.ads.im;
import com.google.android.gms.internal.ads.l8;
import com.google.firebase.analytics.FirebaseAnalytics;

import adclient.AdFlags;
import adclient.InitRunnable;
import adclient.MobileAdsInitializer;

import compat.CompatActivity;
import compat.CompatDelegate;
import compat.CompatDialog;
import compat.DecorBar;
import compat.NightModeSwitch;
import compat.ToolbarBar;

import adutil.AdExecutors;
import adutil.DeviceIdentifier;
import adutil.ErrorLog;

import rating.RatingDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import checks.Preconditions;

/**
 * Holds one live game. Edits, saves and completion checks all act on the board field, and gameView
 * and numberPad must be set before any handler runs because nearly every method touches them.
 */
public class MainActivity extends CompatActivity 
{
	/**
	 * Play clock: elapsed holds accumulated milliseconds and lastTick the elapsedRealtime of the
	 * last accumulation, so play time at any moment is elapsed plus now minus lastTick. Each place
	 * that reads the time first folds that difference into elapsed and moves lastTick to now.
	 */
	public final TimerState timer;
	/**
	 * The puzzle being played; it is replaced on file import and read by every edit, save and
	 * completion check.
	 */
	public SudokuBoard board;
	/**
	 * Shared game flags plus the undo stack of SavedCellState entries, each holding a cell's value
	 * before an edit. Progress is 0 after a reset or import, 1 once a number is entered, 2 when
	 * solved, and 3 is the default read when none was ever saved.
	 */
	public final UndoState undoState;
	public GameView gameView;
	public NumberPadView numberPad;
	public InfoFragment infoFragment;
	/**
	 * Persisted under GAME_RATED; set by the rate menu item or by a GAME_RATED extra returned to
	 * request code 3.
	 */
	public boolean gameRated;
	/**
	 * Last version code for which the what's-new dialog was shown; onResume compares it with the
	 * installed code and savePreferences stores it.
	 */
	public int versionCode;
	public ia interstitialAd;
	public FirebaseAnalytics analytics;
	/**
	 * Filled from resources in onCreate before loadAds runs, and loadAds passes it to
	 * Preconditions.checkNotNull.
	 */
	public static String interstitialUnitId;
	public static String bannerUnitId;
	public AdBannerView bannerView;
	/**
	 * Handedness captured just before SettingsActivity opens; on request code 4, a difference from
	 * the current setting triggers recreate.
	 */
	public static boolean leftHandedBeforeSettings;

	/**
	 * Starts the clock at zero with lastTick set to now, and gives UndoState a back reference to
	 * this activity, which undoPressed reads through state.activity.
	 */
	public MainActivity()
	{
		super();
		TimerState timerState = new TimerState(0);
		timerState.elapsed = 0L;
		timerState.lastTick = SystemClock.elapsedRealtime();
		this.timer = timerState;
		this.undoState = new UndoState(this);
		gameRated = false;
		versionCode = 0;
	}
	
	/**
	 * Decodes an 81-character board string into cell values, one character per cell. Each
	 * character is read as a hexadecimal digit, and anything that fails to parse or falls outside
	 * 1 to 9 becomes 0, so '.', '0' and 'a' all give an empty cell. Null or any other length
	 * yields all zeros, which is what onResume gets when the state key is absent.
	 */
	public static int[] parseBoard(String text)
	{
		int[] values = new int[81];
		if ((text != null) && (text.length() == 81))
			for (int i = 0;i < 81;i++)
			{
				int j = 0;
				try
				{
					int k = Integer.valueOf(String.valueOf(text.charAt(i)), 16).intValue();
					j = k;
				}
				catch (NumberFormatException e)
				{
					j = 0;
				}
				if ((j <= 0) || (j > 9))
					j = 0;
				values[i] = j;
			}
		return values;
	}
	/**
	 * Rebuilds the list of CellSet masks from its Arrays.toString text. The pattern matches an
	 * opening bracket, a run of non-closing characters and a closing bracket, so "[[true, false],
	 * [false]]" yields "[[true, false]" and then "[false]". Stripping brackets and splitting on ",
	 * " gives one boolean per entry, and any word other than true, in any case, becomes false. An
	 * empty pair "[]" still yields a one-element array holding false.
	 */
	public static ArrayList parseHintsApplied(String text)
	{
		Pattern pattern = Pattern.compile("(\\[[^]]*\\])");
		Matcher matcher = pattern.matcher(text);
		ArrayList cellSets = new ArrayList();
		while (matcher.find())
		{
			String group = matcher.group(1);
			CellSet cellSet = new CellSet();
			if (group != null)
			{
				String withoutOpen = group.replace("[", "");
				String withoutClose = withoutOpen.replace("]", "");
				String[] parts = withoutClose.split(", ");
				cellSet.bits = new boolean[parts.length];
				for (int i = 0;i < cellSet.bits.length;i++)
					cellSet.bits[i] = Boolean.parseBoolean(parts[i]);
			}
			cellSets.add(cellSet);
		}
		return cellSets;
	}
	/**
	 * Reads digitsPerCell characters per cell for 81 cells and sets notes[d-1] for each character
	 * that is a digit d from 1 to 9; '0' and non-digits set nothing. Position within the chunk
	 * does not matter, so with 4 per cell "1300" marks 1 and 3, and with 9 per cell "103000000"
	 * gives the same marks. The text must hold at least 81 times digitsPerCell characters, since
	 * charAt is read without a length check.
	 */
	public static CandidateCell[] parseCandidates(int digitsPerCell, String text)
	{
		CandidateCell[] candidates = new CandidateCell[81];
		for (int i = 0;i < 81;i++)
		{
			candidates[i] = new CandidateCell();
			int j = 0;
			while (j < digitsPerCell)
			{
				int k = i * digitsPerCell + j;
				int digit = 0;
				try
				{
					digit = Integer.valueOf(String.valueOf(text.charAt(k)), 10).intValue();
				}
				catch (NumberFormatException e)
				{
				}
				if ((digit > 0) && (digit <= 9))
					candidates[i].notes[(digit - 1)] = true;
				j++;
			}
		}
		return candidates;
	}
	/**
	 * Chooses the layout by trimmed length: 324 is 81 cells of 4 characters, 729 is 81 cells of 9,
	 * which is the form serializePencilMarks produces. Any other length returns an 81-slot array
	 * whose entries are all null.
	 */
	public static CandidateCell[] parseBoardString(String text)
	{
		String str = text.trim();
		if (str.length() == 324)
			return parseCandidates(4, str);
		if (str.length() == 729)
			return parseCandidates(9, str);
		return new CandidateCell[81];
	}
	/**
	 * Writes one character per note: the digit j+1 where note j is set, else '0'. A cell with
	 * notes 1 and 3 becomes "103000000", so 81 cells give the 729-character form parseBoardString
	 * reads back.
	 */
	public static String serializePencilMarks(CandidateCell[] candidates)
	{
		StringBuilder builder = new StringBuilder("");
		for (int i = 0;i < candidates.length;i++)
			for (int j = 0;j < candidates[i].notes.length;j++)
				builder.append(Integer.toString(candidates[i].notes[j] ? j + 1 : 0));
		return builder.toString();
	}
	/**
	 * Writes settings to the named preference file and game state to this activity's private
	 * preferences; these keys are the ones onResume reads. Settings use commit, which writes
	 * before returning, while game state uses apply. It reads numberPad, board and gameView, so it
	 * can only run after onCreate has set them.
	 */
	public final void savePreferences()
	{
		SharedPreferences sp = getSharedPreferences(PreferenceNames.forActivity(this), 0);
		Resources res = getResources();
		SharedPreferences.Editor settings = sp.edit();
		settings.putBoolean(res.getString(R.string.pref_prevent_sleep), AppSettings.preventSleep);
		settings.putString(res.getString(R.string.pref_theme), AppSettings.theme);
		settings.putBoolean(res.getString(R.string.pref_left_handed), AppSettings.leftHanded);
		settings.commit();
		
		SharedPreferences.Editor prefs = getPreferences(Context.MODE_PRIVATE).edit();
		prefs.putBoolean("stickyState", undoState.stickyState);
		prefs.putBoolean("notesState", undoState.notesState);
		prefs.putInt("stickyNumberState", numberPad.getSelectedNumber());
		// Givens and cells are stored as digit strings that parseBoard turns back into arrays.
		prefs.putString("hints", SudokuBoard.digits(board.givens));
		prefs.putString("state", SudokuBoard.digits(board.cells));
		prefs.putInt("selectedX", gameView.getSelected().x);
		prefs.putInt("selectedY", gameView.getSelected().y);
		prefs.putBoolean("GAME_RATED", gameRated);
		prefs.putInt("VERSION_KEY", versionCode);
		prefs.putString("pencilMarks", serializePencilMarks(gameView.getPencilMarks()));
		// Stores the masks list in its Arrays.toString form, the text parseHintsApplied splits
		// back apart.
		String str = Arrays.toString(SolverTechniques.candidateMasks.toArray());
		prefs.putString("hintsApplied", str);
		prefs.putInt("progress", undoState.progress);
		prefs.putInt("level", undoState.level);
		long now = SystemClock.elapsedRealtime();
		long delta = now - timer.lastTick;
		timer.lastTick = now;
		// Folding the interval in and moving lastTick means repeated calls never count time twice:
		// elapsed 60000 with lastTick 5000 ms ago stores 65000, and the next delta counts from
		// now.
		prefs.putLong("timeElapsed", timer.elapsed += delta);
		prefs.apply();
	}
	
	/**
	 * Requests the interstitial for interstitialUnitId, which onCreate must have set; the id and
	 * the calling thread are checked before either load path runs. When both flag reads in the
	 * condition return true, the request runs as an AdLoadTask on AdExecutors.secondary. Otherwise
	 * a new ia is built on this thread and its c method is called with the request data and the
	 * same callback.
	 */
	public final void loadAds()
	{
		AdRequestBuilder requestBuilder = new AdRequestBuilder(2);
		AdRequest adRequest = new ManagedAdRequest(requestBuilder);
		String adUnitID = interstitialUnitId;
		InterstitialAdCallback adLoadCallback = new InterstitialAdCallback(this);

		Preconditions.checkNotNull(adUnitID, "AdUnitId cannot be null.");
		Preconditions.ensureMainThread("#008 Must be called on the main UI thread.");
		K7.a(this);
		if ((((Boolean) l8.i.s()).booleanValue()) && (((Boolean) AdFlags.instance.store.read(K7.La)).booleanValue()))
			AdExecutors.secondary.execute(new AdLoadTask(this, adUnitID, adRequest, adLoadCallback, 10, false));
		else
		{
			new ia(this, adUnitID).c(adRequest.requestData, adLoadCallback);
		}
	}
	
	/**
	 * Toggles one note for number 1 to 9, so pressing 4 twice leaves the note as it was; 0 or any
	 * other value clears all nine notes of the cell. It edits the array from getNotes and writes
	 * it back with setNotes. Pencil edits push nothing onto the undo stack.
	 */
	public final void setPencilMark(Point cell, int number)
	{
		analytics.logEvent("PENCIL_EVENT", null);
		boolean[] notes = gameView.getNotes(cell);
		if ((number > 0) && (number <= 9))
			notes[(number - 1)] = !notes[(number - 1)];
		else
		{
			for (int i = 0;i < 9;i++)
				notes[i] = false;
		}
		gameView.setNotes(cell, notes);
	}
	/**
	 * Shows the what's-new layout in a dialog whose OK button has no listener; any exception while
	 * inflating or showing is swallowed, so a failure only means no dialog.
	 */
	public final void showUpdateDialog()
	{
		try
		{
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_whats_new, null);
			DialogBuilder builder = new DialogBuilder(this);
			String okText = getResources().getString(R.string.ok);
			String titleText = getResources().getString(R.string.whats_new_title);
			builder.params.view = view;
			builder.params.title = titleText;
			builder.setPositiveButton(okText, null);
			builder.create().show();
		}
		catch (Exception e)
		{
		}
	}
	/**
	 * Declares the game finished only when all 81 cells hold a nonzero value that board.isValid
	 * accepts at its row and column; the first empty or rejected cell returns early. The early
	 * return on progress 2 keeps the dialog and END_EVENT from repeating. On finish it folds the
	 * running interval into elapsed, logs the seconds, and shows a non-cancelable dialog whose OK
	 * button carries ActionDialogListener code 3.
	 */
	public final void checkCompletion()
	{
		if (undoState.progress == 2)
			return;
		for (int j = 0;j < 9;j++)
		{
			for (int k = 0;k < 9;k++)
			{
				// Cells are stored row-major, so row j, column k is index j * 9 + k.
				int value = board.cells[j * 9 + k];
				if ((0 == value) || (!board.isValid(j, k, value)))
					return;
			}
		}
		undoState.progress = 2;
		long now = SystemClock.elapsedRealtime();
		long delta = now - timer.lastTick;
		timer.lastTick = now;
		long elapsedMillis = timer.elapsed + delta;
		timer.elapsed = elapsedMillis;
		Bundle eventBundle = new Bundle();
		eventBundle.putString("item_id", "END_EVENT");
		eventBundle.putDouble("content", elapsedMillis / 1000.0);
		analytics.logEvent("select_content", eventBundle);
		// Integer division drops fractions at each step. For 3,725,000 ms: hours = 1, remainder =
		// 125,000, minutes = 2, seconds = (125000 - 120000) / 1000 = 5, giving "Game finished in 1
		// hour, 2 minutes, 5 seconds."
		long hours = elapsedMillis / 60L / 60L / 1000L;
		long remainder = elapsedMillis - 3600000L * hours;
		long minutes = remainder / 60L / 1000L;
		long seconds = (remainder - 60000L * minutes) / 1000L;
		String okText = getResources().getString(R.string.ok);
		String titleText = getResources().getString(R.string.game_finished_title);
		DialogBuilder builder = new DialogBuilder(this);
		builder.params.cancelable = false;
		builder.setPositiveButton(okText, new ActionDialogListener(this, 3));
		CompatDialog dialog = builder.create();
		dialog.setTitle(titleText);
		StringBuilder message = new StringBuilder("Game finished in ");
		// The hours part is left out when zero; minutes and seconds always appear, each with
		// singular wording only for exactly 1.
		if (hours > 0L)
		{
			message.append(hours);
			if (hours == 1L)
				message.append(" hour, ");
			else
				message.append(" hours, ");
		}
		message.append(minutes);
		if (minutes == 1L)
			message.append(" minute, ");
		else
			message.append(" minutes, ");
		message.append(seconds);
		if (seconds == 1L)
			message.append(" second.");
		else
			message.append(" seconds.");
		dialog.setMessage(message.toString());
		dialog.show();
	}
	
	/**
	 * Applies any pending hint first, then returns when no cell is selected (x is -1). Outside
	 * notes mode it records the cell's old value on the undo stack and sets the cell to 0, so undo
	 * can restore it. In notes mode it clears all notes of the cell unless sticky mode is on, in
	 * which case nothing changes.
	 */
	public void clearPressed(View view)
	{
		applyHint();
		Point selected = gameView.getSelected();
		int x = selected.x;
		if (-1 == x)
			return;
		if (!undoState.notesState)
		{
			SavedCellState savedCell = new SavedCellState();
			savedCell.col = x;
			savedCell.row = selected.y;
			savedCell.value = board.valueAt(savedCell.row, savedCell.col);
			undoState.undoStack.push(savedCell);
			board.setValue(selected.y, selected.x, 0);
			gameView.invalidate();
			numberPad.invalidate();
		}
		else
		{
			if (!undoState.stickyState)
				setPencilMark(selected, 0);
		}
	}
	
	/**
	 * With no hint showing, asks in a non-cancelable dialog whose Yes button carries
	 * ActionDialogListener code 5 and whose No button does nothing. With a hint already showing,
	 * the same button applies it.
	 */
	public void hintPressed(View view)
	{
		if (null == gameView.getHint())
		{
			String strYes = getResources().getString(R.string.yes);
			String strNo = getResources().getString(R.string.no);
			String strTitle = getResources().getString(R.string.hint_title);
			String strDialog = getResources().getString(R.string.confirm_hint);
			DialogBuilder builder = new DialogBuilder(this);
			builder.params.cancelable = false;
			builder.setPositiveButton(strYes, new ActionDialogListener(this, 5));
			builder.setNegativeButton(strNo, null);
			CompatDialog dialog = builder.create();
			dialog.setTitle(strTitle);
			dialog.setMessage(strDialog);
			dialog.show();
			return;
		}
		applyHint();
	}
	
	/**
	 * Dispatches on request code: 2 is the ImportGame result, 3 carries a GAME_RATED extra, and 4
	 * is the SettingsActivity result. Other codes pass through the switch untouched.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode)
		{
	        case 2:
	        	// Import needs RESULT_OK and a non-null EXTRA_IMPORT_FILE name. An absent extra or
	        	// a null name shows load_failed, while a cancelled result shows nothing.
	        	if (resultCode == RESULT_OK)
	        	{
	        		if ((data != null) && (data.hasExtra("EXTRA_IMPORT_FILE")))
	        		{
	        			String importFile = data.getExtras().getString("EXTRA_IMPORT_FILE");
	        			if (null == importFile)
	    				{
	    	        		Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
	    					break;
	    				}
	        			// The name is resolved inside the app's external files directory, the same
	        			// folder the save menu writes to.
	        			File file = new File(getExternalFilesDir(null), importFile);
	        			
	        			board = new SudokuBoard();
	        			board.level = undoState.level;
	        			BufferedReader reader = null;
	        			try
	        			{
	        				// The file follows the save menu's layout: line one is the givens,
	        				// line two the current cells, line three the pencil marks and line
	        				// four the hint masks. Each later line is applied only if present.
	        				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.US_ASCII));
	        				
	        				// Parse given board (initial puzzle)
	        				String str = reader.readLine();
	        				board.parse(str);
	        				// The first line's parsed cells are copied into givens, so that line
	        				// defines the fixed clues; the second parse then overwrites cells with
	        				// the progress state.
	        				System.arraycopy(board.cells, 0, board.givens, 0, board.givens.length);

	        				str = reader.readLine();
	        				if (null != str) 
	        					board.parse(str);

	        				// The view gets the new board before its pencil marks are reset and
	        				// then replaced from line three, and resetCandidates runs before line
	        				// four may replace candidateMasks.
	        				gameView.setGame(board);
	        				gameView.initPencilMarks();
	        				SolverTechniques.resetCandidates();
	        				str = reader.readLine();
	        				if (null != str)
	        				{
		                		CandidateCell[] parsedCandidates = parseBoardString(str);
		                		gameView.setPencilMarks(parsedCandidates);
	        				}
	        				str = reader.readLine();
	        				if (null != str)
	        				{
	        					SolverTechniques.candidateMasks = parseHintsApplied(str);
	        				}
							
	        	            // Starts the loaded game fresh with progress 0, an empty undo stack
	        	            // and a zeroed clock. resetGame(true) keeps the marks and masks just
	        	            // read, and both it and the direct call save the new state.
	        	            undoState.progress = 0;
	        	            undoState.undoStack.clear();
	        	            timer.elapsed = 0L;
	        	            timer.lastTick = SystemClock.elapsedRealtime();
	        				savePreferences();
	        				resetGame(true);	            			
	        				Toast.makeText(MainActivity.this, R.string.game_loaded, Toast.LENGTH_SHORT).show();
	    				}
	    				catch (IOException iOException)
	    				{
	    	        		Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
	    				}
	        			finally
	        			{
	    					if (reader != null)
	    					{
	    						try
	    						{
	    							reader.close();
	    						}catch (IOException iOException)
	    						{
	    						}
	    					}
	        			}
	        		}
	        		else
	        		{
	            		Toast.makeText(MainActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
	        		}
	        	}
	        	break;
	        case 3:
	        	// gameRated changes only when the extra is present; a null intent or an absent key
	        	// keeps the current value.
	        	if (data != null)
	        	{
	        		if  (data.hasExtra("GAME_RATED"))
	        		{
						gameRated = data.getExtras().getBoolean("GAME_RATED");
	        		}
	        	}
	        	break;
	        case 4:
	        	// Reapplies display settings on return from settings: keep-screen-on, then night
	        	// mode 2 for the dark theme string, 1 for light and -1 for any other value, the
	        	// same mapping onResume uses.
	        	if (AppSettings.preventSleep)
	        		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        	else
	        		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        	Resources res = getApplicationContext().getResources();
				if (AppSettings.theme.equals(res.getString(R.string.theme_dark)))
				{
					NightModeSwitch.setNightMode(2);
				} else if (AppSettings.theme.equals(res.getString(R.string.theme_light)))
				{
					NightModeSwitch.setNightMode(1);
				}
				else 
				{
					NightModeSwitch.setNightMode(-1);
				}
				// A changed handedness needs recreate because the layout direction is only chosen
				// in onCreate.
				if (AppSettings.leftHanded != leftHandedBeforeSettings)
				{
					recreate();
				}
	        	break;
		}
	}
	
    /**
     * Builds the screen in a fixed order. Settings load before the layout direction is chosen, the
     * layout is set before any view lookup, and the board is attached before saved undo entries
     * are restored. Ad initialization and the interstitial request follow, then the banner is
     * sized and loaded, and analytics is assigned last.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.load(this);
        
        ListenerHolder lh = new ListenerHolder(this);
        getBackDispatcher().addCallback(this, lh);
        
    	// Left-handed mode mirrors the whole window by forcing a right-to-left layout direction on
    	// the decor view; otherwise left-to-right is forced regardless of locale.
    	if (AppSettings.leftHanded)
    	{
    		View rootView = getWindow().getDecorView();
    		rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    	}
    	else
    	{
    		View rootView = getWindow().getDecorView();
    		rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    	} 
    	
    	setContentView(R.layout.activity_main);
    	// With decor fitting off, the content extends under the system bars and the app must apply
    	// window insets itself; the handler installed next on R.id.main with Inset(5) receives
    	// them.
    	WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        
        View content = findViewById(R.id.main);
        ViewHelper.setInsetsHandler(content, new Inset(5));

    	// The toolbar becomes the action bar only in portrait; in landscape this block is skipped.
    	boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (!landscape)
		{
			Toolbar toolbar = findViewById(R.id.toolbar);
			CompatDelegate delegate = getCompatDelegate();
			// Installs the toolbar as the action bar. It refuses when the window decor already
			// supplies a bar, drops the old bar and menu inflater, wraps the toolbar in a
			// ToolbarBar tied to the window callback, and invalidates the menu so it is rebuilt
			// against the new bar.
			if (delegate.host instanceof Activity) 
			{
				delegate.ensureSubDecor();
				ActionBar actionBar = delegate.actionBar;
				if (actionBar instanceof DecorBar) 
				{
					throw new IllegalStateException(
							"This Activity already has an action bar supplied "
									+ "by the window decor. Do not request "
									+ "Window.FEATURE_SUPPORT_ACTION_BAR and set "
									+ "windowActionBar to false in your theme to use a "
									+ "Toolbar instead.");
				}
				delegate.menuInflater = null;
				if (actionBar != null) 
				{
					actionBar.onDestroy();
				}
				delegate.actionBar = null;
				if (toolbar != null) 
				{
					ToolbarBar tActionBar = new ToolbarBar(toolbar,
							((Activity) delegate.host).getTitle(), delegate.windowCallback);
					delegate.actionBar = tActionBar;
					delegate.windowCallback.actionBarCallback = tActionBar.menuCallback;
					toolbar.setBackInvokedCallbackEnabled(true);
				} else 
				{
					delegate.windowCallback.actionBarCallback = null;
				}
				delegate.invalidateMenu();
			}
		} 
        
        gameView = findViewById(R.id.gameView);
        numberPad = findViewById(R.id.numberPad);
        // A blank board is attached here; onResume later fills it from preferences or the default
        // puzzle.
        board = new SudokuBoard();
        gameView.setGame(board);

        // After a recreation, the undo stack comes back from the parcelable array
        // onSaveInstanceState stored. Entries keep their order, so the last one pushed is again
        // popped first.
        if (savedInstanceState != null)
        {
            List savedCells = new ArrayList();
            Parcelable[] parcelables = savedInstanceState.getParcelableArray("undoStack");
            if (parcelables != null)
                for (Parcelable parcel : parcelables)
                    savedCells.add((SavedCellState) parcel);
            Stack restoredUndoStack = new Stack();
            restoredUndoStack.addAll(savedCells);
            undoState.undoStack = restoredUndoStack;
        }
		// Both unit ids are read before loadAds, which uses the static interstitial id.
		interstitialUnitId = getResources().getString(R.string.interstitial_ad_unit_id);
		bannerUnitId = getResources().getString(R.string.banner_ad_unit_id);
		AdInitListener listener = new AdInitListener();
		MobileAdsInitializer mMobileAdsInitializer = MobileAdsInitializer.getInstance();
		
		Object mMobileAdsSettingManagerLock = mMobileAdsInitializer.lock;
		// The lock gives three cases. While another initialization is in flight the listener is
		// queued and setup is skipped. Once initialized, only getStatus is called. Otherwise this
		// call marks itself as initializing, queues the listener and falls through to setup. The
		// labeled break leaves the whole block, setup included.
		initialize:
		{
	        synchronized (mMobileAdsSettingManagerLock) 
	        {
	        	if (mMobileAdsInitializer.initializing) 
	        	{
	        		mMobileAdsInitializer.listeners.add(listener);
	        		break initialize;
	        	}
	        	if (mMobileAdsInitializer.initialized) 
	        	{
	        		mMobileAdsInitializer.getStatus();
	        		break initialize;
	        	}
	        	mMobileAdsInitializer.initializing = true;
	        	mMobileAdsInitializer.listeners.add(listener);
	        }
	        // Setting up the ads client runs outside the initialization lock.
	        synchronized (mMobileAdsInitializer.settingManagerLock) 
	        {
	        	try 
	        	{
	        		// A RemoteException from the setting manager is logged, and setup continues
	        		// with the thread choice below.
	        		mMobileAdsInitializer.ensureSettingManager(this);
	        		mMobileAdsInitializer.settingManager.setStatusListener(new im(1, mMobileAdsInitializer));
	        		mMobileAdsInitializer.settingManager.setAdapterFactory(new Oa());
	        	} catch (RemoteException e) 
	        	{
	        		ErrorLog.error("MobileAdsSettingManager initialization failed", e);
	        	}
	        	K7.a(this);
	        	// The flag pairs choose where initialization runs: AdExecutors.primary with
	        	// InitRunnable mode 0, AdExecutors.secondary with mode 1, or the calling thread
	        	// when neither pair reads true.
	        	if ((Boolean)l8.a.s()
	        			&& (Boolean)AdFlags.instance.store.read(K7.Ka)) 
	        	{
	        		ErrorLog.debug("Initializing on bg thread");
	        		AdExecutors.primary.execute(new InitRunnable(mMobileAdsInitializer, this, 0));
	        	} else if ((Boolean)l8.b.s()
	        			&& (Boolean)AdFlags.instance.store.read(K7.Ka)) 
	        	{
	        		AdExecutors.secondary.execute(new InitRunnable(mMobileAdsInitializer, this, 1));
	        	} else 
	        	{
	        		ErrorLog.debug("Initializing on calling thread");
	        		mMobileAdsInitializer.initializeOnCallingThread(this);
	        	}
	        }
		}
		// The interstitial request follows the initialization request.
		loadAds();	
		
		FrameLayout bottomBanner = findViewById(R.id.bottomBanner);
		HashSet<String> disabledTags = new HashSet<>();
		String deviceId = "TEST_DEVICE_ID_PLACEHOLDER"; 
		disabledTags.add(deviceId);

		Set<String> testDevices = Collections.unmodifiableSet(disabledTags);

		StringBuilder sb = new StringBuilder();
		sb.append("Test device: ");

		RequestConfig requestConfig =  MobileAdsInitializer.getInstance().settings;
		String hashedDeviceId = DeviceIdentifier.hashedId(this);
		boolean isTestDevice = 
			 ((!testDevices.contains(hashedDeviceId)) && 
			  (!requestConfig.testDeviceIds.contains(hashedDeviceId)));
		
		// After this negation, the flag is true when the hashed device id appears in the local set
		// or in the request configuration's testDeviceIds; it only feeds the debug log.
		isTestDevice = !isTestDevice;
		sb.append(isTestDevice);
		Log.d("sudoku", sb.toString());
		
        // The banner is added to the bottomBanner frame before its size is set and its request is
        // sent.
        bannerView = new AdBannerView(this);
        bannerView.setAdUnitId(bannerUnitId);
        
        bottomBanner.addView(bannerView);
        
		AdRequestBuilder builder = new AdRequestBuilder(2);
		AdRequest bannerRequest = new AdRequest(builder);
        
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        
		float density = outMetrics.density;
		float heightPixels = outMetrics.heightPixels;
		float widthPixels = outMetrics.widthPixels;
		// adWidth is the screen width in dp, truncated; 1080 px at density 2.75 gives 392.
		int adWidth = (int)(widthPixels/density);
		// The screen height in dp, then the height cap taken from it. -1 means the metrics could not
		// be read, which selects the invalid ad size.
		int maxHeight = -1;
		
		AdSize adSize;
		Context context = getApplicationContext();
		if (null == context)
			context = this;
		
		Resources resources = context.getResources();
		if (resources != null)
		{
			DisplayMetrics metrics = resources.getDisplayMetrics();
			if ((metrics != null) && (resources.getConfiguration() != null))
			{
				heightPixels = metrics.heightPixels;
				float heightDp = (heightPixels / metrics.density);
				maxHeight = Math.round(heightDp);
			}
		}
		
		if (maxHeight == -1)
			adSize = AdSize.invalidSize;
		else
		{
			
			// The height cap is 15 percent of the screen height in dp, at most 90. The width
			// brackets then give a natural height: above 655 dp it scales 90 per 728 dp, 633 to
			// 655 is 81, 527 to 632 scales 60 per 468 dp, 433 to 526 is 68, and narrower widths
			// scale 50 per 320 dp.
			float factor = 0.15f;
			maxHeight = Math.round(maxHeight * factor);
			
			if (maxHeight >= 90)
				maxHeight = 90;
			int adHeight = maxHeight;
			
			int heightFactor = 0;
			if (adWidth > 655)
			{
				heightFactor = Math.round((adWidth / 728F * 90F));
			}
			else if (adWidth > 632)
			{
				heightFactor = 81;
			}
			else if (adWidth > 526)
			{
				heightFactor = Math.round(adWidth / 468F * 60F);
			}
			else if (adWidth > 432)
			{
				heightFactor = 68;
			}
			else
			{
				heightFactor = Math.round((adWidth / 320F) * 50F);
			}
			
			// The smaller of the two heights wins, and 50 is the floor. For a 392 x 851 dp screen,
			// 851 x 0.15 rounds to 128 and is capped at 90, the width gives round(392 / 320 x 50)
			// = 61, so the size is 392 x 61. On short screens the floor can lift the height above
			// the 15 percent cap.
			adHeight = Math.min(heightFactor, adHeight);
			adHeight = Math.max(adHeight, 50);
			
			adSize = new AdSize(adWidth, adHeight);
		}
		// anchored is set on whichever AdSize was chosen, AdSize.invalidSize included.
		adSize.anchored = true;
        
		bannerView.setAdSize(adSize);
		
		bannerView.loadAd(bannerRequest);
        
        
        // Nothing earlier in onCreate logs an event, but every handler that calls logEvent needs
        // this assignment done first.
        analytics = FirebaseAnalytics.getInstance(this);
    }
    @ Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Any visible hint is dismissed, not applied, before the item is handled. Items that would
     * discard a game in progress (progress 1) ask first in a non-cancelable dialog, passing
     * ActionDialogListener code 0 for new game, 2 for restart and 4 for load; with any other
     * progress they act at once. Solve always asks, with code 7.
     */
    @ Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
    	dismissHint();
        Bundle eventBundle = new Bundle();
        switch (item.getItemId())
        {
            // Each difficulty item logs its choice and stores the level on both board and
            // undoState before going through confirmNewGame, which asks first only when a game is
            // in progress.
            case R.id.menu_easy:
            	eventBundle.putString("item_id", "LEVEL_EVENT");
    			eventBundle.putString("content_type", "EASY_EVENT");
    			analytics.logEvent("select_content", eventBundle);
                // level 2, 1 and 0 mean easy, medium and hard. onPrepareOptionsMenu maps them
                // back, and any value other than 0 or 1 checks easy.
                board.level = 2;
                undoState.level = board.level;
                confirmNewGame();
                return true;
            case R.id.menu_medium:
    			eventBundle.putString("item_id", "LEVEL_EVENT");
    			eventBundle.putString("content_type", "MEDIUM_EVENT");
    			analytics.logEvent("select_content", eventBundle);
                board.level = 1;
                undoState.level = board.level;
                confirmNewGame();
                return true;
            case R.id.menu_hard:
    			eventBundle.putString("item_id", "LEVEL_EVENT");
    			eventBundle.putString("content_type", "HARD_EVENT");
    			analytics.logEvent("select_content", eventBundle);
                board.level = 0;
                undoState.level = board.level;
                confirmNewGame();
                return true;
            case R.id.menu_new_game:
            	if (1 != undoState.progress)
        		{
            		newGame();
            		return true;
        		}
        		else
        		{
        			String strYes = getResources().getString(R.string.yes);
        			String strNo = getResources().getString(R.string.no);
        			String strTitle = getResources().getString(R.string.new_game_title);
        			String strDialog = getResources().getString(R.string.confirm_new_game);
        			DialogBuilder builder = new DialogBuilder(this);
        			builder.params.cancelable = false;
        			builder.setPositiveButton(strYes, new ActionDialogListener(this, 0));
        			builder.setNegativeButton(strNo, null);
        			CompatDialog dialog = builder.create();
        			dialog.setTitle(strTitle);
        			dialog.setMessage(strDialog);
        			dialog.show();
        			return true;
        		}
            case R.id.menu_restart:
            	if (1 != undoState.progress)
        		{
            		restartGame();
            		return true;
        		}
        		else
        		{
        			String strYes = getResources().getString(R.string.yes);
        			String strNo = getResources().getString(R.string.no);
        			String strTitle = getResources().getString(R.string.confirm_title);
        			String strDialog = getResources().getString(R.string.confirm_restart);
        			DialogBuilder builder = new DialogBuilder(this);
        			builder.params.cancelable = false;
        			builder.setPositiveButton(strYes, new ActionDialogListener(this, 2));
        			builder.setNegativeButton(strNo, null);
        			CompatDialog dialog = builder.create();
        			dialog.setTitle(strTitle);
        			dialog.setMessage(strDialog);
        			dialog.show();
        			return true;
        		}
            case R.id.menu_save:
		        // Saving needs mounted external storage. When the folder already holds
		        // saved_game_count files, they are sorted with SortComparator(0) and the first is
		        // deleted to make room; if that delete fails, nothing is written.
		        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		        {
		        	File filesDir = getExternalFilesDir(null);
		        	File[] savedFiles = new File[0];
		        	 if (filesDir != null)
		        		 savedFiles = filesDir.listFiles(new FileOnlyFilter(1));
		        	 if (savedFiles.length == getResources().getInteger(R.integer.saved_game_count))
		        	 {
		        		 Arrays.sort(savedFiles, new SortComparator(0));
		        		 if (!savedFiles[0].delete())
		        		 {
		    	        	Toast.makeText(MainActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		    	        	return true;
		        		 }
		        	 }
		        	 // The file name is the current time to the second in a 12-hour pattern with
		        	 // an AM/PM marker, in the device locale.
		        	 DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss a", Locale.getDefault());
		        	 Date date = new Date();
		        	 File gameFile = new File(filesDir, dateFormat.format(date));

		        	 try
		        	 {
		        		PrintStream printStream = new PrintStream(gameFile);
		        		// Four lines follow, in the order the import path reads them; zeros in the
		        		// two board lines are written as '.'.
		        		printStream.println(SudokuBoard.digits(board.givens).replaceAll("0", "."));
		        		printStream.println(SudokuBoard.digits(board.cells).replaceAll("0", "."));
		        		printStream.println(serializePencilMarks(gameView.getPencilMarks()));
		        		String str = Arrays.toString(SolverTechniques.candidateMasks.toArray());
		        		printStream.println(str);
		        		printStream.close();
		        		Toast.makeText(MainActivity.this, R.string.game_saved, Toast.LENGTH_SHORT).show();
		        		analytics.logEvent("SAVE_EVENT", null);
		        	}
		        	catch (IOException e)
		        	{
		        		Toast.makeText(MainActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		        	}
		        }
		        else
		        {
		        	Toast.makeText(MainActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
		        }
	        	return true;
            case R.id.menu_load:
            	// Opening ImportGame with request code 2 routes its result to the import branch of
            	// onActivityResult.
            	if (1 != undoState.progress)
        		{
                    analytics.logEvent("LOAD_EVENT", null);
                	startActivityForResult(new Intent(MainActivity.this, ImportGame.class), 2);
            		return true;
        		}
        		else
        		{
        			String strYes = getResources().getString(R.string.yes);
        			String strNo = getResources().getString(R.string.no);
        			String strTitle = getResources().getString(R.string.confirm_title);
        			String strDialog = getResources().getString(R.string.confirm_load);
        			DialogBuilder builder = new DialogBuilder(this);
        			builder.params.cancelable = false;
        			builder.setPositiveButton(strYes, new ActionDialogListener(this, 4));
        			builder.setNegativeButton(strNo, null);
        			CompatDialog dialog = builder.create();
        			dialog.setTitle(strTitle);
        			dialog.setMessage(strDialog);
        			dialog.show();
        			return true;
        		}
            // Handedness is captured before settings open so that request code 4 can detect a
            // change.
            case R.id.menu_settings:
    			analytics.logEvent("SETTINGS_EVENT", null);
    			leftHandedBeforeSettings = AppSettings.leftHanded;
                Log.d("sudoku", "displayLeftHandedBeforeIntent " + leftHandedBeforeSettings);
            	startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), 4);
            	return true;
            case R.id.menu_solve:
    			String strYes = getResources().getString(R.string.yes);
    			String strNo = getResources().getString(R.string.no);
    			String strTitle = getResources().getString(R.string.solve_title);
    			String strDialog = getResources().getString(R.string.confirm_solve);
    			DialogBuilder builder = new DialogBuilder(this);
    			builder.params.cancelable = false;
    			builder.setPositiveButton(strYes, new ActionDialogListener(this, 7));
    			builder.setNegativeButton(strNo, null);
    			CompatDialog dialog = builder.create();
    			dialog.setTitle(strTitle);
    			dialog.setMessage(strDialog);
    			dialog.show();
    			return true;
            // gameRated is set as soon as the rating dialog is shown, whatever the user does
            // there.
            case R.id.menu_rate:
            	RatingDialog.show(this, getPackageName());
            	gameRated = true;
            	return true;
            case R.id.menu_exit:
            	finish();
            	finish();
            	return true;
            case R.id.menu_whats_new:
            	showUpdateDialog();
            	return true;
            case R.id.menu_help:
                analytics.logEvent("HELP_EVENT", null);
            	startActivity(new Intent(MainActivity.this, HelpActivity.class));
            	return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The hint is dismissed rather than applied, then state is saved. Saving folds the running
     * interval into the clock, and onResume restarts lastTick, so time spent paused is not
     * counted.
     */
    @ Override
    public final void onPause()
    {
        super.onPause();
    	dismissHint();
        savePreferences();
    }

    /**
     * Clears all three difficulty checks and checks one from undoState.level: 0 is hard, 1 is
     * medium, and any other value is easy.
     */
    @ Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        int i = undoState.level;
        MenuItem easyItem = menu.findItem(R.id.menu_easy);
        MenuItem mediumItem = menu.findItem(R.id.menu_medium);
        MenuItem hardItem = menu.findItem(R.id.menu_hard);
        easyItem.setChecked(false);
        mediumItem.setChecked(false);
        hardItem.setChecked(false);
        switch (i)
        {
            default:
                easyItem.setChecked(true);
                break;
            case 0:
                hardItem.setChecked(true);
                break;
            case 1:
                mediumItem.setChecked(true);;
        }
        return true;
    }

    /**
     * Restores the whole game from the activity preferences each time the screen returns, after
     * reapplying display settings. Absent keys fall back to level 2, no selection, progress 3,
     * both modes off and no sticky number. The clock resumes from the stored elapsed time with
     * lastTick set to now, so the paused interval is dropped.
     */
    @ Override
    public final void onResume()
    {
		super.onResume();
	      
  		// Candidate masks are cleared before they may be reloaded from hintsApplied below.
  		SolverTechniques.resetCandidates();
    	AppSettings.load(this);
    	boolean preventSleep = AppSettings.preventSleep;
		Log.d ("sudoku", "main activity prevent sleep: " +  preventSleep);
		if (preventSleep)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Resources res = getApplicationContext().getResources();
		String theme = AppSettings.theme;
		Log.d("sudoku", "main activity theme: "+ theme);
		if (theme.equals(res.getString(R.string.theme_dark)))
		{
			NightModeSwitch.setNightMode(2);
		} else if (theme.equals(res.getString(R.string.theme_light)))
		{
			NightModeSwitch.setNightMode(1);
		}
		else 
		{
			NightModeSwitch.setNightMode(-1);
		}
		
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        board.level = prefs.getInt("level", 2);
        gameView.setSelected(new Point(prefs.getInt("selectedX", -1),prefs.getInt("selectedY", -1)));
        gameRated = prefs.getBoolean("GAME_RATED", false);
        versionCode = prefs.getInt("VERSION_KEY", 0);
        undoState.progress = prefs.getInt("progress", 3);
        undoState.level = board.level;
        boolean b = prefs.getBoolean("stickyState", false);
        undoState.stickyState = b;
        numberPad.setStickyState(b);
        b = prefs.getBoolean("notesState", false);
        undoState.notesState = b;
        gameView.setNotesState(b);
        numberPad.setNotesState(undoState.notesState);
        numberPad.setSelectedNumber(prefs.getInt("stickyNumberState", -1));

        long elapsed = prefs.getLong("timeElapsed", 0);
        timer.elapsed = elapsed;
        timer.lastTick = SystemClock.elapsedRealtime();
        SharedPreferences puzzlePrefs = getPreferences(Context.MODE_PRIVATE);
        // A saved puzzle is recognised by the hints key. Without one, the default puzzle from
        // resources is loaded only when progress is 3, and it serves as both givens and cells.
        if ((puzzlePrefs.contains("hints")))
        {
            String str = puzzlePrefs.getString("hints", null);
            board.setGivens(parseBoard(str));
            str = puzzlePrefs.getString("state", null);
            board.setCells(parseBoard(str));
            str = puzzlePrefs.getString("pencilMarks", null);
            if (null != str)
            {
        		CandidateCell[] parsedCandidates = parseBoardString(str);
        		gameView.setPencilMarks(parsedCandidates);
            }
            str = puzzlePrefs.getString("hintsApplied", null);
            if (null != str)
            {
            	SolverTechniques.candidateMasks = parseHintsApplied(str);
            }
        }
        else
        {
        	if (undoState.progress == 3)
        	{
	            String defaultPuzzle = getResources().getString(R.string.default_puzzle);
	            board.setGivens(parseBoard(defaultPuzzle));
	            board.setCells(parseBoard(defaultPuzzle));
        	}
        }
        // The what's-new dialog shows once per higher installed version code, and the next
        // savePreferences persists the new code. If the package lookup throws, a load_failed toast
        // is shown and the activity finishes.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = info.versionCode;
            if (version > versionCode)
            {
				versionCode = version;
				showUpdateDialog();
            }
        } catch (final Exception e) 
        {
        	Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show();
        	finish();
		}
    }
    /**
     * Copies the undo stack, bottom to top, into a typed array so it can be stored as parcelables;
     * onCreate rebuilds the stack in the same order.
     */
    @ Override
    public final void onSaveInstanceState(Bundle outState)
    {
        SavedCellState[] savedCells = (SavedCellState[]) undoState.undoStack.toArray(new SavedCellState[undoState.undoStack.size()]);
        outState.putParcelableArray("undoStack", savedCells);
        super.onSaveInstanceState(outState);
    }
    /**
     * Commits whatever hint the view is showing and closes its info panel. For any hint other than
     * a RevealHint, the target cell's value is pushed for undo when its index is 0 to 80, then the
     * hint is applied and that cell selected; a RevealHint is just dropped. checkCompletion runs
     * either way, so a hint that fills the last cell finishes the game. Clear, undo and number
     * entry call this first, so a pending hint never lingers under a new edit.
     */
    public final void applyHint()
    {
	    if (null != infoFragment)
	    {
	        infoFragment.dismissInternal(false, false);
	    }
	    infoFragment = null;
	    HintPainter hint = gameView.getHint();
	    if (null != hint)
	    {
	        if (!(hint instanceof RevealHint))
	        {
				int index = hint.getCellIndex();
				if ((index >= 0) && (index < 81))
				{
					SavedCellState savedCell = new SavedCellState();
					// Index 40 gives column 40 % 9 = 4 and row 40 / 9 = 4.
					int col = savedCell.col = index % 9;
					int row = savedCell.row = index / 9;
					savedCell.value = board.valueAt(row, col);
					undoState.undoStack.push(savedCell);
				}
		        hint.apply();
		        gameView.setSelected(index);
	        }
	    }
        gameView.setHint(null);
	    gameView.invalidate();
	    checkCompletion();
    }	
    /**
     * Closes the info panel and removes the hint without applying it or touching the undo stack.
     */
    public final void dismissHint()
    {
		if (null != infoFragment)
		{
			infoFragment.dismissInternal(false, false);
			infoFragment = null;
		}
        gameView.setHint(null);
	    gameView.invalidate();
    }


	/**
	 * Adds an InfoFragment with the hint's title and explanation to the info_fragment container
	 * through a fragment transaction, and keeps it in infoFragment so applyHint and dismissHint
	 * can close it. When the current layout lacks that container, only a toast appears and
	 * infoFragment is left unchanged.
	 */
	public final void showHintInfo(HintPainter hint)
	{
		if (null != findViewById(R.id.info_fragment))
		{
			infoFragment = new InfoFragment();
			infoFragment.title = hint.getTitle();
			infoFragment.message = hint.getExplanation();
			FragmentManager fm= mFragments.mHost.mFragmentManager;
			BackStackRecord transaction = new BackStackRecord(fm);
			transaction.doAddOp(R.id.info_fragment, infoFragment, null, 1);
			transaction.commitInternal(false);  
		}
		else
		{
			Toast.makeText(MainActivity.this, "Fragment is null", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Copies the number pad's notes flag into undoState and the game view. Turning notes on while
	 * the selected cell holds a value clears the selection.
	 */
	public void toggleNotes(View view)
	{
		dismissHint();
		undoState.notesState = numberPad.getNotesState();
		gameView.setNotesState(numberPad.getNotesState());
		Point point = gameView.getSelected();
		if (undoState.notesState)
		{
			if (board.valueAt(point.y, point.x) != 0)
			{
				gameView.setSelected(-1);
			}
			Toast.makeText(MainActivity.this, R.string.notes_mode_on, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Mirrors the number pad's sticky flag. While it is on, notes-mode presses in enterNumber and
	 * clearPressed leave pencil marks alone.
	 */
	public void toggleSticky(View view)
	{
		undoState.stickyState = numberPad.getStickyState();
	}
	/**
	 * Gives the view a fresh SudokuBoard, clears the selection and pencil marks, and redraws. It
	 * then starts a MemoryCheckTask with this activity, and any exception from starting it is
	 * ignored.
	 */
	public final void newGame()
	{
		analytics.logEvent("NEW_EVENT", null);
        SudokuBoard newBoard = new SudokuBoard();
        gameView.setGame(newBoard);
		Point point = new Point(-1, -1);
        gameView.setSelected(point);
        gameView.initPencilMarks();
        gameView.invalidate();
        numberPad.invalidate();
		
		try
		{
			new MemoryCheckTask(this).execute();
		}
		catch (Exception memException)
		{
		}
	}
	
	/**
	 * Applies any pending hint, which may itself push an entry, then pops the newest entry, writes
	 * its saved value back to that cell and selects it. An empty stack does nothing. The work goes
	 * through state.activity, the activity given to UndoState in the constructor.
	 */
	public void undoPressed(View v)
	{
		applyHint();
		UndoState state = undoState;
		MainActivity activity = state.activity;
		if (!state.undoStack.empty())
		{
		    activity.analytics.logEvent("UNDO_EVENT", null);
			SavedCellState node = (SavedCellState)state.undoStack.pop();
			
			activity.board.setValue(node.row, node.col, node.value);
			activity.gameView.setSelected(new Point(node.col, node.row));
			activity.gameView.invalidate();
			activity.numberPad.invalidate();
		}
	}
	
	/**
	 * Logs the play time so far and resets the board's sets. It then calls removeValue for each
	 * nonzero given with its index and digit, copies the givens over the cells and drops the
	 * stored solution, so only the clues remain. resetGame(false) then clears marks, masks, modes,
	 * undo history and the clock.
	 */
	public final void restartGame()
	{
		long now = SystemClock.elapsedRealtime();
		long delta = now - timer.lastTick;
		timer.lastTick = now;
    	long elapsed = timer.elapsed += delta;

        Bundle eventBundle = new Bundle();
        eventBundle.putString("item_id", "RESTART_EVENT");
        eventBundle.putDouble("content", elapsed / 1000.0);
        analytics.logEvent("select_content", eventBundle);

    	board.resetSets();
        for (int i = 0 ; i < board.givens.length ; i++)
            if (0 != board.givens[i]) 
            	board.removeValue(i,board.givens[i]);
        System.arraycopy(board.givens, 0, board.cells, 0, board.givens.length);
        board.solution = null;
        resetGame(false);
	}
    /**
     * Returns all per-game state to a start: no selection, no hint, both modes off, progress 0, an
     * empty undo stack and a clock from zero, and then saves. retainCandidates true keeps pencil
     * marks and candidate masks, which the import path needs after restoring them; false clears
     * both.
     */
    public final void resetGame(boolean retainCandidates)
    {
    	Point point = new Point(-1, -1);
        gameView.setSelected(point);
        infoFragment = null;
        gameView.setHint(null);
        if (!retainCandidates)
        {
	        gameView.initPencilMarks();
    		SolverTechniques.resetCandidates();
        }
        numberPad.setNotesState(false);
        numberPad.setStickyState(false);
        undoState.notesState = false;
        undoState.stickyState = false;
        gameView.setNotesState(false);
        gameView.invalidate();
        numberPad.invalidate();
        undoState.progress = 0;
        undoState.undoStack.clear();
        timer.elapsed = 0L;
        timer.lastTick = SystemClock.elapsedRealtime();
        savePreferences();    	
    }
    /**
     * Starts a new game at once unless one is in progress (progress 1), in which case a
     * non-cancelable dialog with ActionDialogListener code 1 asks first.
     */
    public final void confirmNewGame()
    {
		if (undoState.progress != 1)
		{
			newGame();
			return;
		}
		String yes = getResources().getString(R.string.yes);
		String no = getResources().getString(R.string.no);
		String title = getResources().getString(R.string.new_game_title);
		String message = getResources().getString(R.string.confirm_level);
		DialogBuilder builder = new DialogBuilder(this);
		builder.params.cancelable = false;
		builder.setPositiveButton(yes, new ActionDialogListener(this, 1));
		builder.setNegativeButton(no, null);
		CompatDialog dialog = builder.create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.show();
	}
    /**
     * Places a digit in the selected cell, or toggles a pencil note in notes mode. Any pending
     * hint is applied first, and nothing happens without a selection. A normal entry pushes the
     * old value for undo and sets progress to 1, so later new-game, restart and load requests ask
     * first; it then writes the value and checks for completion. In notes mode with sticky on,
     * nothing changes.
     */
    public final void enterNumber(int number)
    {
        UndoState state = undoState;
        int i;
        gameView.requestLayout();
        numberPad.requestLayout();
        try
        {
        	applyHint();
            Point point = gameView.getSelected();
        	i = point.x;
	    	if (-1 != i)
	        {
		        i = point.y;
		        if (!undoState.notesState) 
		        {
		            SavedCellState node = new SavedCellState();
		            node.col = point.x;
		            node.row = i;
		            node.value = board.valueAt(node.row, node.col);
		            undoState.undoStack.push(node);
		            state.progress = 1;
		            // Entering the digit already in the cell clears it.
		            number = number == node.value ? 0 : number;
		            // The undo entry was pushed even when the press clears the cell, so undo
		            // brings the digit back; with 5 in the cell, pressing 5 stores 0 and pressing
		            // 3 stores 3.
		            board.setValue(point.y, point.x, number % 10);
		            gameView.invalidate();
		            numberPad.invalidate();
		            checkCompletion(); 
		        }
		        else if (!undoState.stickyState)
		            setPencilMark(point, number);	    		
	        }
        }
        catch(NumberFormatException nfe)
        {
        }
    }
}
