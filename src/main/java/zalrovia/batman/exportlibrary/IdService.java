package zalrovia.batman.exportlibrary;

import java.util.UUID;

/**
 * Ids for the rows that the libraries create while they read a document back.
 */
public class IdService {
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
