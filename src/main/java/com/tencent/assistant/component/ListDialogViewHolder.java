/*
 * Holds the text view and the left and right views of one ListDialogView row, tied to the adapter
 * passed in at construction.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.TextView;

class ListDialogViewHolder
{
    public TextView textView;
    public View leftView; 
    public View rightView;
    
    final ListDialogView.ListDialogAdapter adapter;

    ListDialogViewHolder(ListDialogView.ListDialogAdapter listDialogAdapter)
    {
        adapter = listDialogAdapter;
    }
}
