package com.h4399.gamebox.library.arch.mvvm.controller;

/**
 * Switches a page between content, loading, empty and error states.
 */
public interface IPageStatusController {

    void showContent();

    void showLoading();

    /**
     * show empty page
     *
     * @param hintMsg hint message
     */
    void showEmpty(String hintMsg);

    void showError(String errorMsg);
}
