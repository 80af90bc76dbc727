// Local stand-in for the Easemob (Hyphenate) chat SDK: the checked exception of synchronous
// calls (createAccount).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
