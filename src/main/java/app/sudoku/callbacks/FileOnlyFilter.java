/*
 * Accepts a file only when it is a regular file; directories and other entries are rejected.
 */
package app.sudoku.callbacks;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that accepts only regular files.
 */
public final class FileOnlyFilter implements FileFilter {
    public final int kind;

    public FileOnlyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        // Both branches give the same result, so kind does not change what is accepted.
        switch (kind) {
            case 0:
                return file.isFile();
            default:
                return file.isFile();
        }
    }
}
