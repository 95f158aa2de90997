/*
 * Pairs a GID with its member id within one group; both values are fixed when it is constructed.
 */
package com.taldera.sdk.group.acks;

public class GroupMemberInfo
{
    private long gid;
    private int memberId;

    public GroupMemberInfo(long gid, int memberId)
    {
        this.gid = gid;
        this.memberId = memberId;
    }

    public long getGID()
    {
        return gid;
    }

    public int getMemberId()
    {
        return memberId;
    }
}
