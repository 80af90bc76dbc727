/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package com.dorsatra.dzpy.widget;

public interface Marker {

}
