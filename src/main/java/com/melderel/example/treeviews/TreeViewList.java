/*
 * Routes row clicks to the tree adapter. When an AbstractTreeViewAdapter is set, it installs an
 * item click listener that looks up the clicked row's item, which is its node, and passes it to
 * handleItemClick to expand or collapse.
 */
package com.melderel.example.treeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that hands a click on a row to its AbstractTreeViewAdapter's handleItemClick.
 */
public class TreeViewList extends ListView {

    public TreeViewList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter);
        // The listener replaces any OnItemClickListener set earlier, so leaf clicks are handled by
        // overriding handleItemClick rather than by setting a listener.
        if (adapter instanceof AbstractTreeViewAdapter) {
            setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((AbstractTreeViewAdapter<?>) adapter).handleItemClick(view, adapter.getItem(position));
                }
            });
        }
    }
}
