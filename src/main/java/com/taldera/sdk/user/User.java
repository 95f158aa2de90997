package com.taldera.sdk.user;

import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User data model which represents a user authenticated into the SDK.
 *
 * It also holds the user's last known location and the last time it connected to a taldera.
 */
public class User {
    private long gid;
    private String name = "";
    private double latitude;
    private double longitude;
    private float locationAccuracy;
    private long locationTimestamp;
    private Date lastConnectedTime;
    private List<Long> groupGIDs = new ArrayList<>();
    private List<Long> multicastGroupGIDs = new ArrayList<>();

    /**
     * Static constructor
     *
     * @param name user's full name
     * @param gid  user's unique identifier
     * @return a new {@link User}
     */
    public static User createUser(String name, long gid) {
        User user = new User();
        user.name = name;
        user.gid = gid;
        user.lastConnectedTime = new Date();
        return user;
    }

    /**
     * Default Constructor
     */
    public User() {

    }

    /**
     * Constructor
     *
     * @param json JSONObject with data to populate the User
     */
    public User(JSONObject json) {
        if (json != null) {
            try {
                gid = json.getLong("gid");
                name = json.getString("name");
                latitude = json.getDouble("latitude");
                longitude = json.getDouble("longitude");
                locationAccuracy = (float) json.optDouble("locationAccuracy", 0);
                locationTimestamp = json.optLong("locationTimestamp");
                if (json.has("lastConnectedTime")) {
                    lastConnectedTime = new Date(json.getLong("lastConnectedTime"));
                }

                JSONArray groupGIDsJson = json.getJSONArray("kGroupGIDs");
                int length = groupGIDsJson.length();
                for (int i = 0; i < length; i++) {
                    groupGIDs.add(groupGIDsJson.getLong(i));
                }

                if (json.has("kMulticastGroupGIDs")) {
                    JSONArray multicastGroupGIDsJson = json.getJSONArray("kMulticastGroupGIDs");
                    length = multicastGroupGIDsJson.length();
                    for (int i = 0; i < length; i++) {
                        multicastGroupGIDs.add(multicastGroupGIDsJson.getLong(i));
                    }
                }
            } catch (Exception ex) {
                Log.w("User", ex.toString());
            }
        }
    }

    /**
     * Setter
     *
     * @param gid user's unique identifier
     */
    public void setGID(long gid) {
        this.gid = gid;
    }

    /**
     * Getter
     *
     * @return user's unique identifier
     */
    public long getGID() {
        return gid;
    }

    /**
     * Setter
     *
     * @param lastConnectedTime when user last connected to a taldera
     */
    public void setLastConnectedTime(Date lastConnectedTime) {
        this.lastConnectedTime = lastConnectedTime;
    }

    /**
     * Getter
     *
     * @return when user last connected to a taldera
     */
    public Date getLastConnectedTime() {
        return lastConnectedTime;
    }

    /**
     * Getter for the last location of the user.
     *
     * @return the last {@link Location} for this {@link User}
     */
    public Location getLastLocation() {
        Location location = new Location("");
        location.setLatitude(this.latitude);
        location.setLongitude(this.longitude);
        location.setAccuracy(this.locationAccuracy);
        location.setTime(this.locationTimestamp);
        return location;
    }

    /**
     * Save a user's last location if available.
     *
     * @param latitude          of location
     * @param longitude         of location
     * @param locationAccuracy  accuracy of location
     * @param locationTimestamp timestamp of when location was taken
     */
    public void updateLocation(double latitude, double longitude, float locationAccuracy, long locationTimestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationAccuracy = locationAccuracy;
        this.locationTimestamp = locationTimestamp;
    }

    /**
     * Setter
     *
     * @param name user's full name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter
     *
     * @return user's full name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the user initials of a given user
     *
     * @return String with user initials
     */
    public String initials() {
        String initials = "";
        if (name != null) {
            for (String str : name.split("\\s+")) {
                if (str.length() > 0) {
                    initials += str.substring(0, 1);
                }
            }
        }
        return initials;
    }

    /**
     * Adds a gid to the user's group gid's if it doesn't already contain it
     *
     * @param gid unique identifier for a group
     */
    public void addGroupGID(Long gid) {
        if (!groupGIDs.contains(gid)) {
            groupGIDs.add(gid);
        }
    }

    /**
     * Checks if the user has this group GID registered
     *
     * @param gid for group
     * @return true if user has has GID registered
     */
    public boolean hasGroupGID(Long gid) {
        return groupGIDs.contains(gid);
    }

    /**
     * Removes a group gid from the user if it exists
     *
     * @param gid unique identifier for a group
     */
    public void deleteGroupGID(Long gid) {
        groupGIDs.remove(gid);
    }

    /**
     * Getter returning the user's group GIDs
     *
     * @return list of group GIDs
     */
    public List<Long> getGroupGIDs() {
        return groupGIDs;
    }

    /**
     * Adds a gid to the user's multicast group gid's if it doesn't already contain it
     *
     * @param gid unique identifier for a group
     */
    public void addMulticastGroupGID(Long gid) {
        if (!multicastGroupGIDs.contains(gid)) {
            multicastGroupGIDs.add(gid);
        }
    }

    /**
     * Checks if the user has this multicast group GID registered
     *
     * @param gid for group
     * @return true if user has has GID registered
     */
    public boolean hasMulticastGroupGID(Long gid) {
        return multicastGroupGIDs.contains(gid);
    }

    /**
     * Removes a multicast group gid from the user if it exists
     *
     * @param gid unique identifier for a group
     */
    public void deleteMulticastGroupGID(Long gid) {
        multicastGroupGIDs.remove(gid);
    }

    /**
     * Getter returning the user's multicast group GIDs
     *
     * @return list of multicast group GIDs
     */
    public List<Long> getMulticastGroupGIDs() {
        return multicastGroupGIDs;
    }

    /**
     * Generates a JSONObject representing the user
     *
     * @return JSONObject representing this user
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("name", name);
            json.put("latitude", latitude);
            json.put("longitude", longitude);
            json.put("locationAccuracy", locationAccuracy);
            json.put("locationTimestamp", locationTimestamp);
            if (lastConnectedTime != null) {
                json.put("lastConnectedTime", lastConnectedTime.getTime());
            }

            JSONArray groupGIDsJson = new JSONArray();
            for (Long gid : groupGIDs) {
                groupGIDsJson.put(gid);
            }
            json.put("kGroupGIDs", groupGIDsJson);

            JSONArray multicastGroupGIDsJson = new JSONArray();
            for (Long gid : multicastGroupGIDs) {
                multicastGroupGIDsJson.put(gid);
            }
            json.put("kMulticastGroupGIDs", multicastGroupGIDsJson);
        } catch (Exception ex) {
            Log.w("User", ex.toString());
        }
        return json;
    }
}
