/*
 * Package-private set of five anchor positions, in the order FACE, CENTER, OTHER, BOTTOM, NONE.
 */
package com.dorsatra.dzpy.widget;

enum AnchorPosition {
	FACE, CENTER, OTHER, BOTTOM,NONE
}
