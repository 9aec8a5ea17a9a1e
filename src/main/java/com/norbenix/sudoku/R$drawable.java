package com.norbenix.sudoku;

/**
 * Has no members and a private constructor, so it cannot be instantiated.
 */
public final class R$drawable {
    private R$drawable() {
    }
}
