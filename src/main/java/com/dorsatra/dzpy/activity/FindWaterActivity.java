package com.dorsatra.dzpy.activity;

/**
 * Empty activity; all behavior comes from BaseActivity.
 */
public class FindWaterActivity extends BaseActivity{
}
