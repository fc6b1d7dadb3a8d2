/*
 * Callbacks for the four choices of the send-attachment bottom sheet.
 */
package com.callevik.android.attachmentSelection;

public interface SendAttachmentOptionsListener {
    void sendAsChat();
    void bradcastToEveryone();
    void sendToSpecificMembers();
    void sendCancel();
}
