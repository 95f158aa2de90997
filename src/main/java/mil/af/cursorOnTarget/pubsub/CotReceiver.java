package mil.af.cursorOnTarget.pubsub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import mil.af.cursorOnTarget.CotEvent;

/**
 * Receives CoT events as XML datagrams on its UDP endpoints, each on its own thread, and hands each
 * event to the registered callbacks. Data that is not a readable event goes to their
 * onEndpointError, and so does an endpoint that fails while the receiver runs.
 */
public class CotReceiver
{
	private static final int MAX_DATAGRAM = 65535;

	/** Each endpoint, with its socket while the receiver is connected. */
	private final Map<Endpoint, DatagramSocket> endpoints = new LinkedHashMap<Endpoint, DatagramSocket>();
	private final Set<EventReceivedCallback> callbacks = new CopyOnWriteArraySet<EventReceivedCallback>();
	private volatile ReceiverState state = ReceiverState.Disconnected;

	public ReceiverState getState()
	{
		return state;
	}

	/**
	 * Adds an endpoint such as "udp:127.0.0.1:8080". While the receiver is connected the endpoint is
	 * bound at once; if that fails, the receiver stops.
	 * 
	 * @throws PubSubException when the endpoint is malformed or its scheme is not udp.
	 */
	public synchronized void addEndpoint(final String url) throws PubSubException
	{
		Endpoint endpoint;
		try { endpoint = new Endpoint(url); }
		catch(IllegalArgumentException e)
		{
			throw new PubSubException("Invalid endpoint ["+url+"]", e);
		}
		if(endpoint.getUrl() == null || !"udp".equals(endpoint.getUrl().getScheme()))
			throw new PubSubException("Endpoint ["+url+"] is unsupported: only udp endpoints can be received on.");

		endpoints.put(endpoint, null);
		if(state == ReceiverState.Connected && !bind(endpoint))
			stop();
	}

	/** Removes every endpoint, closing their sockets. */
	public synchronized void clearEndpoints()
	{
		closeAll();
		endpoints.clear();
	}

	/**
	 * Binds every endpoint and starts receiving. The state is {@link ReceiverState#Connected} when all
	 * of them are bound; otherwise none stays bound and the state is
	 * {@link ReceiverState#Disconnected}.
	 */
	public synchronized void start()
	{
		for(Endpoint endpoint : endpoints.keySet())
		{
			if(endpoints.get(endpoint) == null && !bind(endpoint))
			{
				stop();
				return;
			}
		}
		state = ReceiverState.Connected;
	}

	/** Stops receiving and closes every socket; the endpoints stay for a later start. */
	public synchronized void stop()
	{
		state = ReceiverState.Disconnected;
		closeAll();
	}

	public void addEventReceivedCallback(final EventReceivedCallback callback)
	{
		callbacks.add(callback);
	}

	public void removeEventReceivedCallback(final EventReceivedCallback callback)
	{
		callbacks.remove(callback);
	}

	private void closeAll()
	{
		for(Map.Entry<Endpoint, DatagramSocket> entry : endpoints.entrySet())
		{
			if(entry.getValue() != null)
				entry.getValue().close();
			entry.setValue(null);
		}
	}

	private boolean bind(final Endpoint endpoint)
	{
		final DatagramSocket socket;
		try
		{
			socket = new DatagramSocket(new InetSocketAddress(endpoint.getUrl().getIPAddress(), endpoint.getUrl().getPort()));
		}
		catch(IOException e)
		{
			return false;
		}
		endpoints.put(endpoint, socket);

		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				receive(endpoint, socket);
			}
		}, "CotReceiver " + endpoint.getUrl());
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	private void receive(final Endpoint endpoint, final DatagramSocket socket)
	{
		byte[] buffer = new byte[MAX_DATAGRAM];
		while(!socket.isClosed())
		{
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try { socket.receive(packet); }
			catch(IOException e)
			{
				// closing the socket ends the wait with an exception: only a failure on an open socket is reported
				if(!socket.isClosed())
				{
					socket.close();
					reportError(endpoint.getUrl().toString(),
							new PubSubException("Unable to receive from UDP endpoint ["+endpoint.getUrl()+"]", e));
				}
				return;
			}

			String xml = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
			CotEvent event;
			try { event = CotEvent.parse(xml); }
			catch(Exception e)
			{
				reportError(xml, new PubSubException("Unable to read an event from UDP endpoint ["+endpoint.getUrl()+"]", e));
				continue;
			}
			for(EventReceivedCallback callback : callbacks)
				callback.onEventReceived(event);
		}
	}

	private void reportError(final String endpointData, final Exception e)
	{
		for(EventReceivedCallback callback : callbacks)
			callback.onEndpointError(endpointData, e);
	}
}
