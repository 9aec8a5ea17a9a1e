/*
 * Finds Sudoku hints by comparing the live candidate sets of the cells in each unit, and returns a
 * list of hint data objects on each call. The patterns are hidden singles, hidden pairs, naked
 * pairs, naked triples and naked quads, digits confined to one line of a block or to one block of
 * a line, and the two-unit pattern found by findXWings. Every finder computes a cell's live
 * candidates as the board's computed candidates minus that cell's mask in candidateMasks. Digits
 * ruled out through removeCandidate therefore drop out of all later searches. resetCandidates must
 * run before any finder or getCandidates, because the mask list starts empty and every lookup is
 * by cell index.
 */
package app.sudoku.hint;

import app.sudoku.callbacks.RandomSource;
import sudoku.BoardRef;
import sudoku.Box;
import sudoku.BoardHolder;
import sudoku.Cell;
import sudoku.CellGroup;
import sudoku.CellSet;
import sudoku.SudokuBoard;
import sudoku.UnitList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static state and methods, so all finders read one shared mask table. A
 * removeCandidate call made after one hint changes the candidates that every later finder call
 * sees.
 */
public abstract class SolverTechniques {

    public static final RandomSource rng = new RandomSource();
    // One mask per cell of candidates that were ruled out; subtracted from the computed candidates.
    public static ArrayList candidateMasks = new ArrayList();

    /**
     * Reports two cells of a unit that share exactly two live digits which appear in no other
     * unsolved cell of that unit, provided at least one of the two cells holds extra digits that
     * the pair would clear. Units are scanned one at a time, and every qualifying pair is added
     * once per unit; houseType is copied into the hint unchanged.
     */
    public static ArrayList findHiddenPairs(UnitList units, int houseType) {
        ArrayList results = new ArrayList();
        Iterator groupIterator = units.iterator();
        while (groupIterator.hasNext()) {
            CellGroup group = (CellGroup) groupIterator.next();
            // Live candidates of all nine cells in unit order; this same list object is shared as
            // the highlight list by every hint produced from this unit.
            ArrayList rowLists = new ArrayList();
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell candidateCell = (Cell) cellIterator.next();
                CellSet candidateSet = candidateCell.candidates(false).minus(getCandidates(candidateCell.index));
                rowLists.add(candidateSet);
            }
            int i;
            // The outer index stops at 7 and the inner one starts after it and stops at 8, so each
            // unordered pair of the nine positions is tried exactly once, 36 pairs per unit.
            for (i = 0; i < 8; ++i) {
                Cell firstCell = group.cellAt(i);
                CellSet firstCandidates = firstCell.candidates(false).minus(getCandidates(firstCell.index));
                // A cell with fewer than two live candidates cannot hold both digits of a pair.
                if (firstCandidates.size() >= 2) {
                    for (int j = i + 1; j < 9; ++j) {
                        Cell secondCell = group.cellAt(j);
                        CellSet secondCandidates = secondCell.candidates(false).minus(getCandidates(secondCell.index));
                        if (secondCandidates.size() >= 2) {
                            CellSet common = firstCandidates.intersect(secondCandidates);
                            // Needs exactly two shared digits. If both cells already hold only
                            // those two, as in {3,7} and {3,7}, nothing would be removed and the
                            // pair is skipped; {3,7,9} with {3,7} passes.
                            if (common.size() != 2 || firstCandidates.size() <= 2 && secondCandidates.size() <= 2) continue;
                            boolean flawedEffect = false;
                            int remainingCount = 0;
                            Iterator remainingIterator = group.iterator();
                            while (remainingIterator.hasNext()) {
                                Cell remainingCell = (Cell) remainingIterator.next();
                                // Solved cells and the two pair cells themselves take no part in
                                // the confinement check.
                                if (remainingCell.value() != 0 || remainingCell.equals(firstCell) || remainingCell.equals(secondCell)) continue;
                                CellSet remainingCandidates = remainingCell.candidates(false).minus(getCandidates(remainingCell.index));
                                // Any other unsolved cell holding either shared digit means the
                                // digits are not confined to the pair, so the pair is rejected.
                                if (remainingCandidates.intersect(common).size() > 0) {
                                    flawedEffect = true;
                                }
                                ++remainingCount;
                            }
                            // Also needs at least one other unsolved cell in the unit; otherwise
                            // the pair is not reported.
                            if (flawedEffect || remainingCount <= 0) continue;
                            HiddenGroupData hint = new HiddenGroupData();
                            hint.highlights = rowLists;
                            hint.cells = new int[]{firstCell.index, secondCell.index};
                            // values comes from the intersection only, so the extra digits of
                            // either cell are not part of the hint.
                            hint.values = common.toIntArray();
                            hint.type = houseType;
                            results.add(hint);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * For each unit, counts how many cells list each digit and reports every digit counted exactly
     * once, together with the position of the cell that holds it. The count covers every cell the
     * unit yields, with no check of value().
     */
    public static ArrayList findHiddenSingles(UnitList units, int houseType) {
        ArrayList results = new ArrayList();
        // One counter per digit, reused across units and zeroed at the start of each one.
        int[] typeCounts = new int[9];
        Iterator groupIterator = units.iterator();
        while (groupIterator.hasNext()) {
            CellGroup group = (CellGroup) groupIterator.next();
            ArrayList candidates = new ArrayList();
            for (int type = 0; type < 9; ++type) {
                typeCounts[type] = 0;
            }
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell candidateCell = (Cell) cellIterator.next();
                CellSet rows = candidateCell.candidates(false).minus(getCandidates(candidateCell.index));
                // The list keeps unit order, so an index into it found below is the cell's
                // position in the unit.
                candidates.add(rows);
                // Digit d is stored at bit d and counted at d - 1
                for (int value = 0; value < rows.bits.length; ++value) {
                    if (rows.bits[value]) {
                        // A cell with live digits {2,5} adds one to typeCounts[1] and one to
                        // typeCounts[4].
                        typeCounts[value - 1]++;
                    }
                }
            }
            for (int type = 0; type < 9; ++type) {
                // A count of exactly one means the digit can go in only one cell of this unit.
                if (typeCounts[type] != 1) continue;
                HiddenSingleData data = new HiddenSingleData();
                data.highlights = candidates;
                data.type = houseType;
                data.index = group.index();
                data.value = type + 1;
                // Scans in unit order and stops at the first set containing the digit. For
                // example, digit 4 found only in the sixth set gives position 5.
                for (int value = 0; value < candidates.size(); ++value) {
                    if (!((CellSet) candidates.get(value)).contains(data.value)) continue;
                    data.position = value;
                    break;
                }
                results.add(data);
            }
        }
        return results;
    }

    /**
     * For each of the nine blocks, merges the live candidates of each of the three lines that
     * BoardRef yields into one mask per line. It then finds digits present in only one of the
     * three masks and reports a digit when the full line still offers it in a cell outside the
     * block. orientation 1 selects BoardRef type 1 and the first line formula below; any other
     * value selects type 0 and the second formula.
     */
    public static ArrayList findBoxLineReductions(BoardHolder holder, int orientation) {
        ArrayList masks = new ArrayList();
        // Three masks, one per line of a block, reused for every block.
        for (int i = 0; i < 3; ++i) {
            masks.add(new CellSet(9));
        }
        ArrayList results = new ArrayList();
        for (int i = 0; i < 9; ++i) {
            SudokuBoard board = holder.board;
            for (int j = 0; j < masks.size(); ++j) {
                // Clears the bits so digits gathered for the previous block do not carry into this
                // one.
                Arrays.fill(((CellSet) masks.get(j)).bits, false);
            }
            BoardRef lines = new BoardRef(orientation == 1 ? 1 : 0);
            lines.board = board;
            lines.box = i;
            for (CellGroup line : (Iterable<CellGroup>) lines) {
                for (Cell cell : line) {
                    CellSet set = cell.candidates(false).minus(getCandidates(cell.index));
                    // The union result is put back at the line's slot; removing and then adding at
                    // the same index keeps the other two masks at their positions.
                    CellSet existingSet = ((CellSet) masks.get(line.index())).union(set);
                    masks.remove(line.index());
                    masks.add(line.index(), existingSet);
                }
            }
            for (int j2 = 0; j2 < masks.size(); ++j2) {
                CellSet set = (CellSet) masks.get(j2);
                // Digit k is kept only if no other of the three masks holds it; the labelled
                // continue skips straight to the next digit.
                nextDigit : for (int k = 0; k < set.bits.length; ++k) {
                    if (!set.bits[k]) continue;
                    for (int m = 0; m < 3; ++m) {
                        if (m == j2 || !((CellSet) masks.get(m)).contains(k)) continue;
                        continue nextDigit;
                    }
                    ArrayList lineCandidates = new ArrayList();
                    // Turns block and line slot into a line number. For block 5 and j2 = 1,
                    // orientation 1 gives 5/3*3 + 1 = 4, and the other orientation gives 5%3*3 + 1
                    // = 7.
                    Box affectedGroup = orientation == 1 ? new Box(board, i / 3 * 3 + j2, 2) : new Box(board, i % 3 * 3 + j2, 1);
                    boolean cellAffected = false;
                    for (Cell cell : affectedGroup) {
                        CellSet candidates = cell.candidates(false).minus(getCandidates(cell.index));
                        lineCandidates.add(candidates);
                        // Splits the cell index into row and column. Index 41 gives row 4 and
                        // column 5, which lie in block 4/3*3 + 5/3 = 4.
                        int row = cell.index / 9;
                        int column = cell.index % 9;
                        // Only cells outside block i can lose the digit
                        if (i != row / 3 * 3 + column / 3 && candidates.contains(k)) {
                            cellAffected = true;
                        }
                    }
                    // If no cell outside the block holds the digit, the hint would remove nothing,
                    // so the digit is skipped.
                    if (!cellAffected) continue;
                    PointingHintData data = new PointingHintData();
                    data.lineType = orientation;
                    data.lineIndex = affectedGroup.index();
                    // lineCells holds the candidates of every cell of the line in line order, not
                    // only those that would change.
                    data.lineCells = lineCandidates;
                    data.digit = k;
                    data.blockIndex = i;
                    results.add(data);
                }
            }
        }
        return results;
    }

    /**
     * Mirror of the block-based search. For each line, merges live candidates per third of the
     * line; when a digit occurs in one third only, reports it if the block holding that third
     * still has the digit in a cell off the line. orientation 1 splits the line by column third,
     * and other values split it by row third.
     */
    public static ArrayList findLineBoxReductions(UnitList units, int orientation) {
        ArrayList masks = new ArrayList();
        for (int i = 0; i < 3; ++i) {
            masks.add(new CellSet(9));
        }
        ArrayList results = new ArrayList();
        Iterator iterator = units.iterator();
        while (iterator.hasNext()) {
            CellGroup group = (CellGroup) iterator.next();
            // Clears the three masks so each line starts from nothing.
            for (int j = 0; j < masks.size(); ++j) {
                Arrays.fill(((CellSet) masks.get(j)).bits, false);
            }
            Iterator iterator2 = group.iterator();
            while (iterator2.hasNext()) {
                Cell cell = (Cell) iterator2.next();
                // Selects the third a cell falls in. Cell 23 (row 2, column 5) gives 5/3 = 1 for
                // orientation 1 and 2/3 = 0 otherwise.
                int k = orientation == 1 ? cell.index % 9 / 3 : cell.index / 9 / 3;
                CellSet existingCandidates = (CellSet) masks.get(k);
                CellSet newCandidates = cell.candidates(false).minus(getCandidates(cell.index));
                CellSet mergedCandidates = existingCandidates.union(newCandidates);
                masks.remove(k);
                masks.add(k, mergedCandidates);
            }
            for (int j = 0; j < masks.size(); ++j) {
                CellSet mask = (CellSet) masks.get(j);
                // Only digits that appear in exactly one third of the line go on to the block
                // check.
                nextDigit : for (int k = 0; k < mask.bits.length; ++k) {
                    if (!mask.bits[k]) continue;
                    for (int p = 0; p < 3; ++p) {
                        if (p == j || !((CellSet) masks.get(p)).contains(k)) continue;
                        continue nextDigit;
                    }
                    // Passes j*3, the first position of third j (0, 3 or 6), to boxAt to get the
                    // block overlapping that third.
                    Box box = group.boxAt(j * 3);
                    ArrayList blockCandidates = new ArrayList();
                    int boxIndex = box.index;
                    boolean candidateIsAffected = false;
                    for (int n = 0; n < 9; ++n) {
                        // Walks the block's nine cells row by row. For boxIndex 5 and n = 4, it
                        // passes 5/3*3 + 4/3 = 4 and 5%3*3 + 4%3 = 7 to indexOf.
                        int cellIndex = SudokuBoard.indexOf(boxIndex / 3 * 3 + n / 3, boxIndex % 3 * 3 + n % 3);
                        Cell boxCell = new Cell(box.board, cellIndex);
                        CellSet boxCandidates = boxCell.candidates(false).minus(getCandidates(cellIndex));
                        blockCandidates.add(boxCandidates);
                        // Cells lying on the line itself, and cells without the digit, cannot lose
                        // anything.
                        if (group.contains(boxCell) || !boxCandidates.contains(k)) continue;
                        candidateIsAffected = true;
                    }
                    // If no block cell off the line holds the digit, the hint would remove nothing
                    // and is skipped.
                    if (!candidateIsAffected) continue;
                    ClaimingHintData data = new ClaimingHintData();
                    data.lineType = orientation;
                    data.lineIndex = group.index();
                    data.blockCells = blockCandidates;
                    data.digit = k;
                    data.blockIndex = boxIndex;
                    results.add(data);
                }
            }
        }
        return results;
    }

    /**
     * Reports two cells of a unit whose live candidate sets are the same two digits, when some
     * other unsolved cell of the unit still holds either digit. Every cell's set is gathered first
     * and shared by all hints from that unit.
     */
    public static ArrayList findNakedPairs(UnitList units, int houseType) {
        ArrayList hints = new ArrayList();
        Iterator unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            CellGroup group = (CellGroup) unitIterator.next();
            ArrayList candidateCellSets = new ArrayList();
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell cell = (Cell) cellIterator.next();
                candidateCellSets.add(cell.candidates(false).minus(getCandidates(cell.index)));
            }
            for (int i = 0; i < 8; ++i) {
                Cell firstCell = group.cellAt(i);
                CellSet firstSet = firstCell.candidates(false).minus(getCandidates(firstCell.index));
                // The first cell must have exactly two digits; the equality test below then forces
                // the same for the second.
                if (firstSet.size() != 2) continue;
                for (int j = i + 1; j < 9; ++j) {
                    Cell secondCell = group.cellAt(j);
                    CellSet secondSet = secondCell.candidates(false).minus(getCandidates(secondCell.index));
                    // Only identical sets pair up, such as {4,8} with {4,8}; {4,8} with {4,8,9} is
                    // not a naked pair.
                    if (!firstSet.equals(secondSet)) continue;
                    boolean hasReduction = false;
                    Iterator iterator = group.iterator();
                    while (iterator.hasNext()) {
                        Cell otherCell = (Cell) iterator.next();
                        if (otherCell.equals(firstCell) || otherCell.equals(secondCell) || otherCell.value() != 0) continue;
                        CellSet otherSet = otherCell.candidates(false).minus(getCandidates(otherCell.index));
                        // Any pair digit found in another unsolved cell sets the flag, and the
                        // flag stays set for the rest of the scan.
                        for (int value = 0; value < firstSet.bits.length; ++value) {
                            if (!firstSet.bits[value] || !otherSet.contains(value)) continue;
                            hasReduction = true;
                        }
                    }
                    if (!hasReduction) continue;
                    NakedPairData result = new NakedPairData();
                    result.candidateCells = candidateCellSets;
                    result.cells = new int[]{firstCell.index, secondCell.index};
                    result.values = firstSet.toIntArray();
                    result.type = houseType;
                    hints.add(result);
                }
            }
        }
        return hints;
    }

    /**
     * Tries every four-cell combination of a unit, 126 per unit, in which each cell holds one to
     * four live digits and the union is exactly four digits. It reports the combination when
     * another unsolved cell of the unit holds any of those digits.
     */
    public static ArrayList findNakedQuads(UnitList units, int houseType) {
        ArrayList hints = new ArrayList();
        Iterator unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            CellGroup group = (CellGroup) unitIterator.next();
            ArrayList cellSets = new ArrayList();
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell cell = (Cell) cellIterator.next();
                cellSets.add(cell.candidates(false).minus(getCandidates(cell.index)));
            }
            // Upper bounds 6, 7, 8 and 9 leave room for the later indices, keeping i < j < k < m
            // over positions 0 to 8.
            for (int i = 0; i < 6; ++i) {
                Cell firstCell = group.cellAt(i);
                CellSet firstSet = firstCell.candidates(false).minus(getCandidates(firstCell.index));
                // Cells with no live digits, or with more than four, cannot belong to a quad.
                if (firstSet.size() <= 0 || firstSet.size() > 4) continue;
                for (int j = i + 1; j < 7; ++j) {
                    Cell secondCell = group.cellAt(j);
                    CellSet secondSet = secondCell.candidates(false).minus(getCandidates(secondCell.index));
                    if (secondSet.size() <= 0 || secondSet.size() > 4) continue;
                    for (int k = j + 1; k < 8; ++k) {
                        Cell thirdCell = group.cellAt(k);
                        CellSet thirdSet = thirdCell.candidates(false).minus(getCandidates(thirdCell.index));
                        if (thirdSet.size() <= 0 || thirdSet.size() > 4) continue;
                        for (int m = k + 1; m < 9; ++m) {
                            Cell fourthCell = group.cellAt(m);
                            CellSet fourthSet = fourthCell.candidates(false).minus(getCandidates(fourthCell.index));
                            if (fourthSet.size() <= 0 || fourthSet.size() > 4) continue;
                            CellSet combinedSet = firstSet.union(secondSet).union(thirdSet).union(fourthSet);
                            // The cells need not each hold all four digits: {1,2}, {2,3}, {3,4}
                            // and {1,4} unite to {1,2,3,4}, size 4, and qualify.
                            if (combinedSet.size() != 4) continue;
                            boolean hasReduction = false;
                            Iterator iterator = group.iterator();
                            while (iterator.hasNext()) {
                                Cell otherCell = (Cell) iterator.next();
                                // Solved cells and the four quad cells are excluded from the
                                // removal check.
                                if (otherCell.value() != 0 || otherCell.equals(firstCell) || otherCell.equals(secondCell) || otherCell.equals(thirdCell) || otherCell.equals(fourthCell)) continue;
                                CellSet otherSet = otherCell.candidates(false).minus(getCandidates(otherCell.index));
                                for (int value = 0; value < combinedSet.bits.length; ++value) {
                                    if (!combinedSet.bits[value] || !otherSet.contains(value)) continue;
                                    hasReduction = true;
                                }
                            }
                            if (!hasReduction) continue;
                            NakedSubsetData result = new NakedSubsetData();
                            // The same list of all nine candidate sets is shared by every quad
                            // hint from this unit.
                            result.candidateCells = cellSets;
                            result.cells = new int[]{firstCell.index, secondCell.index, thirdCell.index, fourthCell.index};
                            result.values = combinedSet.toIntArray();
                            result.type = houseType;
                            hints.add(result);
                        }
                    }
                }
            }
        }
        return hints;
    }

    /**
     * Same search as findNakedQuads with three cells, 84 combinations per unit. Each cell holds
     * one to three live digits, and the union must be exactly three digits.
     */
    public static ArrayList findNakedTriples(UnitList units, int houseType) {
        ArrayList hints = new ArrayList();
        Iterator unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            CellGroup group = (CellGroup) unitIterator.next();
            ArrayList cellSets = new ArrayList();
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell cell = (Cell) cellIterator.next();
                cellSets.add(cell.candidates(false).minus(getCandidates(cell.index)));
            }
            // Bounds 7, 8 and 9 keep i < j < k over positions 0 to 8.
            for (int i = 0; i < 7; ++i) {
                Cell firstCell = group.cellAt(i);
                CellSet firstSet = firstCell.candidates(false).minus(getCandidates(firstCell.index));
                if (firstSet.size() <= 0 || firstSet.size() > 3) continue;
                for (int j = i + 1; j < 8; ++j) {
                    Cell secondCell = group.cellAt(j);
                    CellSet secondSet = secondCell.candidates(false).minus(getCandidates(secondCell.index));
                    if (secondSet.size() <= 0 || secondSet.size() > 3) continue;
                    for (int k = j + 1; k < 9; ++k) {
                        Cell thirdCell = group.cellAt(k);
                        CellSet thirdSet = thirdCell.candidates(false).minus(getCandidates(thirdCell.index));
                        if (thirdSet.size() <= 0 || thirdSet.size() > 3) continue;
                        CellSet combinedSet = firstSet.union(secondSet).union(thirdSet);
                        // For example, {1,2}, {2,3} and {1,3} unite to {1,2,3}, size 3, and
                        // qualify even though no single cell holds all three.
                        if (combinedSet.size() != 3) continue;
                        boolean hasReduction = false;
                        Iterator iterator = group.iterator();
                        while (iterator.hasNext()) {
                            Cell otherCell = (Cell) iterator.next();
                            // Solved cells and the three triple cells are excluded from the
                            // removal check.
                            if (otherCell.value() != 0 || otherCell.equals(firstCell) || otherCell.equals(secondCell) || otherCell.equals(thirdCell)) continue;
                            CellSet otherSet = otherCell.candidates(false).minus(getCandidates(otherCell.index));
                            for (int value = 0; value < combinedSet.bits.length; ++value) {
                                if (!combinedSet.bits[value] || !otherSet.contains(value)) continue;
                                hasReduction = true;
                            }
                        }
                        if (!hasReduction) continue;
                        NakedTriplesData result = new NakedTriplesData();
                        result.candidateLists = cellSets;
                        result.cells = new int[]{firstCell.index, secondCell.index, thirdCell.index};
                        result.values = combinedSet.toIntArray();
                        result.houseType = houseType;
                        hints.add(result);
                    }
                }
            }
        }
        return hints;
    }

    /**
     * Returns the mask of digits ruled out for the cell, not its live candidates; each finder
     * subtracts this set itself. The index must lie within the filled list (0 to 80 after
     * resetCandidates), or ArrayList.get throws.
     */
    public static CellSet getCandidates(int index) {
        return (CellSet) candidateMasks.get(index);
    }

    /**
     * Looks for a digit that, in two units of one kind (rows when houseType is 1, columns
     * otherwise), sits in exactly the same two positions and nowhere else in either unit. It
     * reports the digit when one of the two crossing units holds it in some further cell. The
     * pattern is found a second time when the partner unit is the starting one.
     */
    public static ArrayList findXWings(SudokuBoard board, int houseType) {
        UnitList units;
        ArrayList results = new ArrayList();
        // Nine reusable lists, with digit d at index d - 1, collecting the cells of the current
        // unit that hold d.
        ArrayList candidateCells = new ArrayList();
        for (int i = 0; i < 9; ++i) {
            candidateCells.add(new ArrayList());
        }
        if (houseType == 1) {
            units = board.rowsIterable();
        } else {
            units = board.columnsIterable();
        }
        Iterator groupIterator = units.iterator();
        while (groupIterator.hasNext()) {
            CellGroup group = (CellGroup) groupIterator.next();
            Iterator candidateIterator = candidateCells.iterator();
            // Empties the per-digit lists so cells from the previous unit do not count.
            while (candidateIterator.hasNext()) {
                List list = (List) candidateIterator.next();
                list.clear();
            }
            ArrayList candidates = new ArrayList();
            Iterator cellIterator = group.iterator();
            while (cellIterator.hasNext()) {
                Cell cell = (Cell) cellIterator.next();
                CellSet cellSet = cell.candidates(false).minus(getCandidates(cell.index));
                candidates.add(cellSet);
                // Collect the cells holding each digit; digit d is stored at bit d
                for (int bit = 0; bit < cellSet.bits.length; ++bit) {
                    if (cellSet.bits[bit]) {
                        ((List) candidateCells.get(bit - 1)).add(cell);
                    }
                }
            }
            for (int value = 0; value < candidateCells.size(); ++value) {
                List rootCells = (List) candidateCells.get(value);
                // Only a digit held by exactly two cells of this unit can form the base of the
                // pattern.
                if (rootCells.size() != 2) continue;
                int rootValue = value + 1;
                int[] rootIndices = new int[rootCells.size()];
                for (int ri = 0; ri < rootCells.size(); ++ri) {
                    // Records the two cells' positions within the unit, for example 2 and 7.
                    rootIndices[ri] = group.indexOf((Cell) rootCells.get(ri));
                }
                Iterator rootGroupIterator = units.iterator();
                while (rootGroupIterator.hasNext()) {
                    CellGroup rootGroup = (CellGroup) rootGroupIterator.next();
                    // The unit cannot pair with itself.
                    if (rootGroup.index() == group.index()) continue;
                    boolean rootOutsideGroup = false;
                    int matchCount = 0;
                    Iterator rootCellIterator = rootGroup.iterator();
                    while (rootCellIterator.hasNext()) {
                        Cell rootCell = (Cell) rootCellIterator.next();
                        CellSet rootCandidates = rootCell.candidates(false).minus(getCandidates(rootCell.index));
                        // Only cells holding the digit matter; each one must sit at one of the two
                        // base positions.
                        if (!rootCandidates.contains(rootValue)) continue;
                        int rootGroupIndex = rootGroup.indexOf(rootCell);
                        boolean matched = false;
                        for (int mi = 0; mi < rootIndices.length; ++mi) {
                            if (rootIndices[mi] == rootGroupIndex) {
                                ++matchCount;
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) {
                            rootOutsideGroup = true;
                        }
                    }
                    // The partner must hold the digit at both base positions and nowhere else.
                    // With base positions {2,7}, a partner holding it at 2 and 7 only has
                    // matchCount 2 and passes, while a partner holding it at 2, 5 and 7 fails.
                    if (rootOutsideGroup || matchCount != 2) continue;
                    // The two base unit numbers, for example {1, 6}.
                    int[] rootIndexArray = new int[]{group.index(), rootGroup.index()};
                    ArrayList allRootCandidates = new ArrayList();
                    ArrayList newCellSets = new ArrayList();
                    UnitList crossUnits = houseType == 1 ? board.columnsIterable() : board.rowsIterable();
                    // The crossing unit at the first base position. Cells whose position within it
                    // equals either base unit number are treated as the pattern cells and are not
                    // counted as eliminations.
                    CellGroup indexGroup = crossUnits.get(rootIndices[0]);
                    Iterator indexGroupIterator = indexGroup.iterator();
                    boolean hasElimination = false;
                    while (indexGroupIterator.hasNext()) {
                        Cell indexCell = (Cell) indexGroupIterator.next();
                        CellSet indexCandidates = indexCell.candidates(false).minus(getCandidates(indexCell.index));
                        int indexGroupIndex = indexGroup.indexOf(indexCell);
                        // Cells outside the two base units that hold the digit can lose it
                        if (indexGroupIndex != rootIndexArray[0] && indexGroupIndex != rootIndexArray[1] && indexCandidates.contains(rootValue)) {
                            hasElimination = true;
                        }
                        // Every cell's set is collected, whether or not it would change.
                        newCellSets.add(indexCandidates);
                    }
                    allRootCandidates.add(newCellSets);
                    // A fresh list keeps the second crossing unit's sets separate from the first.
                    newCellSets = new ArrayList();
                    CellGroup indexGroup2 = crossUnits.get(rootIndices[1]);
                    Iterator indexGroupIterator2 = indexGroup2.iterator();
                    while (indexGroupIterator2.hasNext()) {
                        Cell indexCell = (Cell) indexGroupIterator2.next();
                        CellSet indexCandidates = indexCell.candidates(false).minus(getCandidates(indexCell.index));
                        int indexGroupIndex = indexGroup2.indexOf(indexCell);
                        if (indexGroupIndex != rootIndexArray[0] && indexGroupIndex != rootIndexArray[1] && indexCandidates.contains(rootValue)) {
                            hasElimination = true;
                        }
                        newCellSets.add(indexCandidates);
                    }
                    allRootCandidates.add(newCellSets);
                    // The skip comes only after both crossing units have been scanned, so either
                    // one can supply the elimination.
                    if (!hasElimination) continue;
                    XWingData result = new XWingData();
                    result.cells = rootIndexArray;
                    // values holds the two positions within the base units, and value holds the
                    // digit.
                    result.values = rootIndices;
                    result.value = rootValue;
                    result.valueCandidates = allRootCandidates;
                    ArrayList primaryCandidates = new ArrayList();
                    primaryCandidates.add(candidates);
                    ArrayList partnerCandidates = new ArrayList();
                    Iterator rootGroupCellIterator = rootGroup.iterator();
                    while (rootGroupCellIterator.hasNext()) {
                        Cell rootCell = (Cell) rootGroupCellIterator.next();
                        CellSet rootCandidates = rootCell.candidates(false).minus(getCandidates(rootCell.index));
                        partnerCandidates.add(rootCandidates);
                    }
                    // Orders the two base units' candidate lists by unit number, so the
                    // lower-numbered unit's list comes first whichever unit started the search.
                    if (group.index() < rootGroup.index()) {
                        primaryCandidates.add(partnerCandidates);
                    } else {
                        primaryCandidates.add(0, partnerCandidates);
                    }
                    result.cellCandidates = primaryCandidates;
                    result.houseType = houseType;
                    results.add(result);
                }
            }
        }
        return results;
    }

    /**
     * Replaces all masks with 81 empty sets, one per cell index 0 to 80, so every computed
     * candidate counts as live again. It must run before any finder, since each finder looks up a
     * mask by cell index.
     */
    public static void resetCandidates() {
        candidateMasks.clear();
        for (int i = 0; i < 81; ++i) {
            candidateMasks.add(new CellSet(9));
        }
    }

    /**
     * Rules out value for the cell at index by adding it to that cell's mask, so the digit is
     * subtracted in every later finder call. The index must lie within the list filled by
     * resetCandidates.
     */
    public static void removeCandidate(int index, int value) {
        ((CellSet) candidateMasks.get(index)).add(value);
    }
}
