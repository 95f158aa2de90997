package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;

import java.util.ArrayList;

/**
 * This is used to encapsulate data we'll want to serialize as TLV sections.
 */
public interface GTMessageDataProtocol
{
    /**
     * Serializes TLV sections for data serialization
     *
     * @return TLV sections for data serialization
     */
    ArrayList<TLVSection> getTLVSections();

    /**
     * Serializes item's fields into bytes
     *
     * @return data including this item's TLV sections
     */
    byte[] serializeToBytes();
}
