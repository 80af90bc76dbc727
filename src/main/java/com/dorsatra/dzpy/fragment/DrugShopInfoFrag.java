/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.dorsatra.dzpy.fragment;

public class DrugShopInfoFrag {

}
