/*
 * Replaces the controlP5 library's MultiList: a menu of root buttons, one under another from x, y,
 * each w by h. A click on a root button opens or closes its device buttons and closes the others.
 */
package controlP5;

import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;

public class MultiList extends Controller {

	final List<MultiListButton> roots = new ArrayList<>();

	MultiList(ControlP5 cp5, String name, int x, int y, int w, int h) {
		super(cp5, name, 0, x, y, w, h);
	}

	public MultiListButton add(String theName, int theValue) {
		MultiListButton b = new MultiListButton(cp5, theName, theValue, x, y + roots.size() * (h + 1), w, h);
		roots.add(b);
		return b;
	}

	@Override
	void draw(PApplet p) {
		for (MultiListButton b : roots) b.draw(p);
	}

	@Override
	void mouse(int mx, int my, boolean drag) {
		if (drag) return;
		for (MultiListButton b : roots) {
			if (b.press(mx, my)) {
				for (MultiListButton r : roots) if (r != b) r.open = false;
				return;
			}
		}
	}
}
