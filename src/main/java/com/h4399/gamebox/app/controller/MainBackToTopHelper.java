package com.h4399.gamebox.app.controller;

public class MainBackToTopHelper {
    public static boolean backToTopVisible = false;
    public static int backToTopOffset = 0;
}
