/*
 * Adapts a TreeStateManager to a list view. Row count and items come from the manager's visible
 * list, which is asked for again on every call. getView hands the subclass a TreeNodeInfo snapshot
 * and ignores convertView. handleItemClick flips a parent node between expanded and collapsed and
 * then notifies the list, which makes it ask for the visible list again.
 */
package com.melderel.example.treeviews;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the visible nodes of a TreeStateManager in a TreeViewList. Each row is built anew by
 * getNewChildView, since its layout may depend on its node. A click on a node with children
 * expands or collapses it. Rows indent themselves by level, so numberOfLevels, the depth the
 * caller expects, sets nothing here.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private final TreeStateManager<T> manager;

    public AbstractTreeViewAdapter(final Activity activity, final TreeStateManager<T> manager,
            final int numberOfLevels) {
        this.activity = activity;
        this.manager = manager;
    }

    public Activity getActivity() {
        return activity;
    }

    public TreeStateManager<T> getManager() {
        return manager;
    }

    /** A new row for the node. */
    public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

    /** Binds the node to a row that getNewChildView made. */
    public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

    @Override
    public int getCount() {
        // InMemoryTreeStateManager rebuilds the visible list on each call, so every count and item
        // lookup walks the visible tree.
        return manager.getVisibleList().size();
    }

    @Override
    public T getItem(final int position) {
        return manager.getVisibleList().get(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // getNodeInfo gives a snapshot of the node's level, children and expansion taken at this
        // moment.
        return getNewChildView(manager.getNodeInfo(getItem(position)));
    }

    /** Expands or collapses a node with children; subclasses handle the leaves. */
    @SuppressWarnings("unchecked")
    public void handleItemClick(final View view, final Object id) {
        // TreeViewList passes the item from getItem here, so the object is a node of type T.
        T node = (T) id;
        TreeNodeInfo<T> info = manager.getNodeInfo(node);
        if (info.isWithChildren()) {
            if (info.isExpanded()) {
                // Only marks this node. In InMemoryTreeStateManager its descendants keep their own
                // flags, so they show as they were when it is expanded again.
                manager.collapseChildren(node);
            } else {
                manager.expandDirectChildren(node);
            }
            // Only a parent's change refreshes the list; a click on a leaf leaves it as it is.
            notifyDataSetChanged();
        }
    }
}
