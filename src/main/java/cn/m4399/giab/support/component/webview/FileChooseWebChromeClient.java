/*
 * Adds file upload to the chrome client. On Lollipop and later, onShowFileChooser launches the
 * intent built from FileChooserParams through the fragment; the older openFileChooser hooks launch
 * an image picker. The pending callback stays in a field until the fragment forwards its activity
 * result to onActivityResult, which delivers and clears it.
 */
package cn.m4399.giab.support.component.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Keep;

import cn.m4399.giab.R;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.support.app.HtmlFragment;

/**
 * WebChromeClient with supporting upload file.
 */
@Keep
public class FileChooseWebChromeClient extends AlWebView.ChromeClient {

    /**
     * Request codes 100 and 2 tell the two paths apart in onActivityResult.
     */
    private static final int REQUEST_SELECT_FILE = 100;
    private static final int FILE_CHOOSER_RESULT_CODE = 2;
    private final HtmlFragment htmlFragment;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    public FileChooseWebChromeClient(HtmlFragment htmlFragment, AlWebView alWebView) {
        super(alWebView);
        this.htmlFragment = htmlFragment;
    }

    /**
     * The host fragment must forward its results here. On Lollipop and later parseResult gives
     * null on cancel; earlier, a missing intent or non-OK result delivers null. Each callback is
     * cleared after one delivery.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessageArray == null) {
                    return;
                }
                uploadMessageArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessageArray = null;
            }
        } else {
            if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessage != null) {
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    // For Android >= 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // An earlier pending callback is answered with null before being replaced, so no callback
        // is left unanswered.
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
        }
        uploadMessageArray = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            htmlFragment.startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            uploadMessageArray = null;
            ToastHelper.show(R.string.component_webview_show_file_chooser_failed);
            return false;
        }
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadMessage = uploadFile;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        htmlFragment.startActivityForResult(
                Intent.createChooser(intent, "File Browser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Same as the three-argument variant apart from the chooser title.
     */
    protected void openFileChooser(ValueCallback<Uri> uploadFile) {
        uploadMessage = uploadFile;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        htmlFragment.startActivityForResult(
                Intent.createChooser(intent, "File Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }
}
