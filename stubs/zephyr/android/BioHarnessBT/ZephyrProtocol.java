/*
 * Stand-in for the Zephyr BioHarness Bluetooth SDK (zephyr.android.BioHarnessBT), which no
 * registry serves: only the members that the app's Zephyr driver calls
 * (infrastructure/sensors/zephyr). The packet framing is the project's own ZephyrPacket.
 */
package zephyr.android.BioHarnessBT;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the device for the requested packet types, then reads the link on its own thread: each
 * whole packet (ZephyrPacket.Serialize, then Parse) goes to the packet listeners; malformed frames
 * are dropped. When the link ends, the disconnected listener is told.
 */
public class ZephyrProtocol
{
	public interface OnSensorDisconnectedListener
	{
		void sensorDisconnected();
	}

	private final ZephyrPacket packet = new ZephyrPacket();
	private final List<ZephyrPacketListener> listeners = new CopyOnWriteArrayList<ZephyrPacketListener>();
	private volatile OnSensorDisconnectedListener disconnectedListener;

	public ZephyrProtocol(final BluetoothSocket comms, final PacketTypeRequest request)
	{
		Thread reader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				read(comms, request);
			}
		}, "ZephyrProtocol");
		reader.setDaemon(true);
		reader.start();
	}

	public void setOnSensorDisconnectedListener(OnSensorDisconnectedListener listener)
	{
		disconnectedListener = listener;
	}

	public void addZephyrPacketEventListener(ZephyrPacketListener listener)
	{
		listeners.add(listener);
	}

	public void removeZephyrPacketEventListener(ZephyrPacketListener listener)
	{
		listeners.remove(listener);
	}

	private void read(BluetoothSocket comms, PacketTypeRequest request)
	{
		try
		{
			OutputStream out = comms.getOutputStream();
			out.write(packet.getSetGeneralPacketMessage(request.GP_ENABLE));
			out.write(packet.getSetBreathingPacketMessage(request.BREATHING_ENABLE));
			out.write(packet.getSetLoggingDataMessage(request.LOGGING_ENABLE));
			out.write(packet.getSetECGPacketMessage(request.ECG_ENABLE));
			out.flush();

			InputStream in = comms.getInputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) >= 0)
			{
				for (byte[] frame : packet.Serialize(Arrays.copyOf(buffer, count)))
				{
					ZephyrPacketArgs args;
					try
					{
						args = packet.Parse(frame);
					}
					catch (Exception e)
					{
						continue;
					}
					for (ZephyrPacketListener listener : listeners)
					{
						listener.ReceivedPacket(new ZephyrPacketEvent(this, args));
					}
				}
			}
		}
		catch (IOException e)
		{
			// the link is gone
		}
		OnSensorDisconnectedListener listener = disconnectedListener;
		if (listener != null)
		{
			listener.sensorDisconnected();
		}
	}
}
