/*
 * Replaces oscP5's OscP5, which no registry here serves, over javaosc: listens on a UDP port and
 * hands each OSC message that arrives to the parent's oscEvent(OscMessage); sends OSC messages.
 */
package oscP5;

import java.io.IOException;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCSerializeException;
import com.illposed.osc.messageselector.JavaRegexAddressMessageSelector;
import com.illposed.osc.transport.OSCPortIn;
import com.illposed.osc.transport.OSCPortOut;

import netP5.NetAddress;

public class OscP5 {

	public OscP5(Object parent, int port) {
		try {
			OSCPortIn in = new OSCPortIn(port);
			in.getDispatcher().addListener(new JavaRegexAddressMessageSelector(".*"), e -> {
				OSCMessage m = e.getMessage();
				try {
					parent.getClass().getMethod("oscEvent", OscMessage.class).invoke(parent, new OscMessage(m.getAddress(), m.getArguments().toArray()));
				} catch (ReflectiveOperationException x) {
					x.printStackTrace();
				}
			});
			in.startListening();
		} catch (IOException e) {
			System.err.println("OscP5: cannot listen on port " + port + ": " + e.getMessage());
		}
	}

	public void send(OscMessage message, NetAddress target) {
		flush(message, target);
	}

	public static void flush(OscMessage message, NetAddress target) {
		try {
			OSCPortOut out = new OSCPortOut(target.address());
			out.send(new OSCMessage(message.address, message.arguments));
			out.close();
		} catch (IOException | OSCSerializeException e) {
			System.err.println("OscP5: cannot send " + message.address + ": " + e.getMessage());
		}
	}
}
