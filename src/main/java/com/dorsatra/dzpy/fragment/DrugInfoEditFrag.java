/*
 * Declares an empty class with no fields or methods.
 */
package com.dorsatra.dzpy.fragment;

public class DrugInfoEditFrag {
}
