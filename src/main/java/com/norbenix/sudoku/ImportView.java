package com.norbenix.sudoku;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view used by the import screen.
 */
public class ImportView extends ListView {

    /**
     * Construct the list view.
     * @param context Inherited context.
     * @param attrs Attribute set.
     */
    public ImportView(Context context, AttributeSet attrs) {
        // The two-argument constructor lets layout inflation build this view from XML.
        super(context, attrs);
    }

}
