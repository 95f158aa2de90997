/*
 * Pairs a log message with its timestamp. Both fields are set only in the constructor and are read
 * through getters, with no setters.
 */
package com.lanritor.zalrovia.domain.interactor.event;

import java.util.Date;

public class LogDocumentEventModel{

    private String message;
    private Date timestamp;


    public String getMessage(){
        return this.message;
    }

    public Date getTimestamp(){
        return this.timestamp;
    }

    public LogDocumentEventModel(String message, Date timestamp){
        this.message = message;
        this.timestamp = timestamp;
    }
}
