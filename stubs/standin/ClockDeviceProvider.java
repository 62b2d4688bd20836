/*
 * Stands in for a MIDI clock source and a sound module, which this machine lacks. Registered in
 * META-INF/services, it offers one device that is both a MIDI input and output: while open it sends
 * MIDI clock (status 248), 24 ticks per quarter note at 120 BPM or at the tempo the system property
 * midiclock.bpm names, and it prints each message it receives.
 */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public class ClockDeviceProvider extends MidiDeviceProvider {

	static final MidiDevice.Info INFO = new MidiDevice.Info("MIDI clock stand-in", "stubs", "stand-in", "1") {
	};
	static final ClockDevice DEVICE = new ClockDevice();

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] {INFO};
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info != INFO) throw new IllegalArgumentException();
		return DEVICE;
	}

	static class ClockDevice implements MidiDevice {

		final List<Transmitter> transmitters = new CopyOnWriteArrayList<>();
		Thread clock;

		public Info getDeviceInfo() {
			return INFO;
		}

		public synchronized void open() {
			if (clock != null) return;
			long period = Math.round(60e9 / (24 * Double.parseDouble(System.getProperty("midiclock.bpm", "120"))));
			clock = new Thread(() -> tick(period), "MIDI clock stand-in");
			clock.setDaemon(true);
			clock.start();
		}

		/** Sends clock every period ns, timed from the start so that a slow receiver keeps the tempo. */
		void tick(long period) {
			try {
				ShortMessage m = new ShortMessage(ShortMessage.TIMING_CLOCK);
				for (long next = System.nanoTime() + period;; next += period) {
					long wait = next - System.nanoTime();
					if (wait > 0) Thread.sleep(wait / 1000000, (int) (wait % 1000000));
					for (Transmitter t : transmitters) if (t.getReceiver() != null) t.getReceiver().send(m, -1);
				}
			} catch (InterruptedException | InvalidMidiDataException e) {
				// closed
			}
		}

		public synchronized void close() {
			if (clock != null) clock.interrupt();
			clock = null;
		}

		public synchronized boolean isOpen() {
			return clock != null;
		}

		public long getMicrosecondPosition() {
			return -1;
		}

		public int getMaxReceivers() {
			return -1;
		}

		public int getMaxTransmitters() {
			return -1;
		}

		public Receiver getReceiver() {
			return new Receiver() {
				public void send(MidiMessage message, long timeStamp) {
					ShortMessage m = (ShortMessage) message;
					int c = m.getCommand();
					System.out.println("MIDI stand-in: " + (c == 0x90 ? "note on" : c == 0x80 ? "note off" : "status " + c)
							+ " channel " + m.getChannel() + " pitch " + m.getData1() + " velocity " + m.getData2());
				}

				public void close() {
				}
			};
		}

		public List<Receiver> getReceivers() {
			return List.of();
		}

		public Transmitter getTransmitter() {
			Transmitter t = new Transmitter() {
				Receiver receiver;

				public void setReceiver(Receiver r) {
					receiver = r;
				}

				public Receiver getReceiver() {
					return receiver;
				}

				public void close() {
					transmitters.remove(this);
				}
			};
			transmitters.add(t);
			return t;
		}

		public List<Transmitter> getTransmitters() {
			return List.copyOf(transmitters);
		}
	}
}
