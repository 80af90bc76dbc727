/*
 * Package-private class with no fields or methods of its own.
 */
package com.dorsatra.dzpy.widget;

class Placeholder {

}
