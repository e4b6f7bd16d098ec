/*
 * Checked exception that carries only a message, and getMessage returns the superclass message
 * unchanged.
 */
package ua.lannodor.handbook.exception;

public class BookException extends Exception {
    public BookException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
