package com.toptoche.searchablespinnerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the third-party SearchableSpinner widget, which no package registry serves. It is a
 * plain Spinner that a layout can inflate: SubDetails' country picker only uses Spinner's own
 * members, and there is no search box.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
