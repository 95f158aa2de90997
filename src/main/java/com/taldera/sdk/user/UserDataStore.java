package com.taldera.sdk.user;

import android.content.SharedPreferences;
import android.util.Log;

import com.taldera.sdk.TaldeRa;

import java.util.Date;

import org.json.JSONObject;

/**
 * Manages keeping all known user data
 */

public class UserDataStore {
    private User currentUser;

    /**
     * Private constructor
     */
    private UserDataStore() {
        loadCurrentUser();
    }

    /**
     * Get shared instance
     *
     * @return instance of UserDataStore
     */
    public static UserDataStore getInstance() {
        return UserDataStore.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final UserDataStore instance = new UserDataStore();
    }

    /**
     * Sets the current user
     *
     * @param user {@link User} to be set as current user
     */
    public void setCurrentUser(User user) {
        currentUser = user;
        if (currentUser != null) {
            saveCurrentUser();
        }
    }

    /**
     * Gets the current user
     *
     * @return current user
     */
    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * Updates that last connected time of the userData
     */
    public void updateLastConnectedTime() {
        if (currentUser != null) {
            currentUser.setLastConnectedTime(new Date());
            saveCurrentUser();
        }
    }

    /**
     * Update the user's last location if possible
     *
     * @param lat       of new location user
     * @param lng       of new location
     * @param accuracy  of new location
     * @param timestamp timestamp of new location
     */
    public void updateLastLocation(double lat, double lng, float accuracy, long timestamp) {
        if (currentUser != null) {
            currentUser.updateLocation(lat, lng, accuracy, timestamp);
            saveCurrentUser();
        }
    }

    /**
     * Save current user to shared preferences.
     */
    public void saveCurrentUser() {
        if (currentUser != null) {
            SharedPreferences prefs = TaldeRa.getContext().getSharedPreferences("com.taldera.taldera", 0);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("current_user", currentUser.toJSONObject().toString());
                editor.commit();
            }
        }
    }

    /**
     * Loads user from shared preferences.
     */
    private void loadCurrentUser() {
        SharedPreferences prefs = TaldeRa.getContext().getSharedPreferences("com.taldera.taldera", 0);
        if (prefs != null) {
            String userJson = prefs.getString("current_user", null);
            if (userJson != null) {
                try {
                    JSONObject json = new JSONObject(userJson);
                    currentUser = new User(json);
                } catch (Exception ex) {
                    Log.w("UserManager", ex.toString());
                }
            }
        }
    }

    /**
     * Deletes {@link User} from internal storage
     */
    public void deleteCurrentUser() {
        currentUser = null;
        SharedPreferences prefs = TaldeRa.getContext().getSharedPreferences("com.taldera.taldera", 0);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("current_user");
            editor.commit();
        }
    }

    /**
     * Checks if a user has been added to the UserDataStore
     *
     * @return true if user exists
     */
    public boolean hasValidUser() {
        return (currentUser != null && currentUser.getGID() != 0);
    }

    /**
     * Returns true if the given gid matches the user's gid
     *
     * @param gid GID of the possible user
     * @return true if match
     */
    public boolean isMyGID(long gid) {
        if (currentUser != null) {
            return (gid == currentUser.getGID());
        }
        return false;
    }

    /**
     * Adds a group GID to the current user
     *
     * @param gid group GID
     */
    public void addGroupGID(long gid) {
        if (currentUser != null) {
            currentUser.addGroupGID(gid);
            saveCurrentUser();
        }
    }

    /**
     * Returns true if current user has group gid
     *
     * @param gid group GID
     * @return true if contains group gid
     */
    public boolean hasGroupGID(long gid) {
        if (currentUser != null) {
            return currentUser.hasGroupGID(gid);
        }
        return false;
    }

    /**
     * Deletes a group GID from the current user
     *
     * @param gid group GID
     */
    public void deleteGroupGID(long gid) {
        if (currentUser != null) {
            currentUser.deleteGroupGID(gid);
            saveCurrentUser();
        }
    }

    /**
     * Adds a multicast group GID to the current user
     *
     * @param gid multicast group GID
     */
    public void addMulticastGroupGID(long gid) {
        if (currentUser != null) {
            currentUser.addMulticastGroupGID(gid);
            saveCurrentUser();
        }
    }

    /**
     * Returns true if user has multicast group gid
     *
     * @param gid multicast group GID
     * @return true if contains multicast group gid
     */
    public boolean hasMulticastGroupGID(long gid) {
        if (currentUser != null) {
            return currentUser.hasMulticastGroupGID(gid);
        }
        return false;
    }

    /**
     * Deletes a multicast group gid from the current user
     *
     * @param gid multicast group GID
     */
    public void deleteMulticastGroupGID(long gid) {
        if (currentUser != null) {
            currentUser.deleteMulticastGroupGID(gid);
            saveCurrentUser();
        }
    }

    /**
     * Registers the user into the UserDataStore
     *
     * @param name Name of the user
     * @param gid  GID of the user
     * @return {@link User}
     */
    public User registerUser(String name, long gid) {
        User user = getCurrentUser();
        if (user == null || (user.getGID() != 0 && user.getGID() != gid)) {
            user = User.createUser(name, gid);
        } else {
            user.setName(name);
            user.setGID(gid);
        }

        setCurrentUser(user);
        return user;
    }
}
