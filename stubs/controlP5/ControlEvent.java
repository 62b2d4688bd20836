/* Replaces the controlP5 library's ControlEvent: the controller that changed, and its value. */
package controlP5;

public class ControlEvent {

	final Controller controller;

	ControlEvent(Controller theController) {
		controller = theController;
	}

	public Controller controller() {
		return controller;
	}

	public float value() {
		return controller.value;
	}
}
