/*
 * Gson fills these fields by matching their names to the JSON keys, so a renamed field stops
 * receiving its value and an absent key leaves null. All counts arrive as strings that callers
 * must parse.
 */
package com.quarovel.kingss.Model;

/**
 * The backend's answer to pending_work_task: pending and total counts of views (impressions),
 * clicks and installs (downloads) for one approval id.
 */
public class PendingWorkTaskResponse {

    private String flag;
    private String impression;
    private String click;
    private String download;
    private String total_impression;
    private String total_click;
    private String total_download;

    public String getFlag() {
        return flag;
    }

    public String getImpression() {
        return impression;
    }

    public String getClick() {
        return click;
    }

    public String getDownload() {
        return download;
    }

    public String getTotal_impression() {
        return total_impression;
    }

    public String getTotal_click() {
        return total_click;
    }

    public String getTotal_download() {
        return total_download;
    }
}
