/*
 * Replaces the controlP5 library's Radio: items one under another, each a box with its label to
 * the right; a click on a box makes that item the active one and broadcasts its value.
 */
package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class Radio extends Controller {

	final List<String> labels = new ArrayList<>();
	final List<Integer> values = new ArrayList<>();
	int active = -1;

	Radio(ControlP5 cp5, String name, int x, int y) {
		super(cp5, name, 0, x, y, 10, 10);
	}

	public void add(String theLabel, int theValue) {
		labels.add(theLabel);
		values.add(theValue);
	}

	public void deactivateAll() {
		active = -1;
	}

	@Override
	void draw(PApplet p) {
		for (int i = 0; i < labels.size(); i++) {
			p.fill(i == active ? colorActive : colorBackground);
			p.rect(x, y + i * (h + 2), w, h);
			p.fill(255);
			p.text(labels.get(i), x + w + 4, y + i * (h + 2) + h);
		}
	}

	@Override
	void mouse(int mx, int my, boolean drag) {
		int i = Math.floorDiv(my - y, h + 2);
		if (drag || mx < x || mx >= x + w || i < 0 || i >= labels.size() || my - y - i * (h + 2) >= h) return;
		active = i;
		value = values.get(i);
		cp5.broadcast(this);
	}
}
