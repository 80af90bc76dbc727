/*
 * Local stand-in for the LitePal ORM: the unchecked exception its data calls throw (saveThrows).
 */
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {

    public DataSupportException(String message) {
        super(message);
    }

    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
