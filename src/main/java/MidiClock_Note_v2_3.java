/*
 * Counts MIDI clock ticks on the chosen input and, on every beat, sends a note on and then a note
 * off on the chosen output. ControlP5 sliders write Bank, Pitch, Velocity, DelayOn and DelayOff
 * straight into the fields of the same names, and midiMessage reads those fields on each beat.
 * controlEvent turns menu clicks into MidiBus input and output indexes, and radio sets how many
 * ticks make a beat. draw shows the pulsing circle that midiMessage enlarges and prints the
 * current settings each frame.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.MultiList;
import controlP5.MultiListButton;
import controlP5.Radio;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import processing.core.PApplet;

import themidibus.MidiBus;

/**
 *
 * Note-Sender μ Sequencer
 *
 * Counts the MIDI clock ticks arriving at the selected MIDI input and on
 * every beat sends a MIDI note on, followed by a note off, to the selected
 * MIDI output.
 */

public class MidiClock_Note_v2_3 extends PApplet {

MidiBus myBus; // The MidiBus
ControlP5 controlP5;
MultiList multiList;
promidi.MidiIO midiIO;

// Declare some Vars

float eRadius;
int tickCount;
float inputIndex = -1, spareFloat1, spareFloat2, outputIndex = -1; // -1: none chosen yet
int DelayOn = 25; // Note ON Duration time in m.sec
int DelayOff = 25;		// pause after the note off in m.sec
int ticksPerBeat = 24;	// number of ticks per beat
int inputPort;
int outputPort;
int spareInt1, spareInt2;
/**
 * Read as a 1-based channel number. midiMessage sends on Bank - 1, so the range 1 to 16 maps to
 * MIDI channels 0 to 15.
 */
int Bank = 01;
int Pitch = 64;
int Velocity = 127;

public void setup()
{
	size(400, 400);
	background(0);
	smooth();
	frameRate(25);


	textFont(loadFont("Georgia-Bold-48.vlw"), 15); // set the font
	ellipseMode(RADIUS); // Set ellipseMode to RADIUS
	eRadius = 20;
	controlP5 = new ControlP5(this);

	midiIO = promidi.MidiIO.getInstance(this);


	MidiBus.list(); // print the available MIDI devices

	myBus = new MidiBus(this);
	/* add a radio button group with 5 options */
	Radio radio = controlP5.addRadio("radio",190,320); // name, x, y
	// No option is highlighted at start, and ticksPerBeat keeps its default of 24 until one is
	// chosen.
	radio.deactivateAll();
	radio.add("4",0);
	radio.add("2",1);
	radio.add("1",2);
	radio.add("0,5",3);
	radio.add("0,25",4);

	// add five Sliders
	controlP5.addSlider("Bank",1,16,1,10,180,10,200);
	controlP5.addSlider("Pitch",0,127,64,50,180,10,200);
	controlP5.addSlider("Velocity", 0, 127,127,90,180,10,200);
  controlP5.addSlider("DelayOn",1,250,25,290,180,10,200);
  controlP5.addSlider("DelayOff",1,250,25,350,180,10,200);

	// create a new MultiList
	multiList = controlP5.addMultiList("myList",0,20,175, 12);
	// add one button to the root
	MultiListButton b1 = multiList.add("Midi Inputs", 1);
	// add one button per MIDI input device
	for (int i=0; i<midiIO.numberOfInputDevices(); i++)
	{
	MultiListButton b2 = b1.add("Midi Input", 20+i+1); // value is device index + 21

	b2.setLabel((i+1)+ " " + midiIO.getInputDeviceName(i));
		b2.setColorBackground(color(128+18*i, 0, 0));

	}
	// add one button for the outputs
	MultiListButton b3 = multiList.add("Midi Outputs", 2);
		b3.setColorBackground(color(100, 0, 100));

	// add one button per MIDI output device
	for (int i=0; i<midiIO.numberOfOutputDevices(); i++) {
	// Output button values start at 41 so that controlEvent can tell them apart from input button
	// values, which start at 21.
	MultiListButton b4 = b3.add("Midi Output", 40+i+1); // value is device index + 41
	b4.setLabel((i+1)+ " " + midiIO.getOutputDeviceName(i));
		b4.setColorBackground(color(128+18*i, 128, 0));
	}
}


/**
 * Item 0 ("4") gives 6 ticks, or four beats per quarter note. Item 4 ("0,25") gives 96 ticks, or
 * one beat per four quarter notes.
 */
public void radio(int item) {
	// MIDI clock ticks between two beats (24 ticks = one quarter note)
	switch(item) {
		case(0):
			ticksPerBeat = 6;
			break;
		case(1):
			ticksPerBeat = 12;
			break;
		case(2):
			ticksPerBeat = 24;
			break;
    case(3):
			ticksPerBeat = 48;
			break;
		case(4):
			ticksPerBeat = 96;
    	break;
    }
}


public void controlEvent(ControlEvent theControlEvent)
{
  // called by ControlP5 for every control event
	println(theControlEvent.controller().name() + " = " + theControlEvent.value());
	if (theControlEvent.controller().name() == "Midi Input")
	{
		inputIndex = theControlEvent.value() -21;
	}
  if (theControlEvent.controller().name() == "Midi Output")
	{

		// Output indexes are shifted by the number of input devices. With 3 inputs, the output
		// button with value 42 gives 42 - 41 + 3 = 4.
		outputIndex = theControlEvent.value() - 41 +midiIO.numberOfInputDevices();
	}
  if (theControlEvent.controller().name() == "Midi Inputs")
	{
		myBus.clearInputs();
		inputIndex = -1;
	}
  if (theControlEvent.controller().name() == "Midi Outputs")
	{
		myBus.clearOutputs();
		outputIndex = -1;
	}

	// Both indexes are truncated to ints, and both add calls run after every control event,
	// including slider moves, with the last stored indexes.
	inputPort = PApplet.parseInt(inputIndex);
	outputPort = PApplet.parseInt(outputIndex);
	myBus.addInput(inputPort);
	myBus.addOutput(outputPort);

}


// executed every frame
public void draw () {
  background(0);

	fill(255);
	text("rolf`s MidiClock-Note Tool Vers.2.3", 50, 15);
	fill(60, 255, 0, map(eRadius, 20, 80, 60, 255));
	ellipse(width/2, height/2, eRadius, eRadius);
	// Halving brings the radius from 80 to 40 and then down to the floor of 20 within two frames.
	eRadius = eRadius * 0.5f;
	if (eRadius < 20) {
	eRadius = 20;
	}
	// These lines print the current state 25 times per second.
	println ("tick" + ticksPerBeat);
	println ("in" + inputPort);
	println ("out" + outputPort);
	println ("ID" + g);
	println ("x" + tickCount);
	println ("bank" + Bank);
}


public void midiMessage(MidiMessage message) {

  if (message.getStatus() == ShortMessage.TIMING_CLOCK) tickCount++; // count MIDI clock ticks
  // With the default of 24 ticks and 120 BPM clock, a beat fires every 500 ms.
  if (tickCount == (ticksPerBeat / 1))

	{
    tickCount = 0;      // put the tick counter back to 0 so it can increase again
    eRadius = 80;     // enlarge the beat indicator
    //stuff to do on the beat

		// The notes go out on their own thread, so the delays do not hold up the clock.
		new Thread(() -> {
		myBus.sendNoteOn(Bank - 1, Pitch, Velocity); // MIDI channel is Bank - 1
		delay(DelayOn);     						        // note length
		myBus.sendNoteOff(Bank - 1, Pitch, Velocity);
    delay(DelayOff);
		}).start();


		println("Status Byte/MIDI Command:"  + message.getStatus());

  }

	// This resets a count left above a smaller division chosen with the radio group.
	if (tickCount > ticksPerBeat) tickCount = 0;

}

public static void main(String[] args) {
	// Starts the sketch by its class name, with a grey window background.
	PApplet.main(new String[]{"--bgcolor=#DADADA", "MidiClock_Note_v2_3"});
}

}
