package com.taldera.sdk.group.acks;

import android.content.Context;
import android.os.Process;
import android.util.Base64;
import android.util.Log;

import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.EncryptionUtils;
import com.taldera.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Used to manage the membership table. Keeps track of groups, and corresponding group GIDs
 */
public class GroupMembershipTable
{
    /**
     * Maps a group GID string to an object of member GID strings and member ids, for example
     * {"groupGID": {"gid": 0}}.
     */
    private final JSONObject membershipJson = new JSONObject();

    private static class SingletonHolder
    {
        private static final GroupMembershipTable INSTANCE = new GroupMembershipTable();
    }

    public static GroupMembershipTable getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private GroupMembershipTable()
    {
    }

    /**
     * Member ids are list positions starting at 0. A missing current user is inserted at the front
     * and takes id 0, which changes the caller's list, so the list must be mutable.
     */
    public void addGroup(Context context, List<Long> gids, long groupGID)
    {
        // We need to add the current user to the top of the list
        int memberId = 0;
        User user = UserDataStore.getInstance().getCurrentUser();

        if (user != null && !gids.contains(user.getGID()))
        {
            gids.add(0, user.getGID());
        }

        for (Long gid : gids)
        {
            // Ids already stored are kept, so a duplicate GID still uses up an index and later ids
            // are not shifted.
            putMembership(gid, memberId, groupGID);
            ++memberId;
        }

        // Saved once after all members are added rather than once per member.
        saveToDisk(context);
    }

    public void addGroupFromInfo(Context context, List<GroupMemberInfo> groupMemberInfo, long groupGID)
    {
        for (GroupMemberInfo info : groupMemberInfo)
        {
            putMembership(info.getGID(), info.getMemberId(), groupGID);
        }

        saveToDisk(context);
    }

    private void putMembership(long gid, int memberId, long groupGID)
    {
        try
        {
            String groupKey = Long.toString(groupGID);

            JSONObject groupData = membershipJson.optJSONObject(groupKey);

            if (groupData == null)
            {
                groupData = new JSONObject();

                synchronized (membershipJson)
                {
                    membershipJson.put(groupKey, groupData);
                }
            }

            String gidKey = Long.toString(gid);

            // The first assignment wins, so adding a member again never changes its id. The group
            // sits inside the table that saveToDisk serialises, so it changes under the same lock.
            synchronized (membershipJson)
            {
                if (!groupData.has(gidKey))
                {
                    groupData.put(gidKey, memberId);
                }
            }
        }
        catch (Exception e)
        {
            Log.w("GroupMembershipTable", e);
        }
    }

    /**
     * Retrieves the data for the members of a group
     *
     * @param gids the GIDs of the group members
     * @param groupGID the GID of the group
     * @return the data for the GIDs
     */
    public List<GroupMemberInfo> retrieveGroupMemberInfo(List<Long> gids, long groupGID)
    {
        List<GroupMemberInfo> memberInfo = new ArrayList<>(gids.size());

        for (Long gid : gids)
        {
            int memberId = getMemberId(gid, groupGID);

            memberInfo.add(new GroupMemberInfo(gid, memberId));
        }

        return memberInfo;
    }

    public int getMemberId(long gid, long groupGID)
    {
        String groupKey = Long.toString(groupGID);
        String gidKey = Long.toString(gid);

        // -1 means the group or the member is not known.
        int memberId = -1;

        JSONObject groupData = membershipJson.optJSONObject(groupKey);

        if (groupData != null)
        {
            memberId = groupData.optInt(gidKey, -1);
        }

        return memberId;
    }

    public long getGID(int memberId, long groupGID)
    {
        String groupKey = Long.toString(groupGID);

        JSONObject groupData = membershipJson.optJSONObject(groupKey);

        if (groupData != null)
        {
            Iterator<String> iter = groupData.keys();

            while (iter.hasNext())
            {
                String key = iter.next();

                int givenId = groupData.optInt(key, -1);

                // Returns the first key whose id matches; 0 means no member has that id.
                if (givenId == memberId)
                {
                    return Long.parseLong(key);
                }
            }
        }

        return 0;
    }

    /**
     * Fetches the size of the group
     *
     * @param groupGID the GID of the group
     * @return the number of members in the group, 0 if the group is invalid
     */
    public int getSizeOfGroup(long groupGID)
    {
        String key = Long.toString(groupGID);

        int count = 0;

        JSONObject groupData = membershipJson.optJSONObject(key);

        if (groupData != null)
        {
            Iterator<String> iter = groupData.keys();

            while (iter.hasNext())
            {
                ++count;
                iter.next();
            }
        }

        return count;
    }

    public boolean isGroupAckEnabled(long gid)
    {
        String key = Long.toString(gid);

        // Acks are used only for known groups with at most 6 members, a count that includes the
        // current user when the group came from addGroup.
        return (GIDManager.gidTypeForGID(gid) == GTDataTypes.GTGIDType.GROUP_GID && membershipJson.has(key) && getSizeOfGroup(gid) <= 6);
    }

    // ********************************************************
    // region Loading and Saving
    // ********************************************************

    public void loadGroupTableFromDisk()
    {
        // Loading runs on a background thread, so the table may still be empty right after this
        // returns.
        Thread loadDiskThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                Context context = TaldeRa.getContext();
                String loadedFile = FileUtils.loadFileSynchronously(context, "GroupMembershipTable.json");

                if (loadedFile == null || loadedFile.equals(""))
                {
                    Log.d("GroupMembershipTable", "No data to load for GroupMembershipTable");
                    // A missing or empty file, like a file that fails to decrypt or parse, leaves
                    // the current table unchanged.
                    return;
                }

                try
                {
                    byte[] decryptedData = EncryptionUtils.decryptData(context, Base64.decode(loadedFile, Base64.DEFAULT));

                    String fullString = new String(decryptedData);

                    JSONObject loadedJson = new JSONObject(fullString);

                    // The file's groups join the table under its lock, so a group added while the
                    // file was read stays.
                    synchronized (membershipJson)
                    {
                        Iterator<String> iter = loadedJson.keys();

                        while (iter.hasNext())
                        {
                            String key = iter.next();

                            if (!membershipJson.has(key))
                            {
                                membershipJson.put(key, loadedJson.get(key));
                            }
                        }
                    }
                    Log.d("GroupMembershipTable", "Successfully Loaded GroupMembershipTable Data");
                }
                catch (Exception ex)
                {
                    Log.w("GroupMembershipTable", ex);
                }
            }
        });
        loadDiskThread.start();
    }

    private void saveToDisk(final Context context)
    {
        Thread saveDiskThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                byte[] jsonData;

                // The JSON is serialised under the lock so putMembership cannot change it
                // mid-write; encryption runs outside the lock.
                synchronized (membershipJson)
                {
                    jsonData = membershipJson.toString().getBytes();
                }

                // Stored as Base64 text of the encrypted JSON; loadGroupTableFromDisk undoes these
                // steps in reverse order.
                byte[] encryptedData = EncryptionUtils.encryptData(context, jsonData);

                String updatedJsonString = Base64.encodeToString(encryptedData, Base64.DEFAULT);

                FileUtils.writeToFileSynchronously(context, "GroupMembershipTable.json", updatedJsonString);
            }
        });
        saveDiskThread.start();
    }

    // ********************************************************
    // endregion
    // ********************************************************
}
