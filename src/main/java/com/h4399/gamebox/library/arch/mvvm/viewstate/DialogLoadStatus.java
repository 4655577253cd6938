/*
 * Dialog state carried on the dialog event: code 100 shows a message and 101 dismisses. Neither
 * overlaps the page codes 1 to 5 in LoadStatus.
 */
package com.h4399.gamebox.library.arch.mvvm.viewstate;

public class DialogLoadStatus extends LoadStatus {
    public static final int STATUS_DIALOG_MESSAGE = 100;
    public static final int STATUS_DIALOG_DISMISS = 101;

    public DialogLoadStatus(int status) {
        super(status);
    }

    public DialogLoadStatus(int status, String message) {
        super(status, message);
    }
}
