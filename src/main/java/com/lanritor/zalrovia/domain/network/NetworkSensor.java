/*
 * Holds a network sensor's name, address, type string and auto-connect flag, all set once by the
 * constructor and then only read through getters.
 */
package com.lanritor.zalrovia.domain.network;

public class NetworkSensor {

    private String name;
    private String address;
    private String type;
    private boolean autoConnect;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public NetworkSensor(String name, String address, String type, boolean autoConnect) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.autoConnect = autoConnect;
    }

}
