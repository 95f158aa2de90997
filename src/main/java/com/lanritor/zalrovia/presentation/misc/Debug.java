/*
 * Abstraction for writing tagged debug log messages.
 */
package com.lanritor.zalrovia.presentation.misc;

public interface Debug {

    void log(String TAG, String message);

}
