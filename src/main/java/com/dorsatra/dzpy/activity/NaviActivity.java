/*
 * Declares a BaseActivity subclass that has no members of its own.
 */
package com.dorsatra.dzpy.activity;

public class NaviActivity extends BaseActivity {
}
