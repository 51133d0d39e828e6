/*
 * An unchecked exception that carries a caller-supplied message about invalid tree configuration.
 */
package com.melderel.example.treeviews;

public class TreeConfigurationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TreeConfigurationException(final String detailMessage) {
        super(detailMessage);
    }

}
