/*
 * Holds one label's text and (x, y) position for a PeopleView, all fixed at construction, plus a
 * minimum and a maximum value that can be changed later.
 */
package com.dorsatra.dzpy.widget;

class PeopleLabel {
	final PeopleView view;

	public PeopleLabel(PeopleView view, String text, float x, float y) {
		this.view = view;

		// Both start at -1 until setMinValue or setMaxValue replaces them.
		minValue = -1;
		maxValue = -1;

		this.text = text;
		this.x = x;
		this.y = y;
	}

	private String text;
	private float x;
	private float y;
	private float maxValue;
	private float minValue;

	public String getText() {
		return text;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

}
