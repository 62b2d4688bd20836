/*
 * One sketch, started once for the class, is driven by mouse presses posted at fixed points and
 * checked through its fields and what it prints. All tests share that sketch, so a click in one
 * test changes what the next one sees. Notes are recognised by the lines the MIDI device that also
 * supplies the clock prints for each message it receives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.sound.midi.ShortMessage;

import org.junit.BeforeClass;
import org.junit.Test;

public class MidiClockNoteTest {

	static MidiClock_Note_v2_3 sketch;

	@BeforeClass
	public static void start() throws Exception {
		sketch = Sketches.start(new MidiClock_Note_v2_3());
	}

	@Test
	public void startsAndDrawsFrames() throws Exception {
		Sketches.assertDrawsFrames(sketch);
	}

	@Test
	public void slidersSetTheirFields() throws Exception {
		// Each press hits one slider at the same height. The slider sets its value from the press
		// point and writes the sketch field that has its name.
		for (int x : new int[] {15, 55, 95, 295, 355}) Sketches.click(sketch, x, 280);
		assertEquals(8, sketch.Bank);
		assertEquals(63, sketch.Pitch);
		assertEquals(63, sketch.Velocity);
		assertEquals(125, sketch.DelayOn);
		assertEquals(125, sketch.DelayOff);
	}

	@Test
	public void radioSetsTicksPerBeat() throws Exception {
		Sketches.assertRadioSetsTicks(sketch, 195, 325, () -> sketch.ticksPerBeat);
	}

	@Test
	public void chosenInputBeatsSendNotesToChosenOutputUntilOutputsAreDropped() throws Exception {
		// 349 = 325 + 2 * 12 is the third radio box, so the sketch counts 24 ticks per beat, one
		// beat per clock quarter note.
		Sketches.click(sketch, 195, 349);
		Sketches.click(sketch, 50, 25);
		Sketches.click(sketch, 250, 25);
		Sketches.click(sketch, 50, 38);
		Sketches.click(sketch, 250, 38);
		assertEquals(0, sketch.inputPort);
		// Outputs are numbered after the inputs, so the first output's number equals the input
		// count.
		assertEquals(sketch.midiIO.numberOfInputDevices(), sketch.outputPort);
		String note = " channel " + (sketch.Bank - 1) + " pitch " + sketch.Pitch + " velocity " + sketch.Velocity;
		// At the clock's default 120 BPM a beat lasts 500 ms, so 1200 ms holds at least two beats.
		String printed = Sketches.printed(1200);
		assertTrue(printed.contains("note on" + note + "\n"));
		assertTrue(printed.contains("note off" + note + "\n"));

		// A second press on the output root button drops the outputs.
		Sketches.click(sketch, 50, 38);
		assertEquals(-1, sketch.outputPort);
		// Lets a note already under way print before the window opens.
		Thread.sleep(100);
		assertFalse(Sketches.printed(1000).contains("note on"));
	}

	@Test
	public void onlyClockTicksCountAndACountAboveANewDivisionStartsAgain() throws Exception {
		// This sketch is never run; midiMessage is called directly on the test thread.
		MidiClock_Note_v2_3 idle = new MidiClock_Note_v2_3();
		idle.midiMessage(new ShortMessage(ShortMessage.NOTE_ON, 0, 64, 127));
		assertEquals(0, idle.tickCount);
		idle.midiMessage(new ShortMessage(ShortMessage.TIMING_CLOCK));
		assertEquals(1, idle.tickCount);
		idle.tickCount = 20;
		idle.ticksPerBeat = 12;
		idle.midiMessage(new ShortMessage(ShortMessage.TIMING_CLOCK));
		assertEquals(0, idle.tickCount);
	}
}
