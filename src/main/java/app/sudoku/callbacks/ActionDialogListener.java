/*
 * Handles dialog button presses from the main screen by switching on the action id given at
 * construction. The actions are starting or restarting a game, showing an interstitial ad, opening
 * the import screen, searching for a hint, dismissing a hint, or filling the board with its
 * solution. The hint search reads the board from the activity's gameView, builds a pool of hints
 * tier by tier, and stops at the first tier whose pool is not empty, drawing from it with
 * SolverTechniques.rng. Reveal hints are not applied here but passed to a confirmation dialog,
 * while every other hint is shown at once.
 */
package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.norbenix.sudoku.GameView;
import com.norbenix.sudoku.ImportGame;
import com.norbenix.sudoku.MainActivity;
import com.google.android.gms.internal.ads.ia;

import adutil.ErrorLog;
import adremote.RemoteAdService;
import adremote.RemoteCallbackAdapter;
import dialogs.DialogBuilder;
import compat.CompatDialog;
import holder.HintCell;

import app.sudoku.hint.ClaimingCandidatesHint;
import app.sudoku.hint.ClaimingHintData;
import app.sudoku.hint.HiddenGroupData;
import app.sudoku.hint.HiddenPairHint;
import app.sudoku.hint.HiddenSingleData;
import app.sudoku.hint.HiddenSingleHint;
import app.sudoku.hint.HintPainter;
import app.sudoku.hint.IncorrectValueHint;
import app.sudoku.hint.NakedPairData;
import app.sudoku.hint.NakedPairsHint;
import app.sudoku.hint.NakedQuadsHint;
import app.sudoku.hint.NakedSubsetData;
import app.sudoku.hint.NakedTriplesData;
import app.sudoku.hint.NakedTriplesHint;
import app.sudoku.hint.PointingCandidatesHint;
import app.sudoku.hint.PointingHintData;
import app.sudoku.hint.RevealHint;
import app.sudoku.hint.SingleValueHint;
import app.sudoku.hint.SolverTechniques;
import app.sudoku.hint.XWingData;
import app.sudoku.hint.XWingHint;

import sudoku.Box;
import sudoku.Cell;
import sudoku.CellIterable;
import sudoku.CellSet;
import sudoku.SudokuBoard;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Dialog button handler for the main screen; the action selects what the button does.
 *
 * <p>Action 5 looks for a hint, trying simpler techniques before harder ones and
 * picking one found hint at random at each step.</p>
 */
public final class ActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, so one listener always performs the same action regardless of which
     * dialog button it is attached to.
     */
    public final int action;
    /**
     * Activity that every action works through; the listener keeps no other state.
     */
    public final MainActivity activity;

    /**
     * Argument order is activity then id, the reverse of DialogActionListener's (owner, action,
     * payload).
     */
    public ActionDialogListener(MainActivity activity, int id) {
        this.action = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            // Actions 0 and 1 take the same path and both start a new game.
            case 0:
                activity.newGame();
                return;
            case 1:
                activity.newGame();
                return;
            case 2:
                activity.restartGame();
                return;
            case 3: {
                // When the activity's interstitialAd is null nothing is shown and only a debug
                // message is logged.
                ia interstitialAd = this.activity.interstitialAd;
                if (interstitialAd != null) {
                    AdEventListener callback = new AdEventListener(this.activity);
                    // A RemoteException while attaching the callback is only logged as a warning;
                    // the ad is still shown afterwards.
                    try {
                        RemoteAdService service = interstitialAd.c;
                        // If service is null the ad is shown without AdEventListener attached.
                        if (service != null) {
                            // The callback is attached before the ad is shown so the ad's events
                            // reach AdEventListener.
                            service.setCallback(new RemoteCallbackAdapter(callback));
                        }
                    } catch (RemoteException e) {
                        ErrorLog.warn("#007 Could not call remote method.", e);
                    }
                    this.activity.interstitialAd.show(this.activity);
                    return;
                }
                Log.d("sudoku", "Interstitial ad not ready.");
                return;
            }
            case 4:
                // The load event is logged before ImportGame is launched with request code 2,
                // which the platform passes back to the activity's onActivityResult.
                this.activity.analytics.logEvent("LOAD_EVENT", null);
                this.activity.startActivityForResult(new Intent(this.activity, ImportGame.class), 2);
                return;
            case 5: {
                // Progress 1 is set as soon as a hint is requested, even if none is found.
                this.activity.undoState.progress = 1;

                // The board comes from gameView.getGame() and is fetched again before each later
                // tier.
                GameView gameView = this.activity.gameView;
                SudokuBoard sudokuBoard = gameView.getGame();
                // Reused as the candidate list for the first two tiers and again for the reveal
                // fallback.
                ArrayList found = new ArrayList();
                // Indexed by cell number 0..80, matching Cell.index and the loop counter of the
                // fallback.
                int[] solution = sudokuBoard.solution();

                // Cells holding a value that differs from the solution.
                CellIterable cellIterable = new CellIterable();
                cellIterable.board = sudokuBoard;
                // The board is assigned just before iterator() is called, so the walk covers this
                // board's cells.
                Iterator iterator = cellIterable.iterator();
                while (iterator.hasNext()) {
                    Cell cell = (Cell) iterator.next();
                    // Value 0 marks an empty cell, which cannot be wrong; e.g. a cell holding 4
                    // where the solution has 7 is collected.
                    if (cell.value() != 0 && cell.value() != solution[cell.index])
                        found.add(cell);
                }

                HintPainter hintPainter;
                // One wrong cell is picked uniformly: with 3 collected cells nextInt(3) returns 0,
                // 1 or 2.
                if (found.size() > 0) {
                    Cell cell = (Cell) found.get(SolverTechniques.rng.random.nextInt(found.size()));
                    IncorrectValueHint incorrectValueHint = new IncorrectValueHint(gameView);
                    incorrectValueHint.cell = cell;
                    hintPainter = incorrectValueHint;
                } else {
                    hintPainter = null;
                }

                // Second tier: an empty cell whose candidates, minus the set
                // SolverTechniques.getCandidates returns for its index, leave exactly one value.
                if (hintPainter == null) {
                    sudokuBoard = gameView.getGame();
                    found = new ArrayList();
                    cellIterable = new CellIterable();
                    cellIterable.board = sudokuBoard;
                    iterator = cellIterable.iterator();
                    while (iterator.hasNext()) {
                        Cell cell = (Cell) iterator.next();
                        if (cell.value() == 0) {
                            // E.g. candidates {2,5,8} minus {5,8} leave {2}, size 1, so the cell
                            // is collected; a result of size 0 or 2 is not.
                            if (cell.candidates(false).minus(SolverTechniques.getCandidates(cell.index)).size() == 1)
                                found.add(cell);
                        }
                    }

                    if (found.size() > 0) {
                        Cell cell = (Cell) found.get(SolverTechniques.rng.random.nextInt(found.size()));
                        SingleValueHint singleValueHint = new SingleValueHint(gameView);
                        singleValueHint.cell = cell;
                        hintPainter = singleValueHint;
                    } else {
                        hintPainter = null;
                    }
                }

                // Third tier pools hidden singles from rows, columns and boxes, passed kinds 1, 2
                // and 3, before choosing.
                if (hintPainter == null) {
                    sudokuBoard = gameView.getGame();
                    ArrayList hiddenSingles = new ArrayList();
                    hiddenSingles.addAll(SolverTechniques.findHiddenSingles(sudokuBoard.rowsIterable(), 1));
                    hiddenSingles.addAll(SolverTechniques.findHiddenSingles(sudokuBoard.columnsIterable(), 2));
                    hiddenSingles.addAll(SolverTechniques.findHiddenSingles(sudokuBoard.boxesIterable(), 3));
                    if (hiddenSingles.size() > 0) {
                        // The draw is uniform over the combined pool, so a unit type with more
                        // findings is more likely to supply the hint.
                        HiddenSingleData hiddenSingleData = (HiddenSingleData) hiddenSingles.get(SolverTechniques.rng.random.nextInt(hiddenSingles.size()));
                        HiddenSingleHint hiddenSingleHint = new HiddenSingleHint(gameView);
                        hiddenSingleHint.data = hiddenSingleData;
                        hintPainter = hiddenSingleHint;
                    } else {
                        hintPainter = null;
                    }
                }

                // Fourth tier pools pointing and claiming reductions with naked pairs and draws
                // once from the whole pool, so no technique in it is preferred.
                if (hintPainter == null) {
                    ArrayList hints = new ArrayList();
                    sudokuBoard = gameView.getGame();
                    ArrayList pointingData = new ArrayList();
                    // Both searches scan boxesIterable(); only the kind passed differs.
                    pointingData.addAll(SolverTechniques.findBoxLineReductions(sudokuBoard.boxesIterable(), 1));
                    pointingData.addAll(SolverTechniques.findBoxLineReductions(sudokuBoard.boxesIterable(), 2));
                    ArrayList pointingHints = new ArrayList();

                    // One counter i is shared by every pool loop in this tier and reset to 0
                    // before each.
                    int i = 0;
                    // Each pointing finding gets the remaining candidates of its box's nine cells
                    // attached as blockCells before it is wrapped in a hint.
                    while (i < pointingData.size()) {
                        PointingHintData pointingHintData = (PointingHintData) pointingData.get(i);
                        i++;
                        ArrayList blockCandidates = new ArrayList();
                        // boxAt takes the finding's blockIndex, so the cells gathered below belong
                        // to the box the reduction was found in.
                        Box box = sudokuBoard.boxesIterable().boxAt(pointingHintData.blockIndex);
                        int b = 0;
                        while (b < 9) {
                            int boxIndex = box.index;
                            SudokuBoard board = box.board;
                            // Maps position b in the box to a board cell: row boxIndex/3*3 + b/3,
                            // column boxIndex%3*3 + b%3; e.g. box 5 with b 7 gives row 3+2 = 5 and
                            // column 6+1 = 7.
                            int cellIndex = SudokuBoard.indexOf(boxIndex / 3 * 3 + b / 3, boxIndex % 3 * 3 + b % 3);
                            b++;
                            // Same subtraction as the single tiers, so blockCells lists the box's
                            // cells in order 0..8, each with what is left of its candidates.
                            blockCandidates.add(board.candidateSet(cellIndex, false).minus(SolverTechniques.getCandidates(cellIndex)));
                        }
                        pointingHintData.blockCells = blockCandidates;
                        PointingCandidatesHint pointingCandidatesHint = new PointingCandidatesHint(gameView);
                        pointingCandidatesHint.pointingData = pointingHintData;
                        pointingHints.add(pointingCandidatesHint);
                    }

                    // Pointing hints enter the pool first, but order does not matter since one
                    // entry is drawn at random.
                    hints.addAll(pointingHints);
                    sudokuBoard = gameView.getGame();
                    ArrayList claimingData = new ArrayList();
                    claimingData.addAll(SolverTechniques.findLineBoxReductions(sudokuBoard.rowsIterable(), 1));
                    claimingData.addAll(SolverTechniques.findLineBoxReductions(sudokuBoard.columnsIterable(), 2));
                    ArrayList claimingHints = new ArrayList();
                    i = 0;
                    // Each claiming finding gets the remaining candidates of every cell in its row
                    // or column, in the line's iteration order, attached as lineCells.
                    while (i < claimingData.size()) {
                        ClaimingHintData claimingHintData = (ClaimingHintData) claimingData.get(i);
                        i++;
                        ArrayList lineCandidates = new ArrayList();
                        // lineType 1 takes cells from rowsIterable().get, any other type from
                        // columnsIterable().get.
                        for (Iterator lineIterator = (claimingHintData.lineType == 1
                                ? sudokuBoard.rowsIterable().get(claimingHintData.lineIndex)
                                : sudokuBoard.columnsIterable().get(claimingHintData.lineIndex)).iterator(); lineIterator.hasNext();) {
                            Cell cell = (Cell) lineIterator.next();
                            lineCandidates.add(cell.candidates(false).minus(SolverTechniques.getCandidates(cell.index)));
                        }
                        claimingHintData.lineCells = lineCandidates;
                        ClaimingCandidatesHint claimingCandidatesHint = new ClaimingCandidatesHint(gameView);
                        claimingCandidatesHint.claimingData = claimingHintData;
                        claimingHints.add(claimingCandidatesHint);
                    }

                    hints.addAll(claimingHints);
                    sudokuBoard = gameView.getGame();
                    ArrayList nakedPairs = new ArrayList();
                    nakedPairs.addAll(SolverTechniques.findNakedPairs(sudokuBoard.rowsIterable(), 1));
                    nakedPairs.addAll(SolverTechniques.findNakedPairs(sudokuBoard.columnsIterable(), 2));
                    nakedPairs.addAll(SolverTechniques.findNakedPairs(sudokuBoard.boxesIterable(), 3));
                    ArrayList nakedPairHints = new ArrayList();
                    i = 0;

                    // Naked pairs carry no extra candidate data; each finding is wrapped as it is.
                    while (i < nakedPairs.size()) {
                        NakedPairData nakedPairData = (NakedPairData) nakedPairs.get(i);
                        i++;
                        NakedPairsHint nakedPairsHint = new NakedPairsHint(gameView);
                        nakedPairsHint.pairData = nakedPairData;
                        nakedPairHints.add(nakedPairsHint);
                    }

                    hints.addAll(nakedPairHints);
                    // An empty pool leaves hintPainter null, which lets the next tier run.
                    if (hints.size() > 0) {
                        // Pool entries are hint objects of different classes, handled through the
                        // shared HintPainter type.
                        hintPainter = (HintPainter) hints.get(SolverTechniques.rng.random.nextInt(hints.size()));
                    }
                }

                // Fifth tier pools hidden pairs, naked triples, naked quads and X-wings in the
                // same way; X-wings are searched over the whole board with kinds 1 and 2 rather
                // than per unit.
                if (hintPainter == null) {
                    ArrayList hints = new ArrayList();
                    sudokuBoard = gameView.getGame();
                    ArrayList hiddenPairData = new ArrayList();
                    hiddenPairData.addAll(SolverTechniques.findHiddenPairs(sudokuBoard.rowsIterable(), 1));
                    hiddenPairData.addAll(SolverTechniques.findHiddenPairs(sudokuBoard.columnsIterable(), 2));
                    hiddenPairData.addAll(SolverTechniques.findHiddenPairs(sudokuBoard.boxesIterable(), 3));
                    ArrayList hiddenPairHints = new ArrayList();

                    int i = 0;
                    while (i < hiddenPairData.size()) {
                        HiddenGroupData hiddenGroupData = (HiddenGroupData) hiddenPairData.get(i);
                        i++;
                        HiddenPairHint hiddenPairHint = new HiddenPairHint(gameView);
                        hiddenPairHint.data = hiddenGroupData;
                        hiddenPairHints.add(hiddenPairHint);
                    }

                    hints.addAll(hiddenPairHints);
                    sudokuBoard = gameView.getGame();
                    ArrayList nakedTripleData = new ArrayList();
                    nakedTripleData.addAll(SolverTechniques.findNakedTriples(sudokuBoard.rowsIterable(), 1));
                    nakedTripleData.addAll(SolverTechniques.findNakedTriples(sudokuBoard.columnsIterable(), 2));
                    nakedTripleData.addAll(SolverTechniques.findNakedTriples(sudokuBoard.boxesIterable(), 3));
                    ArrayList nakedTripleHints = new ArrayList();
                    i = 0;

                    while (i < nakedTripleData.size()) {
                        NakedTriplesData nakedTriplesData = (NakedTriplesData) nakedTripleData.get(i);
                        i++;
                        NakedTriplesHint nakedTriplesHint = new NakedTriplesHint(gameView);
                        nakedTriplesHint.data = nakedTriplesData;
                        nakedTripleHints.add(nakedTriplesHint);
                    }

                    hints.addAll(nakedTripleHints);
                    sudokuBoard = gameView.getGame();
                    ArrayList nakedQuadData = new ArrayList();
                    nakedQuadData.addAll(SolverTechniques.findNakedQuads(sudokuBoard.rowsIterable(), 1));
                    nakedQuadData.addAll(SolverTechniques.findNakedQuads(sudokuBoard.columnsIterable(), 2));
                    nakedQuadData.addAll(SolverTechniques.findNakedQuads(sudokuBoard.boxesIterable(), 3));
                    ArrayList nakedQuadHints = new ArrayList();

                    i = 0;
                    while (i < nakedQuadData.size()) {
                        NakedSubsetData nakedSubsetData = (NakedSubsetData) nakedQuadData.get(i);
                        i++;
                        NakedQuadsHint nakedQuadsHint = new NakedQuadsHint(gameView);
                        nakedQuadsHint.data = nakedSubsetData;
                        nakedQuadHints.add(nakedQuadsHint);
                    }

                    hints.addAll(nakedQuadHints);
                    sudokuBoard = gameView.getGame();
                    ArrayList xWings = new ArrayList();
                    xWings.addAll(SolverTechniques.findXWings(sudokuBoard, 1));
                    xWings.addAll(SolverTechniques.findXWings(sudokuBoard, 2));
                    ArrayList xWingHints = new ArrayList();

                    i = 0;
                    while (i < xWings.size()) {
                        XWingData xWingData = (XWingData) xWings.get(i);
                        i++;
                        XWingHint xWingHint = new XWingHint(gameView);
                        xWingHint.data = xWingData;
                        xWingHints.add(xWingHint);
                    }

                    hints.addAll(xWingHints);
                    if (hints.size() > 0) {
                        // Same uniform draw as the fourth tier; if this pool is empty too, the
                        // reveal fallback below runs.
                        hintPainter = (HintPainter) hints.get(SolverTechniques.rng.random.nextInt(hints.size()));
                    }
                }

                // Fallback: reveal one of the empty cells with the fewest candidates.
                if (hintPainter == null) {
                    sudokuBoard = gameView.getGame();
                    ArrayList candidateSets = new ArrayList();
                    // Starts at 9 and falls to the smallest set size seen among empty cells; e.g.
                    // sizes 4, 2 and 3 leave fewest at 2.
                    int fewest = 9;

                    // First pass: record each empty cell's remaining candidates and track the
                    // minimum size.
                    for (int cellIndex = 0; cellIndex < 81; cellIndex++) {
                        if (sudokuBoard.cells[cellIndex] == 0) {
                            CellSet cellSet = sudokuBoard.candidateSet(cellIndex, false).minus(SolverTechniques.getCandidates(cellIndex));
                            if (cellSet.size() < fewest)
                                fewest = cellSet.size();
                            candidateSets.add(cellSet);
                            continue;
                        }
                        // The null placeholder keeps candidateSets indexed by cell number, so
                        // get(cellIndex) lines up with the board.
                        candidateSets.add(null);
                    }

                    found = new ArrayList();

                    // Second pass keeps every empty cell whose set has that minimum size; the
                    // cells check comes first, so the null placeholders are never read as sets.
                    for (int cellIndex = 0; cellIndex < 81; cellIndex++) {
                        if (sudokuBoard.cells[cellIndex] == 0 && ((CellSet) candidateSets.get(cellIndex)).size() == fewest) {
                            int[] boardSolution = sudokuBoard.solution();
                            int value = boardSolution[cellIndex];
                            HintCell hintCell = new HintCell(2);
                            hintCell.cell = cellIndex;
                            RevealHint revealHint = new RevealHint(gameView);
                            // Each reveal hint targets one cell by its board index.
                            revealHint.target = hintCell;
                            found.add(revealHint);
                        }
                    }

                    // With no empty cells the list is empty and no hint results; the view is still
                    // invalidated below.
                    if (found.size() > 0) {
                        hintPainter = (HintPainter) found.get(SolverTechniques.rng.random.nextInt(found.size()));
                    } else {
                        hintPainter = null;
                    }
                }
                if (hintPainter != null) {
                    // A reveal is shown only after confirmation: the positive button applies it
                    // through DialogActionListener action 1, the negative one runs action 6, which
                    // calls dismissHint().
                    if (hintPainter instanceof RevealHint) {
                        // All four texts come from resources, so the dialog follows the app's
                        // locale.
                        String strYes = this.activity.getResources().getString(R.string.yes);
                        String strNo = this.activity.getResources().getString(R.string.no);
                        String strTitle = this.activity.getResources().getString(R.string.reveal_title);
                        String strDialog = this.activity.getResources().getString(R.string.confirm_reveal);
                        DialogBuilder builder = new DialogBuilder(this.activity);
                        // The builder's params are changed before create(), so the dialog is built
                        // not cancelable and is left through its two buttons.
                        builder.params.cancelable = false;
                        // The hint travels as payload to DialogActionListener, which pushes an
                        // undo entry for its cell before calling apply().
                        builder.setPositiveButton(strYes, new DialogActionListener(this.activity, 1, hintPainter));
                        builder.setNegativeButton(strNo, new ActionDialogListener(this.activity, 6));
                        CompatDialog dialog = builder.create();
                        dialog.setTitle(strTitle);
                        dialog.setMessage(strDialog);
                        dialog.show();
                    } else {
                        // Other hints are shown without apply(): the view gets the hint, selects
                        // its cell and the activity displays its explanation.
                        this.activity.gameView.setHint(hintPainter);
                        // The selection is taken from the hint itself, so hint and selection point
                        // at the same cell.
                        this.activity.gameView.setSelected(hintPainter.getCellIndex());
                        this.activity.showHintInfo(hintPainter);
                    }
                }
                // Runs for every outcome of action 5, including when no hint was found or a reveal
                // dialog is waiting.
                this.activity.gameView.invalidate();
                return;
            }
            case 6:
                this.activity.dismissHint();
                return;
        }
        // Reached only by ids not handled above: the board is filled with the solution and
        // progress becomes 2.
        int[] solution = this.activity.board.solution();
        this.activity.board.setCells(solution.clone());
        this.activity.resetGame(false);
        // Progress becomes 2 here, whereas a hint request sets it to 1.
        this.activity.undoState.progress = 2;
    }
}
