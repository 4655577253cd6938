/*
 * Routes toasts through a hook that removes the app-name prefix from their text. hookToast fetches
 * the real notification service through Toast's hidden getService method. It then writes a dynamic
 * INotificationManager proxy into Toast's static sService field. From then on, each enqueueToast
 * call first passes its second argument, treated as the toast's TN object, to stripAppNamePrefix.
 * That method edits the text of the pending view before the call is forwarded to the real service.
 * Only toasts shown after hookToast returns pass through the proxy.
 */
package com.brasano.android.olive.hook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasano.android.olive.utils.AppUtils;
import com.brasano.android.olive.utils.CbyLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookToastUtils {

  public static void hookToast(Context context) {
    try {
      Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
      getServiceMethod.setAccessible(true);
      Object iNotificationManagerObj = getServiceMethod.invoke(null);
      hookNotificationService(context, iNotificationManagerObj);
    } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | NoSuchFieldException |
             ClassNotFoundException e) {
      // Any reflection failure is only logged; because sService is written last, the hook is then
      // not installed and toasts behave as before.
      CbyLogUtils.logJoined(e.getMessage());
    }
  }

  @SuppressLint("SoonBlockedPrivateApi")
  private static void hookNotificationService(Context context, Object iNotificationManagerObj) throws NoSuchFieldException, IllegalAccessException, ClassNotFoundException {
    Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
    // The proxy implements only INotificationManager and forwards every method, hooked or not, to
    // the real service object with the same arguments.
    Object iNotificationManagerProxy = Proxy.newProxyInstance(Toast.class.getClassLoader(),
        new Class<?>[]{iNotificationManagerCls}, new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("enqueueToast".equals(method.getName())) {
              CbyLogUtils.logJoined("hook", method.getName());
              Object tnObj = args[1];
              // The text is edited in place on the view held by the TN object, so the forwarded
              // call carries the changed text.
              stripAppNamePrefix(context, tnObj);
            }
            return method.invoke(iNotificationManagerObj, args);
          }
        });
    Field iNotificationManagerField = Toast.class.getDeclaredField("sService");
    iNotificationManagerField.setAccessible(true);
    // The field is static, so from here the proxy serves every Toast in the process.
    iNotificationManagerField.set(null, iNotificationManagerProxy);
  }

  private static void stripAppNamePrefix(Context context, Object tnObj) {
    try {
      Class<?> tnClass = Class.forName(Toast.class.getName() + "$TN");
      Field mNextViewField = tnClass.getDeclaredField("mNextView");
      mNextViewField.setAccessible(true);
      // The view is read from mNextView.
      LinearLayout mNextViewLayout = (LinearLayout) mNextViewField.get(tnObj);
      // Expects the toast view to be a LinearLayout whose first child is the TextView; reflection
      // failures and a view or argument of another shape are caught and logged here.
      TextView textView = (TextView) mNextViewLayout.getChildAt(0);
      CharSequence cs = textView.getText();
      // The prefix is the app label plus a full-width colon; for a label "Notes", "Notes：Saved"
      // becomes "Saved". replace removes every occurrence, not only a leading one.
      String appPrefix = AppUtils.getAppName(context,context.getPackageName()) + "：";
      cs = cs.toString().replace(appPrefix, "");
      textView.setText(cs);
      CbyLogUtils.logJoined("hook", "content: " + textView.getText());
    } catch (ClassNotFoundException e) {
      CbyLogUtils.logJoined(e.getMessage());
    } catch (IllegalAccessException e) {
      CbyLogUtils.logJoined(e.getMessage());
    } catch (NoSuchFieldException e) {
      CbyLogUtils.logJoined(e.getMessage());
    } catch (NullPointerException | ClassCastException | IllegalArgumentException e) {
      CbyLogUtils.logJoined(e.getMessage());
    }
  }
}
