/*
 * Lets a page copy text to and read text from the system clipboard. Each method picks the legacy
 * text-only clipboard below HONEYCOMB and the ClipData clipboard from HONEYCOMB on.
 */
package com.h4399.gamebox.ui.web.interfaces;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.h4399.gamebox.util.ToastUtils;

public class AndroidUtilsJsInterfaces {

    private static final String TAG = AndroidUtilsJsInterfaces.class.getSimpleName();

    public static final String NAME = "h5wanUtilsInterfaces";

    private Activity mActivity;
    private WebView mWebView;

    public AndroidUtilsJsInterfaces(Activity mActivity, WebView mWebView) {
        this.mActivity = mActivity;
        this.mWebView = mWebView;
    }

    /**
     * Copies url as plain text with no label and always shows a copied toast.
     */
    @JavascriptInterface
    public void copyToClipboard(String url){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText(url);
        }else{
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData uri = ClipData.newPlainText(null, url);
            clipboardManager.setPrimaryClip(uri);
        }
        ToastUtils.showShortMessage("已复制到剪贴板");
    }

    /**
     * Returns the clipboard's text, or "" when the clipboard is empty or holds no text.
     */
    @JavascriptInterface
    public String pasteFromClipboard(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            if (clipboard.hasText()){
                return clipboard.getText().toString();
            }
        }else {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            // Only the first item of the primary clip is read; any other items are ignored.
            if (clipboardManager.hasPrimaryClip()){
                // a clip holding a URI or an intent has no text
                CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                if (text != null){
                    return text.toString();
                }
            }
        }

        return "";
    }
}
