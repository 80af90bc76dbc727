/*
 * Registers the Parse class OPGroupProduct as a subclass with no fields or methods of its own.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("OPGroupProduct")
public class ParseGroup extends ParseObject{
}
