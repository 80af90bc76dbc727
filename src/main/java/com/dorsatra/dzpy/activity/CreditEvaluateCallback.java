/*
 * Takes the string result of a script run in the credit web page and routes it to onEvaluated,
 * which a subclass can override.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.ValueCallback;

class CreditEvaluateCallback implements ValueCallback<String>{
    final CreditActivity activity;
    
    CreditEvaluateCallback(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onReceiveValue(String value) {
        onEvaluated(value);
    }
    
    public void onEvaluated(String value) {
    }
    
};
