/*
 * Contract for a payment layout strategy: its layout type, activity setup, and binding to a root
 * view.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface PaymentStrategy {

    int getLayoutType();

    void setup(FragmentActivity activity);

    void bindView(Activity activity, View rootView);
}
