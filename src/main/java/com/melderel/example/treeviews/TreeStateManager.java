/*
 * The contract between the tree adapter and its storage: nodes are added under a parent, read as
 * TreeNodeInfo snapshots, expanded or collapsed, and listed in display order.
 */
package com.melderel.example.treeviews;

import java.util.List;

/**
 * Holds a tree of node ids and which nodes are expanded.
 */
public interface TreeStateManager<T> {

    /**
     * Adds child as the last child of parent, or as the last top-level node when parent is null.
     * Throws NodeNotInTreeException for a parent not in the tree and TreeConfigurationException
     * for a child that already is.
     */
    void addChild(T parent, T child);

    /** Throws NodeNotInTreeException for a node not in the tree. */
    TreeNodeInfo<T> getNodeInfo(T id);

    /**
     * In InMemoryTreeStateManager this sets only the given node's flag.
     */
    void expandDirectChildren(T id);

    void collapseChildren(T id);

    /** The nodes shown, in list order: the top-level ones and the children of expanded nodes. */
    List<T> getVisibleList();
}
