/*
 * Replaces oscP5's OscMessage, which no registry here serves: an OSC address pattern and its
 * arguments.
 */
package oscP5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OscMessage {

	final String address;
	final List<Object> arguments;

	public OscMessage(String address) {
		this(address, new Object[0]);
	}

	public OscMessage(String address, Object[] arguments) {
		this.address = address;
		this.arguments = new ArrayList<>(Arrays.asList(arguments));
	}

	public void add(float value) {
		arguments.add(value);
	}

	public String addrPattern() {
		return address;
	}

	/** One letter per argument: f for a float, i for an int, s for a string. */
	public String typetag() {
		String tags = "";
		for (Object a : arguments) tags += a instanceof Float ? 'f' : a instanceof Integer ? 'i' : a instanceof String ? 's' : '?';
		return tags;
	}

	public void print() {
		System.out.println("-OscMessage----------\naddrpattern\t" + address + "\ntypetag\t" + typetag() + "\narguments\t" + arguments);
	}
}
