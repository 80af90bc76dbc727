/*
 * Public interface that declares no methods, so implementing it adds no members.
 */
package com.dorsatra.dzpy.widget;

public interface MarkerInterface {

}
