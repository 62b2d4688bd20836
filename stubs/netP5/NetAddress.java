/* Replaces netP5's NetAddress, which no registry here serves: a host and a port to send to. */
package netP5;

import java.net.InetSocketAddress;

public class NetAddress {

	final InetSocketAddress address;

	public NetAddress(String host, int port) {
		address = new InetSocketAddress(host, port);
	}

	public InetSocketAddress address() {
		return address;
	}
}
