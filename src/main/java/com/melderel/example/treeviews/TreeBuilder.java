/*
 * sequentiallyAddNextNode keeps lastAtLevel as the path from the top level to the last node added,
 * and takes each new node's parent from that path. addRelation passes straight to the manager and
 * leaves the path untouched, so nodes added that way never become parents for sequential adds.
 */
package com.melderel.example.treeviews;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a TreeStateManager, either level by level in list order or by parent and child.
 */
public class TreeBuilder<T> {
    private final TreeStateManager<T> manager;
    /** The node last added at each level, down to the level of the node last added. */
    private final List<T> lastAtLevel = new ArrayList<T>();

    public TreeBuilder(final TreeStateManager<T> manager) {
        this.manager = manager;
    }

    /**
     * Adds the node after the one added before it: at level 0 as a top-level node, else as a
     * child of the last node added one level up. A level more than one below the last node's
     * throws TreeConfigurationException.
     */
    public void sequentiallyAddNextNode(final T id, final int level) {
        // Levels run from 0 up to one deeper than the last node. After a node at level 1,
        // lastAtLevel holds two entries, so levels 0, 1 and 2 pass and 3 throws. On the first call
        // only level 0 passes.
        if (level < 0 || level > lastAtLevel.size()) {
            throw new TreeConfigurationException("A node at level " + level
                    + " cannot follow a node at level " + (lastAtLevel.size() - 1));
        }
        // The manager is called before lastAtLevel changes, so a node the manager rejects leaves
        // the path as it was.
        manager.addChild(level == 0 ? null : lastAtLevel.get(level - 1), id);
        // Cuts the path back to the new node's parent. With the path A, B, C and a new node E at
        // level 1, C and B go and E joins, giving A, E.
        while (lastAtLevel.size() > level) {
            lastAtLevel.remove(lastAtLevel.size() - 1);
        }
        lastAtLevel.add(id);
    }

    public void addRelation(final T parent, final T child) {
        manager.addChild(parent, child);
    }
}
