/*
 * Callbacks through which the chat input panel reports typed text, chosen face icons and emoji,
 * emoji deletion, changed image lists and tapped menu entries.
 */
package org.kymjs.chat;

import java.util.List;

import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;

public interface OnOperationListener {
    boolean onTextIntercepted(String text);

    void onFaceiconSelected(Faceicon faceicon);

    void onEmojiconSelected(Emojicon emojicon);

    void onEmojiconDeleted(Emojicon emoji);

    void onImagesChanged(List<String> images);

    void onMenuItemSelected(int which);
}
