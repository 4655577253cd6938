/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.h4399.gamebox.events;

public class SignTipEvent {
}
