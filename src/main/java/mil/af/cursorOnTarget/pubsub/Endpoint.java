package mil.af.cursorOnTarget.pubsub;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An address to send CoT events to or receive them on, written "scheme:host:port", e.g.
 * "udp:127.0.0.1:8080".
 */
class Endpoint
{
	private final Url url;

	/**
	 * @param url the endpoint; null gives an endpoint with no URL.
	 * @throws IllegalArgumentException when url is not "scheme:host:port".
	 */
	public Endpoint(final String url)
	{
		this.url = url == null ? null : new Url(url);
	}

	public Url getUrl()
	{
		return url;
	}

	static final class Url
	{
		private final String text;
		private final String scheme;
		private final InetAddress address;
		private final int port;

		Url(final String text)
		{
			int schemeEnd = text.indexOf(':');
			int portStart = text.lastIndexOf(':');
			if(schemeEnd <= 0 || portStart <= schemeEnd + 1)
				throw new IllegalArgumentException("Endpoint ["+text+"] is not scheme:host:port.");
			this.text = text;
			this.scheme = text.substring(0, schemeEnd).toLowerCase();
			try
			{
				this.address = InetAddress.getByName(text.substring(schemeEnd + 1, portStart));
				this.port = Integer.parseInt(text.substring(portStart + 1));
			}
			catch(UnknownHostException e)
			{
				throw new IllegalArgumentException("Unknown host in endpoint ["+text+"].", e);
			}
			if(port < 0 || port > 65535)
				throw new IllegalArgumentException("Port out of range in endpoint ["+text+"].");
		}

		public String getScheme()
		{
			return scheme;
		}

		public InetAddress getIPAddress()
		{
			return address;
		}

		public int getPort()
		{
			return port;
		}

		@Override
		public String toString()
		{
			return text;
		}
	}
}
