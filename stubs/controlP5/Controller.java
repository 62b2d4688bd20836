/*
 * Replaces the controlP5 library's Controller: what every control shares, its name, value, bounds,
 * label and colours.
 */
package controlP5;

import processing.core.PApplet;

public class Controller {

	final ControlP5 cp5;
	final String name;
	final int x, y, w, h;
	float value;
	String label;
	int colorBackground = 0xff003652, colorActive = 0xff00a0e0;

	Controller(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
		this.cp5 = cp5;
		this.name = name;
		this.value = value;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		label = name;
	}

	public String name() {
		return name;
	}

	public void setLabel(String theLabel) {
		label = theLabel;
	}

	public void setColorBackground(int theColor) {
		colorBackground = theColor;
	}

	public void setColorActive(int theColor) {
		colorActive = theColor;
	}

	boolean inside(int mx, int my) {
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}

	void draw(PApplet p) {
	}

	/** Takes a mouse press, or a drag, at mx, my. */
	void mouse(int mx, int my, boolean drag) {
	}
}
