/*
 * Empty class that declares no fields or methods and holds no state.
 */
package com.dorsatra.dzpy.activity.localpic;

class EmptyHolder {
}
