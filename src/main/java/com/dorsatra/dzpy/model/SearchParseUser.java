package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Registered by PinApplication and read by no screen: a plain row of its own class.
 */
@ParseClassName("SearchParseUser")
public class SearchParseUser extends ParseObject {
}
