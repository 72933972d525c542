package com.lannonia;

/** Error raised by the UI runtime for bad package data or calls it cannot serve. */
public class FuiException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it; DataReader throws it when a read runs past the
     * data.
     */
    public FuiException(String message) {
        super(message);
    }
}
