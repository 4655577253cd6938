/*
 * Runs login or register through the game box app: it shows a progress dialog, starts the box's
 * OAuth activity for a result, and turns that result into a LoginResult for the session's
 * ValidateListener. onCreateView shows the progress, onActivityCreated starts the box for schema
 * types 1 and 3, and onActivityResult dismisses the progress, reports the result and calls the
 * controller's cancel, which finishes the host. onPause hides the host window, and onDestroy drops
 * the dialog and the controller, so a late result skips cancel.
 */
package cn.m4399.operate.controller.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.m4399.common.Logger;
import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.controller.host.FragmentController;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.util.ToastUtils;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OperateSchema;

public class GboxOauthFragment extends BaseFragment {
    /**
     * Non-null only between showProgress and dismissProgress.
     */
    private Dialog progressDialog;

    private void launchGameBox(Fragment fgm) {
        try {
            // The client ID is sent as both client_id and game_id.
            String config = OperateCenter.getInstance().getConfig().getClientID();
            String action = "com.m4399.gamecenter.action.OAUTH";
            Intent intent = new Intent(action);
            intent.putExtra("client_id", config);
            intent.putExtra("game_id", config);
            // Started from the fragment so the result comes back to this fragment's
            // onActivityResult with request code 0.
            fgm.startActivityForResult(intent, 0);

        } catch (Exception e) {
            // Reached, for example, when no installed app handles the action, which throws
            // ActivityNotFoundException; the user sees a toast and the spinner is removed, but no
            // result is reported to the listener.
            ToastUtils.showToast(getActivity().getApplicationContext(),
                    ResourceHelper.getStringResource("m4399loginsdk_gbox_failure"));
            if (isProgressShowing()) {
                dismissProgress();
            }
            Logger.error("start game box failure");
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        // Callers check isProgressShowing first, since this dereferences the dialog; nulling it
        // lets the next showProgress start fresh.
        progressDialog.dismiss();
        progressDialog = null;
    }

    private boolean isActivityAlive() {
        // A finishing activity cannot show a new dialog, so showProgress does nothing then.
        return getActivity() != null && !getActivity().isFinishing();
    }

    private boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * zh: 显示进度条 dialog。 <br>
     * en: Show progress dialog.
     */
    private void showProgress() {
        // Prevent duplicate display.
        if (isProgressShowing()) {
            dismissProgress();
        }
        // Pop.
        if (isActivityAlive()) {
            try {
                // The dialog uses the full activity style and the no-navigation progress layout;
                // any failure is only logged and the launch goes on without it.
                progressDialog = new Dialog(getActivity(),
                        ResourceHelper.getStyleId("m4399ActivityStyle"));
                progressDialog.setContentView(
                        ResourceHelper.getLayoutId("m4399loginsdk_com_dialog_progress_no_nav"));
                progressDialog.show();

                // Start the animation after dialog shown.
                final ImageView ring = progressDialog.findViewById(
                        ResourceHelper.getIdId("com_pgd_ring"));
                // Starting from the pre-draw callback ties the animation to the ring actually
                // being drawn; this listener is not removed, so it runs before every draw.
                ring.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                ((AnimationDrawable) ring.getDrawable()).start();
                                return true;
                            }
                        });
            } catch (Exception e) {
                Logger.error("ERROR: show progress dialog failed before open " +
                        "gbox oauth: %s" + e.getMessage());
            }
        }
    }

    @Override
    protected void initArguments() {
        Bundle arguments = getArguments();
        // When the arguments carry no schema, schemaType keeps its inherited value and
        // onActivityCreated may not launch the box.
        OperateSchema operateSchema = (OperateSchema) arguments.getSerializable("schema");
        if (operateSchema != null) {
            schemaType = operateSchema.getType();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Types 1 and 3 are login and register in OpeHostActivity; both use the same box OAuth
        // intent.
        if (schemaType == 1 || schemaType == 3) {
            launchGameBox(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is removed first, whatever the outcome.
        if (isProgressShowing()) {
            dismissProgress();
        }
        LoginResult loginResult;
        if (data != null) {
            // Starts as success and is replaced by an error when the result cannot be used.
            loginResult = new LoginResult(LoginResult.CODE_OK_2,
                    ResourceHelper.getStringId("m4399loginsdk_login_success_gbox"));
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    // The window is hidden before reporting so the host does not show again before
                    // cancel finishes it.
                    getActivity().setVisible(false);
                    // RESULT_OK with data that parses reports CODE_OK_2 and returns here;
                    // RESULT_OK that fails to parse, or RESULT_CANCELED, falls through to report
                    // CODE_ERROR_259 below.
                    if (loginResult.parseResultIntent(data)) {
                        OperateCenter.ValidateListener listener =
                                SdkSession.getInstance().getListener();
                        if (listener != null) {
                            listener.onValidateFinished(loginResult);
                        }
                        controller.cancel();
                        return;
                    } else {
                        loginResult = new LoginResult(LoginResult.CODE_ERROR_259,
                                ResourceHelper.getStringId(
                                        "m4399loginsdk_login_failure_gbox_oauth_no_result"));
                    }
                }
                break;
                case Activity.RESULT_CANCELED: {
                    loginResult = new LoginResult(LoginResult.CODE_ERROR_259,
                            ResourceHelper.getStringId(
                                    "m4399loginsdk_login_failure_gbox_oauth_no_result"));
                }
                break;
                default:
                    // never happend.
            }
        } else {
            // No data at all, whatever the result code, is reported as an SSO result error.
            loginResult = new LoginResult(LoginResult.CODE_ERROR_259,
                    ResourceHelper.getStringId("m4399loginsdk_login_failure_gbox_sso_result_error"));

        }
        // 通知用户并退出
        OperateCenter.ValidateListener listener =
                SdkSession.getInstance().getListener();
        if (listener != null) {
            listener.onValidateFinished(loginResult);
        }
        // Copied to a local and null-checked because onDestroy clears controller; a result
        // arriving after destruction is still reported but cancels nothing.
        FragmentController external = controller;
        if (external != null) {
            external.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getLayoutId("m4399loginsdk_com_dialog_progress_no_nav"), container, false);
        // The activity style is applied and the progress dialog shown as soon as the view exists,
        // before the box is launched in onActivityCreated.
        getActivity().setTheme(ResourceHelper.getStyleId("m4399ActivityStyle"));
        showProgress();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isProgressShowing()) {
            dismissProgress();
        }
        // onActivityResult checks for this null before calling cancel.
        controller = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs when the box activity comes to the front: the transition fades and the host window
        // is hidden, so only the box is seen until the result arrives.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        getActivity().setVisible(false);
    }
}
