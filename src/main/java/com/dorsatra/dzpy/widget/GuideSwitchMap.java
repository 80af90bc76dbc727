/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorsatra.dzpy.widget;

class GuideSwitchMap {
}
