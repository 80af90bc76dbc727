/*
 * Advances the button's arcStartAngle by 3 about every 6 ms and posts a redraw, looping while the
 * button's running flag stays true.
 */
package com.dorsatra.dzpy.widget;

class ProgressThread extends Thread {
	final ProgressButton button;

	ProgressThread(ProgressButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		while (button.running) {
			button.arcStartAngle += 3;
			try {
				sleep(6L); // 两个动画之间的时间间隔
				button.postInvalidate();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
