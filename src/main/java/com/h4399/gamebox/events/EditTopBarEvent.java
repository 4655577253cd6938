/*
 * Carries an editing flag set in the constructor; the field is protected, so subclasses can read
 * or change it.
 */
package com.h4399.gamebox.events;

/**
 * Description:“编辑”或“完成”
 */

public class EditTopBarEvent {
    protected boolean editing = false;
    public EditTopBarEvent(boolean editing) {
        this.editing = editing;
    }
    public boolean getEditing() {
        return editing;
    }
}
