/*
 * Replaces the controlP5 library's ControlTimer: the milliseconds since it was made or last reset,
 * times the speed of time.
 */
package controlP5;

public class ControlTimer {

	long start = System.currentTimeMillis();
	float speed = 1;

	public void setSpeedOfTime(float theSpeed) {
		speed = theSpeed;
	}

	public long time() {
		return (long) ((System.currentTimeMillis() - start) * speed);
	}

	public void reset() {
		start = System.currentTimeMillis();
	}
}
