/*
 * Event posted on EventBus when an asynchronous report export finishes, carrying its status, here
 * always STATUS_DONE.
 */
package com.evnolix.horusreport.jsonexporter;

public class ReportExportEvent {
    public static final int STATUS_DONE = 1;

    private int status;

    public ReportExportEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
