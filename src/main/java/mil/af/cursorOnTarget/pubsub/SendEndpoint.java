/*
 * Sends one byte array to the address and port held by the endpoint's URL, choosing UDP or TCP
 * from the URL scheme. Each send opens a fresh socket and closes it in a finally block. Any
 * failure while sending is rethrown as a PubSubException that names the endpoint.
 */
package mil.af.cursorOnTarget.pubsub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

class SendEndpoint extends Endpoint
{
	public SendEndpoint(final String url)
	{
		super(url);
	}

	private void sendAsUdp(byte[] bytes) throws IOException
	{
		// The unbound DatagramSocket picks its own local port, and the whole array goes out as a
		// single datagram.
		DatagramSocket socket = new DatagramSocket();
		InetAddress addr = getUrl().getIPAddress();
		int port = getUrl().getPort();

		DatagramPacket packet = new DatagramPacket(bytes, bytes.length, addr, port);
		try { socket.send(packet); }
		finally { socket.close(); }
	}

	private void sendAsTcp(byte[] bytes) throws IOException
	{
		int port = getUrl().getPort();
		Socket socket = new Socket(getUrl().getIPAddress(), port);
		try
		{
			OutputStream out = socket.getOutputStream();
			out.write(bytes);
			out.flush();
		}
		finally { socket.close(); }
	}

	public void send(byte[] bytes) throws PubSubException
	{
		// Null or empty input throws at once. A null URL makes the call return without sending
		// anything. A scheme other than udp or tcp throws.
		if(bytes != null && bytes.length > 0)
		{
			if(getUrl() != null)
			{
				if("udp".equals(getUrl().getScheme()))
				{
					try { sendAsUdp(bytes); }
					catch(Exception e)
					{
						throw new PubSubException("Unable to send to UDP endpoint ["+getUrl().toString()+"]", e);
					}
				}
				else if("tcp".equals(getUrl().getScheme()))
				{
					try { sendAsTcp(bytes); }
					catch(Exception e)
					{
						throw new PubSubException("Unable to send to TCP endpoint ["+getUrl().toString()+"]", e);
					}
				}
				else throw new PubSubException("Scheme ["+getUrl().getScheme()+"] is unsupported.");
			}
		}
		else throw new PubSubException("bytes must not be null or empty.");
	}
}
