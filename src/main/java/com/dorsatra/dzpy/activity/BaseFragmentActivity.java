/*
 * Keeps its own stack of AnimatedFragment objects that mirrors the fragments added to one
 * container. pushFragment adds without hiding anything. replaceFragment hides the top fragment and
 * animates in the new one. popFragment removes the top fragment, shows the one below and hands it
 * an Intent. Back presses pop, and the activity finishes when one or no fragment is left.
 * setContainerId must be called before the first push.
 */
package com.dorsatra.dzpy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorsatra.dzpy.R;

import java.util.Stack;

public class BaseFragmentActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    /**
     * The top of the stack is the fragment currently shown; its size decides whether a pop or
     * finish() happens.
     */
    private Stack<AnimatedFragment> fragmentStack;
    /**
     * Stays 0 until setContainerId is called.
     */
    private int containerId;

    /**
     * Protected so subclasses can swap the transition animations; popFragment uses them in reverse
     * roles.
     */
    protected int enterAnim = R.anim.slide_in_right;
    protected int exitAnim = R.anim.slide_out_left;
    protected int popEnterAnim = R.anim.slide_in_left;
    protected int popExitAnim = R.anim.slide_out_right;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentStack = new Stack<>();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

    /**
     * Adds with no animation and without hiding the previous top, which suits the first fragment.
     */
    public void pushFragment(AnimatedFragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        transaction.show(fragment);
        transaction.commit();
        fragmentStack.push(fragment);
    }

    public void replaceFragment(AnimatedFragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        // peek() throws on an empty stack, so a fragment must be pushed before the first replace.
        transaction.hide(fragmentStack.peek());
        transaction.add(containerId, fragment, tag);
        transaction.show(fragment);
        transaction.commit();
        // The outgoing fragment is notified before the new one becomes the top.
        fragmentStack.peek().onAnimationReady();
        fragmentStack.push(fragment);
    }

    @Override
    public void onBackPressed() {
        // When the top fragment reports shouldAnimate, the back press is ignored here.
        if (fragmentStack == null || fragmentStack.size() <= 0
                || !fragmentStack.lastElement().shouldAnimate()) {
            popFragment(null);
        }
    }

    public void popFragment(Intent data) {
        // With more than one fragment the top is popped; with one left, the activity finishes
        // instead.
        if (fragmentStack.size() > 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Enter and exit animations swap roles so the pop plays as the reverse of
            // replaceFragment.
            transaction.setCustomAnimations(popEnterAnim, popExitAnim, enterAnim, exitAnim);
            transaction.remove(fragmentStack.pop());
            transaction.show(fragmentStack.peek());
            // Allows the pop to commit even after state saving, where commit() would throw.
            transaction.commitAllowingStateLoss();
            // The fragment now on top gets the data; a back press passes null.
            fragmentStack.peek().onIntentReceived(data);
        } else {
            finish();
        }
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
