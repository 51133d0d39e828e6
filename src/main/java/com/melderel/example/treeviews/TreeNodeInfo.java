/*
 * Its four values are fixed when the manager builds it. A copy held across an expand or collapse
 * call still shows the old state, so ask the manager again after any change.
 */
package com.melderel.example.treeviews;

/**
 * What a list row needs to know of its node, taken when it is asked for.
 */
public class TreeNodeInfo<T> {
    private final T id;
    private final int level;
    private final boolean withChildren;
    private final boolean expanded;

    public TreeNodeInfo(final T id, final int level, final boolean withChildren, final boolean expanded) {
        this.id = id;
        this.level = level;
        this.withChildren = withChildren;
        this.expanded = expanded;
    }

    public T getId() {
        return id;
    }

    /** 0 for a top-level node. */
    public int getLevel() {
        return level;
    }

    public boolean isWithChildren() {
        return withChildren;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
