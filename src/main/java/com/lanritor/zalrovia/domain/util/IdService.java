/*
 * Makes new identifiers as random version 4 UUID strings.
 */
package com.lanritor.zalrovia.domain.util;

import java.util.UUID;

public class IdService {
    public IdService() {
    }

    public String generateId() {
        return UUID.randomUUID().toString();
    }
}
