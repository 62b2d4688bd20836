/*
 * Drives the OSC sketch the way the note test drives its sketch, with one shared sketch for the
 * class. OSC messages that come back are recognised by the line the sketch prints for each one,
 * which starts with RECEIVED.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MidiClockOscTest {

	static final String RECEIVED = "### received an osc message with addrpattern ";

	static MidiClock_2_OSC_ver_1_1 sketch;

	@BeforeClass
	public static void start() throws Exception {
		sketch = Sketches.start(new MidiClock_2_OSC_ver_1_1());
	}

	@Test
	public void startsAndDrawsFrames() throws Exception {
		Sketches.assertDrawsFrames(sketch);
	}

	@Test
	public void radioSetsTicksPerBeat() throws Exception {
		Sketches.assertRadioSetsTicks(sketch, 15, 65, () -> sketch.ticksPerBeat);
	}

	@Test
	public void chosenInputBeatsComeBackAsOscUntilInputsAreDropped() throws Exception {
		// 89 = 65 + 2 * 12 picks 24 ticks per beat.
		Sketches.click(sketch, 15, 89);
		Sketches.click(sketch, 50, 25);
		Sketches.click(sketch, 250, 25);
		assertEquals(0, sketch.inputPort);
		String printed = Sketches.printed(1500);
		assertTrue(printed.contains(RECEIVED + "/Traktor.Deck1.Beat and typetag f\n"));
		assertTrue(printed.contains("[1.0]"));
		// Clock at 120 BPM gives one beat every 60000 / 120 = 500 ms.
		assertTrue(sketch.periodMs > 450 && sketch.periodMs < 550);

		// A second press on the input root button drops the input.
		Sketches.click(sketch, 50, 25);
		assertEquals(-1, sketch.inputPort);
		Thread.sleep(100);
		assertFalse(Sketches.printed(1000).contains(RECEIVED));
	}

	@Test
	public void keysCAndDSendConnectAndDisconnectAndOthersNothing() throws Exception {
		Sketches.click(sketch, 50, 25);
		Thread.sleep(100);
		int from = Sketches.out.size();
		for (char key : "cdx".toCharArray()) Sketches.key(sketch, key);
		Thread.sleep(500);
		String printed = Sketches.out.toString().substring(from);
		// split with limit -1 keeps a trailing empty piece, so the piece count minus one counts
		// every RECEIVED line: c and d send one each, x sends none.
		assertEquals(2, printed.split(RECEIVED, -1).length - 1);
		assertTrue(printed.indexOf(RECEIVED + "/server/connect and typetag \n") < printed.indexOf(RECEIVED + "/server/disconnect and typetag \n"));
	}
}
