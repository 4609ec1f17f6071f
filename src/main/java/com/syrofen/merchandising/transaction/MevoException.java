package com.syrofen.merchandising.transaction;

/**
 * Thrown when a purchase can't be started.
 */
public class MevoException extends Exception {

    public MevoException(String message) {
        super(message);
    }
}
