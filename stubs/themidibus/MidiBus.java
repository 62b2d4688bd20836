/*
 * Replaces themidibus' MidiBus, which no registry here serves, over javax.sound.midi. list()
 * numbers the inputs (devices that transmit) from 0, then the outputs (devices that receive) after
 * them, so addInput(i) takes input i and addOutput(n) takes output n minus the number of inputs.
 * Every message from an added input goes to the sketch's midiMessage(MidiMessage).
 */
package themidibus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

import processing.core.PApplet;

public class MidiBus {

	final PApplet parent;
	final Map<Integer, Transmitter> inputs = new ConcurrentHashMap<>();
	final Map<Integer, Receiver> outputs = new ConcurrentHashMap<>();

	public MidiBus(PApplet parent) {
		this.parent = parent;
	}

	public static List<MidiDevice> devices(boolean inputs) {
		List<MidiDevice> found = new ArrayList<>();
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			try {
				MidiDevice d = MidiSystem.getMidiDevice(info);
				if ((inputs ? d.getMaxTransmitters() : d.getMaxReceivers()) != 0) found.add(d);
			} catch (MidiUnavailableException e) {
				// not listed
			}
		}
		return found;
	}

	/**
	 * Outputs are numbered on after the inputs here, whereas themidibus numbers its inputs and its
	 * outputs each from 0. addOutput therefore takes the combined number and subtracts the input
	 * count.
	 */
	public static void list() {
		int n = 0;
		for (boolean in : new boolean[] {true, false}) {
			System.out.println(in ? "MIDI inputs:" : "MIDI outputs:");
			for (MidiDevice d : devices(in)) System.out.println("[" + n++ + "] " + d.getDeviceInfo().getName());
		}
	}

	public void addInput(int index) {
		MidiDevice d = device(true, index, index);
		if (d == null || inputs.containsKey(index)) return;
		try {
			d.open();
			Transmitter t = d.getTransmitter();
			t.setReceiver(new Receiver() {
				public void send(MidiMessage message, long timeStamp) {
					try {
						parent.getClass().getMethod("midiMessage", MidiMessage.class).invoke(parent, message);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}

				public void close() {
				}
			});
			inputs.put(index, t);
		} catch (MidiUnavailableException e) {
			System.err.println("MidiBus: " + e);
		}
	}

	public void addOutput(int index) {
		int i = index - devices(true).size();
		MidiDevice d = device(false, i, index);
		if (d == null || outputs.containsKey(i)) return;
		try {
			d.open();
			outputs.put(i, d.getReceiver());
		} catch (MidiUnavailableException e) {
			System.err.println("MidiBus: " + e);
		}
	}

	/** Input or output i, or null, reported as the listed number, when there is none. */
	static MidiDevice device(boolean input, int i, int listed) {
		List<MidiDevice> list = devices(input);
		if (i >= 0 && i < list.size()) return list.get(i);
		System.err.println("MidiBus: there is no MIDI " + (input ? "input " : "output ") + listed);
		return null;
	}

	public void clearInputs() {
		for (Transmitter t : inputs.values()) t.close();
		inputs.clear();
	}

	public void clearOutputs() {
		for (Receiver r : outputs.values()) r.close();
		outputs.clear();
	}

	public void sendNoteOn(int channel, int pitch, int velocity) {
		send(ShortMessage.NOTE_ON, channel, pitch, velocity);
	}

	public void sendNoteOff(int channel, int pitch, int velocity) {
		send(ShortMessage.NOTE_OFF, channel, pitch, velocity);
	}

	void send(int command, int channel, int pitch, int velocity) {
		try {
			ShortMessage m = new ShortMessage(command, channel, pitch, velocity);
			for (Receiver r : outputs.values()) r.send(m, -1);
		} catch (InvalidMidiDataException e) {
			System.err.println("MidiBus: " + e);
		}
	}
}
