package app.sudoku.callbacks;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that accepts only regular files with the exact given name.
 */
public final class FileNameFilter implements FileFilter {
    public final String name;

    public FileNameFilter(String str) {
        this.name = str;
    }

    @Override
    public final boolean accept(File file) {
        // Exact, case-sensitive name match; a directory with that name is rejected.
        return file.isFile() && file.getName().equals(this.name);
    }
}
