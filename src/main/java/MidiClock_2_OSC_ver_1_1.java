/*
 * Turns incoming MIDI clock into OSC beat messages and shows a pulsing circle on each beat.
 * MidiBus calls midiMessage for every incoming message, which counts clock ticks and, once
 * ticksPerBeat is reached, records the time since the last beat, sends "/Traktor.Deck1.Beat" with
 * 1.0 and enlarges eRadius. draw reads periodMs and eRadius to show the period, the BPM and the
 * shrinking circle. The ControlP5 menu and radio group choose the input device and the beat
 * division through controlEvent and radio.
 */
import controlP5.ControlEvent;
import controlP5.ControlP5;
import controlP5.ControlTimer;
import controlP5.MultiList;
import controlP5.MultiListButton;
import controlP5.Radio;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import netP5.NetAddress;

import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;

import promidi.MidiIO;

import themidibus.MidiBus;

/**
 *
 * Midi Clock 2 OSC Conversion Tool
 *
 * Listens to MIDI clock messages on one of the MIDI input ports of the computer
 * and sends the OSC message /Traktor.Deck1.Beat 1.0 to 127.0.0.1:12000
 * on every beat.
 */

public class MidiClock_2_OSC_ver_1_1 extends PApplet {

MidiBus myBus; // The MidiBus
ControlP5 controlP5;
MultiList multiList;
promidi.MidiIO midiIO;
ControlTimer timer;
OscP5 oscP5_2;

/* a NetAddress contains the ip address and port number of a remote location in the network. */
NetAddress myBroadcastLocation;

// Declare some Vars

float eRadius;
/**
 * Clock ticks counted since the last beat; midiMessage sets it back to 0 when a beat fires.
 */
int tickCount;
float inputIndex = -1, spareFloat1, spareFloat2, spareFloat3; // -1: none chosen yet
/**
 * At the MIDI clock rate of 24 ticks per quarter note, the default of 24 gives one beat per
 * quarter note.
 */
int ticksPerBeat = 24; // number of ticks per beat
int syncMode = 1; // set by radio2, not used yet
int outputMode = 2; // set by radio3, not used yet
int BPM ; // not used yet
// msec between the last two beats
long periodMs = 500 ;
int inputPort;
int spareInt1, spareInt2, spareInt3, spareInt4, spareInt5;


public void setup() {
	size(400, 200);
	background(0);
	smooth();
	frameRate(25);

	// Read and reset only in midiMessage, so its time is always the time since the previous beat.
	timer = new ControlTimer();  // measures the time between two beats

	timer.setSpeedOfTime(1);  // normal speed
	// The listening port is the same as the target port of myBroadcastLocation, so every beat this
	// sketch sends comes back to oscEvent and is printed.
	oscP5_2 = new OscP5(this,12000); // listen for incoming messages on port 12000
	myBroadcastLocation = new NetAddress("127.0.0.1", 12000); // OSC target
	textFont(loadFont("Georgia-Bold-48.vlw"), 15); // set the font
	ellipseMode(RADIUS); // Set ellipseMode to RADIUS
	eRadius = 20;

	controlP5 = new ControlP5(this);
	midiIO = MidiIO.getInstance(this);
	MidiBus.list(); // print the available MIDI devices
	myBus = new MidiBus(this);

	/* add a radio button group with 5 options */
	Radio radio = controlP5.addRadio("radio",10,60); // name, x, y
	// No option is highlighted at start, and ticksPerBeat keeps its default of 24 until an option
	// is clicked.
	radio.deactivateAll();
	radio.add("4",0);
	radio.add("2",1);
	radio.add("1",2);
	radio.add("0,5",3);
	radio.add("0,25",4);
	radio.setColorActive(color(128,0,128));

	// create a new MultiList
	multiList = controlP5.addMultiList("myList",0,20,175, 12);
	// add one button to the root
	MultiListButton b1 = multiList.add("Midi Inputs", 1);
	// add one button per MIDI input device
	for (int i=0; i<midiIO.numberOfInputDevices(); i++) {
	MultiListButton b2 = b1.add("Midi Input", 20+i+1); // value is device index + 21
	b2.setLabel((i+1)+ " " + midiIO.getInputDeviceName(i));
		b2.setColorBackground(color(128+18*i, 0, 0));
		b2.setColorActive(color(128, 128, 0));

	}
}

/**
 * Sends a connect or disconnect message with no arguments to the same address the beats go to.
 */
public void keyPressed() {
    switch(key){
		case('c'):
			/* connect to the broadcaster */
			OscP5.flush(new OscMessage("/server/connect", new Object[0]), myBroadcastLocation);
			break;
		case('d'):
			/* disconnect from the broadcaster */
			OscP5.flush(new OscMessage("/server/disconnect", new Object[0]), myBroadcastLocation);
			break;
    }
}

/**
 * OscP5 calls this for each message received on port 12000, including this sketch's own beat
 * messages.
 */
public void oscEvent(OscMessage theOscMessage) {
	/* print the address pattern and the typetag of the received OscMessage */
	println("### received an osc message with addrpattern "+theOscMessage.addrPattern()+" and typetag "+theOscMessage.typetag());
	theOscMessage.print();
}



/**
 * ControlP5 calls this for the controller named "radio". The labels give beats per quarter note:
 * item 0 ("4") sets 24/4 = 6 ticks, and item 4 ("0,25") sets 96 ticks, one beat per four quarter
 * notes.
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

public void radio2(int item) {
	switch(item) {
		case(1):
			syncMode = 2;
			break;
		case(2):
			syncMode = 1;
			break;
	}
}

public void radio3(int item) {
	switch(item) {
		case(1):
			outputMode = 1;
			break;
		case(2):
			outputMode = 2;
			break;
	}
}

public void controlEvent(ControlEvent c) {
	// called by ControlP5 for every control event
	println(c.controller().name() + " = " + c.value());
  // A device button with value 23 gives inputIndex 23 - 21 = 2, the third input device.
  if (c.controller().name() == "Midi Input") {
    inputIndex = c.value()-21;
  }
  // The root button drops every input and marks the index as -1.
  if (c.controller().name() == "Midi Inputs") {
    myBus.clearInputs();
    inputIndex = -1;
  }
	// The index is stored as a float and is truncated to an int here. The addInput call after it
	// runs for every control event, including radio clicks, with the index stored last.
	inputPort = PApplet.parseInt(inputIndex);
	myBus.addInput(inputPort);
}

// executed every frame
public void draw () {
  background(0);

  fill(255);
  text("Rolf MidiClock 2 OSC Tool Vers.1.1", 50, 15);
  text(periodMs + " msec", 10, 50);
  // The period is a long, so this is integer division: 500 ms gives 60000 / 500 = 120 BPM, and 480
  // ms gives 125.
  text(60000/periodMs + " BPM", 320, 50);
  // The radius from 20 to 80 is mapped to an alpha from 60 to 255, so the circle is brightest just
  // after a beat.
  fill(60, 255, 0, map(eRadius, 20, 80, 60, 255));
  ellipse(width/2, height/2, eRadius, eRadius);
  // After a beat sets the radius to 80, it drops to 40 and then to 20 (the floor), so the flash
  // lasts about two frames at 25 fps.
  eRadius = eRadius * 0.5f;
  if (eRadius < 20) {
    eRadius = 20;

  }
}


public void midiMessage(MidiMessage message) {
  // Only clock messages advance the count. Notes, start, stop and all other messages are ignored.
  if (message.getStatus() == ShortMessage.TIMING_CLOCK) tickCount++; // count MIDI clock ticks
  if (tickCount == ticksPerBeat / 1) {
    tickCount = 0;                  // put the tick counter back to 0 so it can increase again
    eRadius = 80;         // enlarge the beat indicator
    //stuff to do on the beat
    periodMs = timer.time(); // time since the last beat
		OscMessage myMessage = new OscMessage("/Traktor.Deck1.Beat");
		myMessage.add(1.0f);
		oscP5_2.send(myMessage, myBroadcastLocation);


    timer.reset();

  }

	// This catches a count left above a newly chosen smaller division. For example, a count of 20
	// after switching to 12 ticks is reset to 0 on the next message.
	if (tickCount > ticksPerBeat) tickCount = 0;
}

public static void main(String[] args) {
	// Starts the sketch by its class name, with the window background given as a launcher option.
	PApplet.main(new String[]{"--bgcolor=#F0F0F0", "MidiClock_2_OSC_ver_1_1"});
}

}
