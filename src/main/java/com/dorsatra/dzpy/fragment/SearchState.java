/*
 * Holds one of two states, searching or not searching.
 */
package com.dorsatra.dzpy.fragment;

public enum SearchState {
    SEARCH, NO_SEARCH
}
