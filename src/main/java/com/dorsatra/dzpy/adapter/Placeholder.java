/*
 * Empty class with no fields, methods or behaviour.
 */
package com.dorsatra.dzpy.adapter;

class Placeholder {}
