/*
 * Replaces promidi's MidiIO, which no registry here serves: the machine's MIDI inputs and outputs,
 * counted and named in the same order as themidibus.MidiBus lists them.
 */
package promidi;

import processing.core.PApplet;

import themidibus.MidiBus;

public class MidiIO {

	static final MidiIO instance = new MidiIO();

	public static MidiIO getInstance(PApplet parent) {
		return instance;
	}

	public int numberOfInputDevices() {
		return MidiBus.devices(true).size();
	}

	public int numberOfOutputDevices() {
		return MidiBus.devices(false).size();
	}

	public String getInputDeviceName(int i) {
		return MidiBus.devices(true).get(i).getDeviceInfo().getName();
	}

	public String getOutputDeviceName(int i) {
		return MidiBus.devices(false).get(i).getDeviceInfo().getName();
	}
}
