// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk.richnotification.templates;

public class SrnStandardTemplate {
    public enum HeaderSizeType { SMALL, MEDIUM, LARGE }

    private final HeaderSizeType headerSize;
    private String subHeader;
    private String body;

    public SrnStandardTemplate(HeaderSizeType headerSize) {
        this.headerSize = headerSize;
    }

    public void setSubHeader(String subHeader) {
        this.subHeader = subHeader;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
