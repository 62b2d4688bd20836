/*
 * Replaces the controlP5 library's Slider: vertical when taller than wide, else horizontal, drawn
 * with its value above and its name below; a press or drag in it sets the value from the mouse.
 */
package controlP5;

import processing.core.PApplet;

public class Slider extends Controller {

	final float min, max;

	Slider(ControlP5 cp5, String name, float min, float max, float value, int x, int y, int w, int h) {
		super(cp5, name, value, x, y, w, h);
		this.min = min;
		this.max = max;
	}

	@Override
	void draw(PApplet p) {
		float f = (value - min) / (max - min);
		p.fill(colorBackground);
		p.rect(x, y, w, h);
		p.fill(colorActive);
		if (h > w) p.rect(x, y + h * (1 - f), w, h * f);
		else p.rect(x, y, w * f, h);
		p.fill(255);
		p.text((int) value, x, y - 3);
		p.text(label, x, y + h + 12);
	}

	@Override
	void mouse(int mx, int my, boolean drag) {
		if (!inside(mx, my)) return;
		float f = h > w ? (y + h - my) / (float) h : (mx - x) / (float) w;
		value = PApplet.constrain(min + f * (max - min), min, max);
		cp5.broadcast(this);
	}
}
