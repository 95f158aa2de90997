/*
 * Adapts the Zephyr BioHarness library's callbacks to two small listener interfaces. When the
 * BTClient reports a connection, Connected enables general, breathing, logging and ECG packets. It
 * then builds a ZephyrProtocol on the client's comms and registers mPacketListener on it. That
 * listener decodes each packet by message id into the single shared mVitals object. For general
 * and ECG packets it passes mVitals to the vitals listener, while other types are only printed.
 * When the protocol reports the sensor disconnected, the packet listener is removed and the
 * connection-lost listener is called.
 */
package com.lanritor.zalrovia.infrastructure.sensors.zephyr;

import zephyr.android.BioHarnessBT.BTClient;
import zephyr.android.BioHarnessBT.ConnectListenerImpl;
import zephyr.android.BioHarnessBT.ConnectedEvent;
import zephyr.android.BioHarnessBT.PacketTypeRequest;
import zephyr.android.BioHarnessBT.ZephyrPacketArgs;
import zephyr.android.BioHarnessBT.ZephyrPacketEvent;
import zephyr.android.BioHarnessBT.ZephyrPacketListener;
import zephyr.android.BioHarnessBT.ZephyrProtocol;

public class ZephyrBiopatchListener extends ConnectListenerImpl {

    /**
     * Both callbacks receive the same mutable ZephyrVitals instance on every packet, so a receiver
     * must copy any value it needs to keep.
     */
    public interface OnZephyrVitalsChangedListener {
        void zephyrVitalsChanged(ZephyrVitals vitals);
        void ecgDataChanged(ZephyrVitals vitals);
    }

    public interface OnConnectionLostListener {
        void onConnectionLost();
    }

    private OnZephyrVitalsChangedListener mVitalsListener;

    public OnZephyrVitalsChangedListener getOnZephyrVitalsChangedListener() {
        return mVitalsListener;
    }

    /**
     * With no listener set, decoded values are still written into mVitals but nobody is notified.
     */
    public void setOnZephyrVitalsChangedListener(OnZephyrVitalsChangedListener mListener) {
        this.mVitalsListener = mListener;
    }

    private OnConnectionLostListener mConnectionLostListener;

    public void setOnConnectionLostListener(OnConnectionLostListener mListener) {
        this.mConnectionLostListener = mListener;
    }

    public ZephyrBiopatchListener() {
        super(null, null);
    }

    /**
     * These ids must stay final with constant initializers, since the switch below uses them as
     * case labels.
     */
    final int GP_MSG_ID = 0x20;
    final int BREATHING_MSG_ID = 0x21;
    final int ECG_MSG_ID = 0x22;
    final int RtoR_MSG_ID = 0x24;
    final int ACCEL_100mg_MSG_ID = 0x2A;
    final int SUMMARY_MSG_ID = 0x2B;

    private int GP_HANDLER_ID = 0x20;
    private final int HEART_RATE = 0x100;
    private final int RESPIRATION_RATE = 0x101;
    private final int SKIN_TEMPERATURE = 0x102;
    private final int POSTURE = 0x103;
    private final int PEAK_ACCLERATION = 0x104;

    private ConnectListenerImpl.GeneralPacketInfo GPInfo = new ConnectListenerImpl.GeneralPacketInfo();
    private ConnectListenerImpl.ECGPacketInfo ECGInfoPacket = new ConnectListenerImpl.ECGPacketInfo();
    private ConnectListenerImpl.BreathingPacketInfo BreathingInfoPacket = new ConnectListenerImpl.BreathingPacketInfo();
    private ConnectListenerImpl.RtoRPacketInfo RtoRInfoPacket = new ConnectListenerImpl.RtoRPacketInfo();
    private ConnectListenerImpl.AccelerometerPacketInfo AccInfoPacket = new ConnectListenerImpl.AccelerometerPacketInfo();
    private ConnectListenerImpl.SummaryPacketInfo SummaryInfoPacket = new ConnectListenerImpl.SummaryPacketInfo();
    private PacketTypeRequest RqPacketType = new PacketTypeRequest();

    /**
     * Invoked by ZephyrProtocol for each valid packet of the enabled types; every call writes into
     * the same mVitals object.
     */
    private ZephyrPacketListener mPacketListener = new ZephyrPacketListener() {
        public void ReceivedPacket(ZephyrPacketEvent eventObj) {
            ZephyrPacketArgs msg = eventObj.getPacket();
            int CRCFailStatus;
            int RcvdBytes;

            /* CRC check status of the packet */
            CRCFailStatus = msg.getCRCStatus();

			/* RcvdBytes - Total Number of Bytes received
			   in the received packet */
            RcvdBytes = msg.getNumRvcdBytes();

			/* Find the Message ID of the received packet to
			   distinguish between the different types of packet
			   a) General Packet (GP)
			   b) Breathing Packet (BP),etc  */
            int MsgID = msg.getMsgID();
            byte[] DataArray = msg.getBytes();

            String LogStr = "";
            for (byte b : DataArray) LogStr += String.format("%02x ", b);

            int PacketSeqNum;
            // Message ids without a case leave the switch without effect.
            switch (MsgID) {
                /* MsgID of 0x20 stands for General Packet (GP) */
                case GP_MSG_ID:
                    // All general-packet fields are decoded and stored in mVitals before the
                    // listener is called, so the callback sees the five values from one packet
                    // together.
                    int HRate = GPInfo.GetHeartRate(DataArray);
                    System.out.println("Heart Rate is " + HRate);
                    mVitals.heartRate = HRate;

                    /* Get Respiration Rate from General Packet */
                    double RespRate = GPInfo.GetRespirationRate(DataArray);
                    System.out.println("Respiration Rate is " + RespRate);
                    mVitals.respirationRate = RespRate;

                    /* Get Skin Temperature from General Packet */
                    double SkinTempDbl = GPInfo.GetSkinTemperature(DataArray);
                    mVitals.skinTemperature = SkinTempDbl;
                    System.out.println("Skin Temperature is " + SkinTempDbl);

                    /* Get Posture Data from General Packet */
                    int PostureInt = GPInfo.GetPosture(DataArray);
                    System.out.println("Posture is " + PostureInt);
                    mVitals.posture = PostureInt;

                    /* Get Peak Acceleration from General Packet */
                    double PeakAccDbl = GPInfo.GetPeakAcceleration(DataArray);
                    System.out.println("Peak Acceleration is " + PeakAccDbl);
                    mVitals.peakAcceleration = PeakAccDbl;

                    /* Get ROG status from General Packet */
                    byte ROGStatus = GPInfo.GetROGStatus(DataArray);
                    System.out.println("ROG Status is " + ROGStatus);

                    // The getter is checked before the call, so a missing listener only skips the
                    // notification.
                    if (getOnZephyrVitalsChangedListener() != null)
                        getOnZephyrVitalsChangedListener().zephyrVitalsChanged(mVitals);
                    break;
                // Breathing, R-to-R, accelerometer and summary packets only have their sequence
                // numbers printed; none of them reach the listener.
                case BREATHING_MSG_ID:
                    /* Get Packet Sequence Number from Breathing Packet */
                    PacketSeqNum = BreathingInfoPacket.GetSeqNum(DataArray);
                    System.out.println("Breathing Packet Sequence Number is " + PacketSeqNum);
                    break;
                case ECG_MSG_ID:
                    PacketSeqNum = ECGInfoPacket.GetSeqNum(DataArray);
                    System.out.println("ECG Packet Sequence Number is " + PacketSeqNum);

                    // Overwrites the previous ECG samples in mVitals; ecgDataChanged fires only
                    // for this packet type, separately from zephyrVitalsChanged.
                    mVitals.ecgData = ECGInfoPacket.GetECGSamples(DataArray);

                    if (getOnZephyrVitalsChangedListener() != null)
                        getOnZephyrVitalsChangedListener().ecgDataChanged(mVitals);
                    break;
                case RtoR_MSG_ID:
                    PacketSeqNum = RtoRInfoPacket.GetSeqNum(DataArray);
                    System.out.println("R to R Packet Sequence Number is " + PacketSeqNum);
                    break;
                case ACCEL_100mg_MSG_ID:
                    PacketSeqNum = AccInfoPacket.GetSeqNum(DataArray);
                    System.out.println("Accelerometry Packet Sequence Number is " + PacketSeqNum);
                    break;
                case SUMMARY_MSG_ID:
                    PacketSeqNum = SummaryInfoPacket.GetSeqNum(DataArray);
                    System.out.println("Summary Packet Sequence Number is " + PacketSeqNum);
                    break;
            }
        }
    };

    @Override
    public void Connected(ConnectedEvent<BTClient> eventArgs) {
        // Runs on each successful connection and creates a new ZephyrProtocol each time; the flags
        // set next choose which packet types are requested from it.
        System.out.println(String.format("Connected to BioHarness %s.", eventArgs.getSource().getDevice().getName()));

		/* Use this object to enable or disable the different Packet types */
        RqPacketType.GP_ENABLE = true;
        RqPacketType.BREATHING_ENABLE = true;
        RqPacketType.LOGGING_ENABLE = true;
        RqPacketType.ECG_ENABLE = true;

		/*Creates a new ZephyrProtocol object and passes it the BTComms object*/
        ZephyrProtocol _protocol = new ZephyrProtocol(eventArgs.getSource().getComms(), RqPacketType);

		/*ZephyrProtocol Object emits the disconnection event of BioHarness*/
        _protocol.setOnSensorDisconnectedListener(new ZephyrProtocol.OnSensorDisconnectedListener() {
            @Override
            public void sensorDisconnected() {
                // Detaching first means no further packets from this protocol reach mVitals once
                // the loss is reported.
                _protocol.removeZephyrPacketEventListener(mPacketListener);
                if (mConnectionLostListener != null)
                    mConnectionLostListener.onConnectionLost();
            }
        });

		/*ZephyrProtocol Object emits an event when a valid packet of the Registered types
		 * is received*/
        _protocol.addZephyrPacketEventListener(mPacketListener);
    }

    /**
     * One instance for the listener's lifetime, updated in place per packet and passed to both
     * callbacks.
     */
    private ZephyrVitals mVitals = new ZephyrVitals();

    /**
     * Fields that a packet does not set keep their last value, and ecgData stays null until the
     * first ECG packet.
     */
    public class ZephyrVitals {
        public int heartRate;
        public double respirationRate;
        public double skinTemperature;
        public double peakAcceleration;
        public int posture;
        public short[] ecgData;
    }
}
