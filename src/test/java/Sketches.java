import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/** Starts a sketch as its main does, posts input to it and keeps what it prints. */
class Sketches {

	static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	static <S extends PApplet> S start(S sketch) throws InterruptedException {
		System.setOut(new PrintStream(out, true));
		PApplet.runSketch(new String[] {sketch.getClass().getName()}, sketch);
		while (sketch.frameCount < 3) Thread.sleep(50);
		return sketch;
	}

	static void assertDrawsFrames(PApplet sketch) throws InterruptedException {
		int frames = sketch.frameCount;
		Thread.sleep(200);
		assertTrue(sketch.frameCount > frames);
	}

	/** Clicks the five radio items, whose boxes stand 12 px apart from x, y. */
	static void assertRadioSetsTicks(PApplet sketch, int x, int y, IntSupplier ticksPerBeat) throws InterruptedException {
		int[] ticks = {6, 12, 24, 48, 96};
		for (int i = 0; i < 5; i++) {
			click(sketch, x, y + 12 * i);
			assertEquals(ticks[i], ticksPerBeat.getAsInt());
		}
	}

	static void click(PApplet sketch, int x, int y) throws InterruptedException {
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, PApplet.LEFT, 1));
		Thread.sleep(150);
	}

	static void key(PApplet sketch, char key) {
		sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, key));
	}

	/** What the sketch prints from now on during ms milliseconds. */
	static String printed(int ms) throws InterruptedException {
		int from = out.size();
		Thread.sleep(ms);
		return out.toString().substring(from);
	}
}
