/*
 * Local stand-in for the jayfang DropDownMenu library: told which row of which menu was chosen.
 */
package com.jayfang.dropdownmenu;

import android.view.View;

public interface OnMenuSelectedListener {

    /** listview is the list the row was chosen in; RowIndex counts from 0 in menu ColumnIndex. */
    void onSelected(View listview, int RowIndex, int ColumnIndex);
}
