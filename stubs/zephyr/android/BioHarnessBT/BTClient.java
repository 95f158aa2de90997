/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connects to a BioHarness over a Bluetooth serial (RFCOMM) link when it is created; start() then
 * tells the listeners that the link is up.
 */
public class BTClient
{
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothDevice device;
	private BluetoothSocket socket;
	private final List<ConnectListenerImpl> listeners = new CopyOnWriteArrayList<ConnectListenerImpl>();

	public BTClient(BluetoothAdapter adapter, String address)
	{
		try
		{
			device = adapter.getRemoteDevice(address);
			socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
		}
		catch (Exception e)
		{
			Close();
		}
	}

	public void addConnectedEventListener(ConnectListenerImpl listener)
	{
		listeners.add(listener);
	}

	public boolean IsConnected()
	{
		return socket != null && socket.isConnected();
	}

	public void start()
	{
		ConnectedEvent<BTClient> event = new ConnectedEvent<BTClient>(this);
		for (ConnectListenerImpl listener : listeners)
		{
			listener.Connected(event);
		}
	}

	public BluetoothDevice getDevice()
	{
		return device;
	}

	public BluetoothSocket getComms()
	{
		return socket;
	}

	public void Close()
	{
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				// the link is dropped either way
			}
			socket = null;
		}
	}
}
