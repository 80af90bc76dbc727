/*
 * Holds a fixed reference to a CallbackHolderOwner, set once at construction.
 */
package com.dorsatra.dzpy.activity;

class CallbackHolder{
    final CallbackHolderOwner target;
    CallbackHolder(CallbackHolderOwner target){
        this.target=target;
    }
}
