package org.kymjs.chat.bean;

/**
 * A picture face of the chat keyboard, given to OnOperationListener.onFaceiconSelected.
 */
public class Faceicon {
}
