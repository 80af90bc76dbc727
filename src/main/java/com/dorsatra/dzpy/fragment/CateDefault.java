/*
 * Value read from the "from" argument; three values hide DrugWareFrag's toggle button.
 */
package com.dorsatra.dzpy.fragment;

public enum CateDefault {
    ALL,
    RECOMMEND,
    SALE,
    SOLD_OUT,
    OTHER
}
