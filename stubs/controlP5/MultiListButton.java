/*
 * Replaces the controlP5 library's MultiListButton: a menu button whose own buttons stand to its
 * right, one under another, while it is open. It is drawn in its active colour under the mouse.
 */
package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class MultiListButton extends Controller {

	final List<MultiListButton> items = new ArrayList<>();
	boolean open;

	MultiListButton(ControlP5 cp5, String name, float value, int x, int y, int w, int h) {
		super(cp5, name, value, x, y, w, h);
	}

	public MultiListButton add(String theName, int theValue) {
		MultiListButton b = new MultiListButton(cp5, theName, theValue, x + w + 1, y + items.size() * (h + 1), w, h);
		items.add(b);
		return b;
	}

	@Override
	void draw(PApplet p) {
		p.fill(inside(p.mouseX, p.mouseY) ? colorActive : colorBackground);
		p.rect(x, y, w, h);
		p.fill(255);
		p.text(label, x + 2, y + h - 2);
		if (open) for (MultiListButton b : items) b.draw(p);
	}

	/** Broadcasts the button that a press at mx, my hits, this one or an open one of its own. */
	boolean press(int mx, int my) {
		if (inside(mx, my)) {
			open = !open;
			cp5.broadcast(this);
			return true;
		}
		if (open) for (MultiListButton b : items) if (b.press(mx, my)) return true;
		return false;
	}
}
