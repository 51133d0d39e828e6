/*
 * Stores each node's level, ordered children and expanded flag in a map keyed by node id, with the
 * top-level ids kept in their own list. The visible list is rebuilt by a depth-first walk that
 * descends only into expanded nodes. Ids must work as HashMap keys. A node's level is fixed when
 * it is added, as its parent's level plus one.
 */
package com.melderel.example.treeviews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tree in memory. A node starts expanded, so the whole tree shows until collapsed.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {
    private final Map<T, Node> nodes = new HashMap<T, Node>();
    private final List<T> topLevel = new ArrayList<T>();

    private class Node {
        final int level;
        final List<T> children = new ArrayList<T>();
        /**
         * New nodes start expanded, so a child added under a node shows at once.
         */
        boolean expanded = true;

        Node(final int level) {
            this.level = level;
        }
    }

    @Override
    public void addChild(final T parent, final T child) {
        // Each id may appear only once, so a node can't have two parents or sit under itself.
        if (nodes.containsKey(child)) {
            throw new TreeConfigurationException("The node has already been added to the tree: " + child);
        }
        if (parent == null) {
            topLevel.add(child);
            nodes.put(child, new Node(0));
        } else {
            // Throws NodeNotInTreeException for an unknown parent before anything changes, so a
            // failed call leaves the tree as it was.
            Node parentNode = node(parent);
            parentNode.children.add(child);
            nodes.put(child, new Node(parentNode.level + 1));
        }
    }

    @Override
    public TreeNodeInfo<T> getNodeInfo(final T id) {
        Node node = node(id);
        // withChildren turns true as soon as one child is added, whether or not that child is
        // shown.
        return new TreeNodeInfo<T>(id, node.level, !node.children.isEmpty(), node.expanded);
    }

    @Override
    public void expandDirectChildren(final T id) {
        // Sets only this node's flag; a grandchild collapsed earlier stays collapsed.
        node(id).expanded = true;
    }

    @Override
    public void collapseChildren(final T id) {
        node(id).expanded = false;
    }

    @Override
    public List<T> getVisibleList() {
        List<T> visible = new ArrayList<T>();
        addVisible(topLevel, visible);
        return visible;
    }

    /**
     * Pre-order walk. For a root A with children B and C, where B has child D and all are
     * expanded, the list is A, B, D, C. Collapsing B gives A, B, C.
     */
    private void addVisible(final List<T> ids, final List<T> visible) {
        for (T id : ids) {
            visible.add(id);
            Node node = nodes.get(id);
            if (node.expanded) {
                addVisible(node.children, visible);
            }
        }
    }

    private Node node(final T id) {
        Node node = nodes.get(id);
        if (node == null) {
            throw new NodeNotInTreeException(String.valueOf(id));
        }
        return node;
    }
}
