/*
 * Process-wide static state: a back-to-top switch, off by default, and a tab position that starts
 * at 0.
 */
package com.h4399.gamebox.app.controller;

public class MainBackToTopHelper {
    public static boolean backToTopEnabled = false;
    public static int topTabPosition = 0;
}
