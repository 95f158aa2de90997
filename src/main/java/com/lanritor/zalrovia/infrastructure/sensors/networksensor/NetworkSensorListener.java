/*
 * Listens for sensor readings sent as XML over UDP multicast and republishes them as
 * NetworkSensorVital objects. listenContinuous starts at most one background receive loop, which
 * joins the fixed group. The loop turns each datagram into a vital, records each newly seen sensor
 * id in foundSensors, and pushes the vital into vitalSubject, which all callers share.
 * foundSensors listens for four seconds and then emits the sensors seen so far. On any exception
 * in the loop, one placeholder vital is emitted and the loop ends, so the next listenContinuous
 * call can start a fresh one.
 */
package com.lanritor.zalrovia.infrastructure.sensors.networksensor;

import android.util.Log;

import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class NetworkSensorListener
{
	private final String GROUP_ADDRESS = "224.11.11.11";
	private final int GROUP_PORT = 4446;
	/**
	 * Shared output for all callers; only onNext is forwarded from the receive loop, so this
	 * subject never completes or errors.
	 */
	private PublishSubject<NetworkSensorVital> vitalSubject = PublishSubject.create();
	private ISchedulerProvider schedulerProvider;
	/**
	 * Copy-on-write, so the receive thread can add entries while foundSensors() iterates.
	 */
	List<NetworkSensorVital> foundSensors;

	private Disposable networkDisposable;
	private Disposable listenDisposable;

	private MulticastSocket socket;

	public NetworkSensorListener(ISchedulerProvider schedulerProvider)
	{
		this.schedulerProvider = schedulerProvider;
		this.foundSensors = new CopyOnWriteArrayList<>();
	}

	public Observable<NetworkSensorVital> foundSensors()
	{
		// Subscribes to vitalSubject and, if no receive loop is running, starts one; disposing
		// listenDisposable later ends only this subscription, not networkDisposable.
		listenDisposable = listenContinuous().subscribe();

		// After four seconds, emits every sensor recorded so far, including sensors from earlier
		// calls, because foundSensors is not cleared here.
		return Observable.timer(4000, TimeUnit.MILLISECONDS)
				.doOnNext(value -> listenDisposable.dispose())
				.flatMap(value -> Observable.fromIterable(foundSensors));
	}

	public Observable<NetworkSensorVital> listenContinuous()
	{
		// Starts a loop only when none exists or the previous one has ended; once the error path
		// calls onComplete, the subscription reports disposed, so a later call reconnects.
		if(networkDisposable == null || networkDisposable.isDisposed())
		{
			networkDisposable = Observable.create(new ObservableOnSubscribe<NetworkSensorVital>()
			{
				@Override
				public void subscribe(ObservableEmitter<NetworkSensorVital> emitter) throws Exception
				{
					try
					{
						socket = new MulticastSocket(GROUP_PORT);

						InetAddress address = InetAddress.getByName(GROUP_ADDRESS);

						socket.joinGroup(address);

						// Blocks on receive indefinitely; only an exception leaves this loop.
						while(true)
						{
							// DatagramPacket discards any bytes beyond this 1024-byte buffer.
							byte[] recvBuf = new byte[1024];

							DatagramPacket packet = new DatagramPacket(recvBuf, recvBuf.length);

							socket.receive(packet);

							String message = new String(packet.getData(), 0, packet.getLength());

							System.out.println("Message recieved: " + message);

							NetworkSensorVital sensorVital = createVitalSensorFromXml(message);

							// The first vital seen for an id is stored; later vitals with the same
							// id are emitted but not stored again. Placeholders from failed parses
							// pass the same check under an empty id.
							if(foundSensors.size() == 0 || !isSensorFound(sensorVital))
							{
								foundSensors.add(sensorVital);
							}

							emitter.onNext(sensorVital);
						}
					}
					catch(Exception e)
					{
						Log.e("UdpNetworkSensor Error", "Had an error in the recieve socket inside of UdpNetworkSensor", e);
						if(socket != null)
						{
							socket.close();
						}
						// Placeholder with -1 readings and an empty id and name, emitted once
						// before completing.
						SensorVital vital = new SensorVital(
								new VitalWithRank<>(-1, 10),
								new VitalWithRank<>(-1, 10),
								new VitalWithRank<>(-1, 10),
								new VitalWithRank<>(-1, 10),
								new VitalWithRank<>(-1, 10),
								null,
								null,
								null,
								new Date(), false);
						emitter.onNext(new NetworkSensorVital("", "", vital));
						emitter.onComplete();
					}
				}
			})
					.observeOn(schedulerProvider.getNewThread())
					.subscribeOn(schedulerProvider.getNewThread())
					.subscribe(o -> vitalSubject.onNext(o));
		}

		return vitalSubject;
	}

	/**
	 * Linear scan by sensorId; it keeps scanning after a match and returns true if any entry
	 * matches.
	 */
	private boolean isSensorFound(NetworkSensorVital currentSensor)
	{
		boolean foundSensor = false;

		for(NetworkSensorVital sensor : foundSensors)
		{
			if(sensor.sensorId.equals(currentSensor.sensorId))
			{
				foundSensor = true;
			}
		}

		return foundSensor;
	}

	/**
	 * Reads the first sensor element, taking its sensor_id and sensor_name children and each named
	 * vital child into params. Any exception along the way yields a placeholder with an empty id
	 * and name and -1 readings.
	 */
	private NetworkSensorVital createVitalSensorFromXml(String message)
	{
		try
		{
			Map<String, String> params = new HashMap<>();

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Network input: refuse DTDs and entity expansion where the parser allows it
			try
			{
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch(ParserConfigurationException ignored)
			{
				// Feature not supported by this parser
			}
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new InputSource(new StringReader(message)));

			doc.getDocumentElement().normalize();

			NodeList nList = doc.getElementsByTagName("sensor");

			if(nList != null && nList.getLength() > 0)
			{

				for(int i = 0; i < nList.getLength(); i++)
				{
					Node sensorNode = nList.item(i);

					if(sensorNode.getNodeType() == Node.ELEMENT_NODE)
					{

						Element sensor = (Element) sensorNode;

						// item(0) on a missing child returns null, so a sensor without these
						// children throws, and the message becomes a placeholder.
						String sensor_id = sensor.getElementsByTagName("sensor_id").item(0).getTextContent();
						String sensor_name = sensor.getElementsByTagName("sensor_name").item(0).getTextContent();

						NodeList vitalList = sensor.getElementsByTagName("vital");

						if(vitalList != null && vitalList.getLength() > 0)
						{
							for(int k = 0; k < vitalList.getLength(); k++)
							{
								Node vitalNode = vitalList.item(k);

								if(vitalNode.getNodeType() == Node.ELEMENT_NODE)
								{

									Element vital = (Element) vitalNode;

									String key = vital.getAttribute("name");
									// The value is the text of the first child node; for example,
									// a vital named HR containing 72 gives "72".
									String val = vital.getFirstChild().getTextContent();

									System.out.println();

									if(key != null || val != null)
									{
										params.put(key, val);
									}
								}
							}
						}

						/**
						 * ECG array parsing, kept as a short array.
						 */
						String[] ecg = params.get("ECG").toString().split(",");
						// Each comma-separated ECG entry must parse as a short, so "12,-3,40"
						// gives {12, -3, 40}; a missing ECG entry or a bad number throws and makes
						// the whole message a placeholder.
						short[] ecgShorts = new short[ecg.length];

						for(int j = 0; j < ecg.length; j++)
						{
							ecgShorts[j] = Short.parseShort(ecg[j]);
						}

						// Absent readings default to -1; present readings must be integers, or the
						// message becomes a placeholder.
						String hr = params.get("HR") == null ? "-1" : params.get("HR").toString();
						String spo2 = params.get("SPO2") == null ? "-1" : params.get("SPO2").toString();
						String resp = params.get("RR") == null ? "-1" : params.get("RR").toString();
						String diastolic = params.get("BPd") == null ? "-1" : params.get("BPd").toString();
						String systolic = params.get("BPs") == null ? "-1" : params.get("BPs").toString();

						SensorVital vital = new SensorVital(
								new VitalWithRank<Integer>(Integer.parseInt(hr), 10),
								new VitalWithRank<Integer>(Integer.parseInt(spo2), 10),
								new VitalWithRank<Integer>(Integer.parseInt(resp), 10),
								new VitalWithRank<Integer>(Integer.parseInt(diastolic), 10),
								new VitalWithRank<Integer>(Integer.parseInt(systolic), 10),
								null,
								new VitalWithRank<>(ecgShorts),
								null,
								new Date(),
								false);

						// Returns on the first element-type sensor, so only one sensor is read per
						// datagram.
						return new NetworkSensorVital(sensor_id, sensor_name, vital);
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.e("parse error", String.valueOf(e.getMessage()));
		}

		SensorVital vital = new SensorVital(
				new VitalWithRank<>(-1, 10),
				new VitalWithRank<>(-1, 10),
				new VitalWithRank<>(-1, 10),
				new VitalWithRank<>(-1, 10),
				new VitalWithRank<>(-1, 10),
				null,
				null,
				null,
				new Date(),
				false);
		return new NetworkSensorVital("", "", vital);
	}

	/**
	 * Inner class rather than static, so each instance holds a reference to the listener that
	 * created it.
	 */
	public class NetworkSensorVital
	{
		public String sensorId;
		public String sensorName;
		public SensorVital vital;

		public NetworkSensorVital(String sensorId, String sensorName, SensorVital vital)
		{
			this.sensorId = sensorId;
			this.sensorName = sensorName;
			this.vital = vital;
		}
	}
}
