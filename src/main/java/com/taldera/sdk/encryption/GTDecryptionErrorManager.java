/*
 * Collects GTDecryptionErrorItem objects in a process-wide singleton. When asked, it feeds each
 * stored response back through GTDataDeserializer and drops only those that now parse
 * successfully.
 */
package com.taldera.sdk.encryption;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.responses.GTDataDeserializer;

import java.util.ArrayList;
import java.util.Iterator;

// Keeps messages that could not be decrypted so that decryption can be attempted again later.
// The list is held in memory only.
public class GTDecryptionErrorManager {
    private ArrayList<GTDecryptionErrorItem> errorItems;

    /**
     * The holder class defers creating the instance until getInstance is first called, and JVM
     * class initialisation guarantees a single instance.
     */
    private static class InstanceHolder {
        private static final GTDecryptionErrorManager INSTANCE = new GTDecryptionErrorManager();
    }

    public static GTDecryptionErrorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private GTDecryptionErrorManager() {
        errorItems = new ArrayList<>();
    }

    public void addDecryptionErrorItem(GTDecryptionErrorItem item) {
        if (TaldeRa.isInDebugMode()) {
            GTEventNotifier.getInstance().log(String.format("Added decryption error item: %s", item.toString()));
        }
        // Removing first keeps at most one item equal to the new one and moves that item to the
        // end of the list.
        errorItems.remove(item);
        errorItems.add(item);
    }

    public void attemptToDecryptMessagesAgain() {
        Iterator<GTDecryptionErrorItem> iterator = errorItems.iterator();
        while (iterator.hasNext()) {
            GTDecryptionErrorItem errorItem = iterator.next();
            boolean successfullyDecrypted =
                    GTDataDeserializer.parseAndHandleGetMessageResponse(
                            TaldeRa.getContext(),
                            errorItem.getResponse(),
                            errorItem.getMessageDataListener(),
                            errorItem.getDeleteLastMessageListener(),
                            true);

            if (successfullyDecrypted) {

                if (TaldeRa.isInDebugMode()) {
                    GTEventNotifier.getInstance().log(String.format("Successfully decrypted old decryption error item: %s", errorItem.toString()));
                }

                // Removing through the iterator avoids a ConcurrentModificationException. Items
                // that still fail stay queued for the next attempt.
                iterator.remove();
            }
        }
    }
}
