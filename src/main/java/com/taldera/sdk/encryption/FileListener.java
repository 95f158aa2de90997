package com.taldera.sdk.encryption;

/**
 * Told when a key file has finished loading from disk.
 */
public interface FileListener
{
    void didLoadData();
}
