/*
 * Holds one decode request: a file path plus the requested width and height.
 */
package com.dorsatra.dzpy.utils;

class LoadTask {
	public String path;
	public int reqWidth;
    public int reqHeight;
}
