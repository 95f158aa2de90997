/*
 * Shared base for the TLV-encoded message payloads: it holds the message type, sender initials and
 * envelope metadata, and builds the two leading TLV sections that subclass layouts start from.
 * Outgoing messages come from the no-argument constructor, which stamps the sender from the
 * current user. Incoming ones come from a section list plus the GTMessageData envelope. Subclasses
 * extend buildTLVSections by copying this list and appending their own sections. getTLVSections
 * and serializeToBytes both route through that override, so serialization uses the most derived
 * layout.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;

import java.util.ArrayList;
import java.util.Date;

/**
 *
 * This is used as a base class for other messages.
 */
public class GTBaseMessageData implements GTMessageDataProtocol
{
    protected String messageType;
    protected String senderInitials;
    protected long senderGID;
    protected long recipientGID;
    protected Date messageSentDate;
    protected String text;
    protected GTLocationMessageData locationMessageData;
    private boolean encrypted;
    private int hopCount;

    /**
     * Build an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTBaseMessageData() throws GTDataMissingException
    {
        // Every outgoing subclass constructor runs this one implicitly first. Building any
        // outgoing message therefore needs a current user in UserDataStore; without one,
        // construction fails before the subclass sets its fields.
        User currentUser = UserDataStore.getInstance().getCurrentUser();

        if (currentUser == null)
        {
            throw new GTDataMissingException("UserDataStore.getCurrentUser returned null");
        }

        senderGID = currentUser.getGID();
        senderInitials = currentUser.initials();
    }

    /**
     * Build an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTBaseMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        // Rejects lists with fewer than two sections, for example a list holding only the message
        // type. Only the count is checked, not which types are present.
        if (tlvSections.size() < 2)
        {
            throw new GTDataMissingException("Param tlvSections should have a size of 2 or greater");
        }

        // Envelope fields are taken as they are; only the message type and sender initials come
        // from the sections.
        senderGID = incomingMessageData.getSenderGID();
        recipientGID = incomingMessageData.getRecipientGID();
        messageSentDate = incomingMessageData.getMessageSentDate();
        encrypted = incomingMessageData.messageWasEncrypted();
        hopCount = incomingMessageData.getHopCount();

        //Overwrite values with tlvSection data
        for (TLVSection tlvSection : tlvSections)
        {
            // There is no break, so if a type appears twice the later section wins.
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_MESSAGE_TYPE)
            {
                // Bytes are decoded with the platform default charset.
                messageType = new String(tlvSection.getValue());
            }
            else if (tlvSection.getType() == TLVTypes.TLV_TYPE_SENDER_INITIALS)
            {
                senderInitials = new String(tlvSection.getValue());
            }
        }
    }

    /*
    * Publicly accessible getters
     */
    public String getMessageType()
    {
        return messageType;
    }

    public GTDataTypes.GTMessageDataType getMessageDataType()
    {
        // Maps the raw type string through GTDataTypes on every call; nothing is cached.
        return GTDataTypes.getMessageDataType(messageType);
    }

    public String getSenderInitials()
    {
        return senderInitials;
    }

    public long getSenderGID()
    {
        return senderGID;
    }

    public long getRecipientGID()
    {
        return recipientGID;
    }

    public Date getMessageSentDate()
    {
        return messageSentDate;
    }

    public String getText()
    {
        return text;
    }

    public GTLocationMessageData getLocationMessageData()
    {
        return locationMessageData;
    }

    public boolean messageWasEncrypted()
    {
        return encrypted;
    }

    public int getHopCount()
    {
        return hopCount;
    }

    /**
     * Serializes TLV sections for data serialization
     *
     * Extended by subclasses
     *
     * @return TLV sections for data serialization
     */
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>();

        //Always append TLV data type
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_MESSAGE_TYPE, messageType));
        // Type comes first, then initials; subclasses append after these two.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_SENDER_INITIALS, senderInitials));

        return tlvSections;
    }

    @Override
    public ArrayList<TLVSection> getTLVSections()
    {
        // Calls the overridable builder, so a subclass layout is used even through a base or
        // interface reference.
        return buildTLVSections();
    }

    @Override
    public byte[] serializeToBytes()
    {
        return TLVSection.tlvSectionsToData(getTLVSections());
    }

}
