/*
 * Carries a group setup message: the group GID, a shared secret and a member list, layered on the
 * base type and initials sections. On the wire the member list is one TLV value made of fixed
 * 9-byte records. serializeMemberInfo and serializeMemberEntry build those records, and
 * parseMemberInfo and parseMemberEntry read them back. Incoming parsing puts the sender first with
 * member id 0, so a received list is one longer than the list the sender passed in.
 */
package com.taldera.sdk.messages;

import android.util.Log;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.group.acks.GroupMemberInfo;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GTGroupCreationMessageData extends GTBaseMessageData
{
    protected long groupGID;
    protected byte[] sharedSecret;
    /**
     * Ordered member list; on incoming messages index 0 is the sender.
     */
    protected List<GroupMemberInfo> groupMembersInfo;

    /**
     * Build an incoming message.
     */
    public GTGroupCreationMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData)
            throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);
        groupMembersInfo = new ArrayList<>();
        // Seeds the sender as member 0 before any parsed entries are appended.
        groupMembersInfo.add(new GroupMemberInfo(senderGID, 0));
        for (TLVSection tlvSection : tlvSections)
        {
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_GROUP_GID)
            {
                groupGID = EndianUtils.bytesToLong(tlvSection.getValue());
            }
            else if (tlvSection.getType() == TLVTypes.TLV_TYPE_GROUP_SHARED_SECRET)
            {
                sharedSecret = tlvSection.getValue();
            }
            else if (tlvSection.getType() == TLVTypes.TLV_TYPE_GROUP_MEMBER_LIST)
            {
                // If several member-list sections arrive, each one's entries are appended in
                // order.
                groupMembersInfo.addAll(parseMemberInfo(tlvSection.getValue()));
            }
        }
    }

    /**
     * Builds an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTGroupCreationMessageData(long groupId, List<GroupMemberInfo> membersInfo,
                                      byte[] sharedSecret) throws GTDataMissingException
    {
        // Fields are set before the checks below, but a failed check throws, so no instance is
        // returned.
        messageType = GTDataTypes.kMessageTypeSetGroupGID;
        groupGID = groupId;
        groupMembersInfo = membersInfo;
        this.sharedSecret = sharedSecret;
        // A null or empty member list is rejected; one member is the minimum.
        if (membersInfo == null || membersInfo.size() == 0)
        {
            throw new GTDataMissingException("Need at least 1 groupAddressee to send this message to.");
        }

        if (sharedSecret == null)
        {
            throw new GTDataMissingException("Shared secret required");
        }
    }

    public long getGroupGID()
    {
        return groupGID;
    }


    public List<GroupMemberInfo> getGroupMembersInfo()
    {
        return groupMembersInfo;
    }

    public byte[] getSharedSecret()
    {
        return sharedSecret;
    }

    @Override
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<TLVSection>(super.buildTLVSections());
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_GROUP_GID, groupGID));
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_GROUP_SHARED_SECRET, sharedSecret));
        // Members are serialized exactly as given; the sender is not added here, because the
        // incoming constructor adds it itself.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_GROUP_MEMBER_LIST, serializeMemberInfo(groupMembersInfo)));
        return tlvSections;
    }

    private byte[] serializeMemberInfo(List<GroupMemberInfo> info)
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int i = 0;
        try
        {
            // Example: two members give 18 bytes, with member 0 at bytes 0-8 and member 1 at bytes
            // 9-17.
            while (i < info.size())
            {
                GroupMemberInfo member = info.get(i);
                stream.write(serializeMemberEntry(member.getGID(), member.getMemberId()));
                i++;
            }
        }
        catch (IOException e)
        {
            // On a write failure, the bytes written so far are still returned.
            Log.w(getClass().getSimpleName(), e);
        }

        return stream.toByteArray();
    }

    // 8 bytes of GID followed by 1 byte of member id
    private byte[] serializeMemberEntry(long recipientGID, int recipientId)
    {
        // The buffer is a fixed 9 bytes, which assumes longToBigEndianBytes yields 8 bytes for the
        // GID.
        ByteBuffer byteBuffer = ByteBuffer.allocate(9);

        byte[] recipientGIDBytes = EndianUtils.longToBigEndianBytes(recipientGID);
        byteBuffer.put(recipientGIDBytes);

        // Only one byte is kept for the member id, so ids must fit in a single byte.
        byte[] recipientIdBytes = EndianUtils.integerToBigEndianBytes(recipientId, 1);
        byteBuffer.put(recipientIdBytes);

        return byteBuffer.array();
    }

    private List<GroupMemberInfo> parseMemberInfo(byte[] parseThis)
    {
        List<GroupMemberInfo> memberInfos = new ArrayList<>();

        // Splits the list value into 9-byte records, one per member.
        byte[][] values = Utils.splitDataIntoChunks(parseThis, 9);
        int i = 0;
        while (i < values.length)
        {
            memberInfos.add(parseMemberEntry(values[i]));
            i++;
        }
        return memberInfos;
    }

    private GroupMemberInfo parseMemberEntry(byte[] buffer)
    {
        // Bytes 0-7 are the GID and byte 8 is the member id, mirroring serializeMemberEntry.
        byte[] gidBytes = Utils.safeCopyOfRange(buffer, 0, 8);
        byte[] memberIdBytes = Utils.safeCopyOfRange(buffer, 8, 9);
        long gid = EndianUtils.bytesToLong(gidBytes);
        int memberId = EndianUtils.bytesToInteger(memberIdBytes);
        return new GroupMemberInfo(gid, memberId);
    }
}
