/*
 * Replaces the controlP5 library's ControlP5, which no registry here serves: it draws the controls
 * after the sketch's draw() and hands them the mouse. A change writes the sketch's field named like
 * the controller, calls its method of that name with the value, and then controlEvent.
 */
package controlP5;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class ControlP5 {

	final PApplet papplet;
	final List<Controller> controllers = new ArrayList<>();

	public ControlP5(PApplet theParent) {
		papplet = theParent;
		theParent.registerMethod("draw", this);
		theParent.registerMethod("mouseEvent", this);
	}

	public Radio addRadio(String theName, int x, int y) {
		return add(new Radio(this, theName, x, y));
	}

	public Slider addSlider(String theName, float min, float max, float value, int x, int y, int w, int h) {
		return add(new Slider(this, theName, min, max, value, x, y, w, h));
	}

	public MultiList addMultiList(String theName, int x, int y, int w, int h) {
		return add(new MultiList(this, theName, x, y, w, h));
	}

	<C extends Controller> C add(C c) {
		controllers.add(c);
		return c;
	}

	public void draw() {
		papplet.pushStyle();
		papplet.noStroke();
		papplet.textSize(10);
		for (Controller c : controllers) c.draw(papplet);
		papplet.popStyle();
	}

	public void mouseEvent(MouseEvent e) {
		if (e.getAction() == MouseEvent.PRESS || e.getAction() == MouseEvent.DRAG) {
			for (Controller c : controllers) c.mouse(e.getX(), e.getY(), e.getAction() == MouseEvent.DRAG);
		}
	}

	void broadcast(Controller c) {
		Class<?> sketch = papplet.getClass();
		try {
			for (Field f : sketch.getDeclaredFields()) {
				if (!f.getName().equals(c.name)) continue;
				f.setAccessible(true);
				if (f.getType() == int.class) f.setInt(papplet, (int) c.value);
				else f.setFloat(papplet, c.value);
			}
			for (Method m : sketch.getDeclaredMethods()) {
				if (m.getName().equals(c.name) && m.getParameterCount() == 1) {
					m.invoke(papplet, m.getParameterTypes()[0] == int.class ? (Object) (int) c.value : c.value);
				}
			}
			sketch.getMethod("controlEvent", ControlEvent.class).invoke(papplet, new ControlEvent(c));
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
