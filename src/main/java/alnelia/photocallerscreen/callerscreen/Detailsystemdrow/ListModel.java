/*
 * Holds one row shown by BlockedList: a number plus message and call flags, which BlockedList
 * reads to set its checkboxes and updates when they are toggled.
 */
package alnelia.photocallerscreen.callerscreen.Detailsystemdrow;

public class ListModel {
    private boolean chkCall = false;
    private boolean chkMsg = false;
    private String number = "";

    public ListModel(String number, boolean chkMsg, boolean chkCall) {
        this.number = number;
        this.chkMsg = chkMsg;
        this.chkCall = chkCall;
    }

    public String getNumber() {
        return this.number;
    }

    public void setMsg(boolean chkMsg) {
        this.chkMsg = chkMsg;
    }

    public void setCall(boolean chkCall) {
        this.chkCall = chkCall;
    }

    public boolean getMsg() {
        return this.chkMsg;
    }

    public boolean getCall() {
        return this.chkCall;
    }
}
