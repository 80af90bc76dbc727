/*
 * Empty package-private class with no fields or methods.
 */
package com.dorsatra.dzpy.widget.autoviewpager;

class Placeholder {
}
