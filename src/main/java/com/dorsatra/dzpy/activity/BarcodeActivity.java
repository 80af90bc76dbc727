/*
 * An AppCompatActivity subclass that adds no layout, fields or behaviour.
 */
package com.dorsatra.dzpy.activity;

import android.support.v7.app.AppCompatActivity;

public class BarcodeActivity extends AppCompatActivity {
}
