/*
 * Declares an empty AppCompatActivity that adds no behavior.
 */
package com.dorsatra.dzpy.activity;

import android.support.v7.app.AppCompatActivity;

public class RatingActivity extends AppCompatActivity {
}
