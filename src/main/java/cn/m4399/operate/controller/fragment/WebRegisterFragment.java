package cn.m4399.operate.controller.fragment;

/**
 * The web registration page: the sign-in page opened on its register form.
 */
public class WebRegisterFragment extends WebOauthFragment {

    @Override
    protected String authAction() {
        return "register";
    }

    @Override
    protected String titleName() {
        return "m4399loginsdk_login_account_register";
    }
}
