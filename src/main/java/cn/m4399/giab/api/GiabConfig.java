/*
 * Holds SDK-wide settings: debug and SSL flags, whether the pay protocol is shown, a theme id,
 * five animation resource ids and an optional Redirect. A new instance is seeded from whatever
 * config AppInfoHolder currently returns, so a caller usually changes only the fields it needs and
 * passes the result to Giab.init or to Giab.config for one recharge. Setters return this and can
 * be chained in any order. Getters only read back the stored values.
 */
package cn.m4399.giab.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.m4399.giab.R;
import cn.m4399.giab.AppInfoHolder;

/**
 * <code>GiabConfig</code> is the chainable builder to create a SDK
 * configuration, whose methods can be invoked in any order.
 */
public final class GiabConfig {
    // theme ids
    public static final int Theme_Default = 0;
    /**
     * Theme ids are plain ints, and theme(int) stores any value without checking it against these
     * two constants.
     */
    public static final int Theme_Orange = 1;
    private Context appContext;
    private boolean debuggable = false;
    private boolean ignoreSSLError = false;
    /**
     * The protocol is shown unless a caller turns it off, either here or through the config the
     * constructor copies from.
     */
    private boolean showPayProtocol = true;

    private Redirect redirect;

    /**
     * These defaults last only when AppInfoHolder has no config yet, because otherwise the
     * constructor overwrites every field below.
     */
    private int themeId = Theme_Default;
    /**
     * Animation fields hold resource ids from the SDK's own R class, and their setters accept any
     * int.
     */
    private int startEnterAnim = R.anim.slide_in_right;
    private int startExitAnim = R.anim.fragment_no_anim;
    private int finishEnterAnim = R.anim.fragment_no_anim;
    private int finishExitAnim = R.anim.slide_out_right;
    private int dialogAnim = R.style.Giab_Anim_Slide;

    /**
     * The constructor copies field by field instead of sharing the stored object, so edits here
     * leave the stored config unchanged. appContext and redirect are references, though, so a
     * Redirect that is mutated later is seen through both configs.
     */
    public GiabConfig() {
        GiabConfig rawConfig = AppInfoHolder.getInstance().getConfig();
        // With no stored config, for example before the first init, the field initialisers stay in
        // effect.
        if (rawConfig != null) {
            this.appContext = rawConfig.appContext;
            this.debuggable = rawConfig.debuggable;
            this.ignoreSSLError = rawConfig.ignoreSSLError;
            this.showPayProtocol = rawConfig.showPayProtocol;

            this.themeId = rawConfig.themeId;
            this.startEnterAnim = rawConfig.startEnterAnim;
            this.startExitAnim = rawConfig.startExitAnim;
            this.finishEnterAnim = rawConfig.finishEnterAnim;
            this.finishExitAnim = rawConfig.finishExitAnim;
            this.dialogAnim = rawConfig.dialogAnim;

            this.redirect = rawConfig.redirect;
        }
    }

    public GiabConfig appContext(Context context) {
        this.appContext = context;
        return this;
    }

    public GiabConfig debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    /**
     * The setter is spelled ignoreSslError and the getter ignoreSSLError, and both act on the same
     * flag.
     */
    public GiabConfig ignoreSslError(boolean ignore) {
        this.ignoreSSLError = ignore;
        return this;
    }

    public boolean ignoreSSLError() {
        return ignoreSSLError;
    }

    public GiabConfig showPayProtocol(boolean show) {
        this.showPayProtocol = show;
        return this;
    }

    public GiabConfig theme(int resource) {
        this.themeId = resource;
        return this;
    }

    /**
     * A null argument clears any redirect inherited from the seeding config.
     */
    public GiabConfig redirect(Redirect redirect) {
        this.redirect = redirect;
        return this;
    }

    public GiabConfig startEnterAnim(int id) {
        this.startEnterAnim = id;
        return this;
    }

    public GiabConfig startExitAnim(int id) {
        this.startExitAnim = id;
        return this;
    }

    public GiabConfig finishEnterAnim(int id) {
        this.finishEnterAnim = id;
        return this;
    }

    public GiabConfig finishExitAnim(int id) {
        this.finishExitAnim = id;
        return this;
    }

    public GiabConfig dialogAnim(int id) {
        this.dialogAnim = id;
        return this;
    }

    public Context appContext() {
        return appContext;
    }

    public boolean debuggable() {
        return debuggable;
    }

    public boolean showPayProtocol() {
        return showPayProtocol;
    }

    public int theme() {
        return themeId;
    }

    public int startEnterAnim() {
        return startEnterAnim;
    }

    public int startExitAnim() {
        return startExitAnim;
    }

    public Redirect redirect() {
        return redirect;
    }

    public int finishEnterAnim() {
        return finishEnterAnim;
    }

    public int finishExitAnim() {
        return finishExitAnim;
    }

    public int dialogAnim() {
        return dialogAnim;
    }

    @Override
    public String toString() {
        return "GiabConfig{" +
                "appContext=" + appContext +
                ", debuggable=" + debuggable +
                ", ignoreSSLError=" + ignoreSSLError +
                ", showPayProtocol=" + showPayProtocol +
                ", themeId=" + themeId +
                ", startEnterAnim=" + startEnterAnim +
                ", startExitAnim=" + startExitAnim +
                ", finishEnterAnim=" + finishEnterAnim +
                ", finishExitAnim=" + finishExitAnim +
                ", dialogAnim=" + dialogAnim +
                ", redirect=" + redirect +
                '}';
    }

    public interface Executable {
        void execute(Activity activity);
    }

    /**
     * Holds a name, an Intent and an Executable. The three are set independently and any of them
     * may stay null.
     */
    public static class Redirect {
        private String name;
        private Intent intent;
        private Executable executable;

        public Redirect name(String name) {
            this.name = name;
            return this;
        }

        public Redirect intent(Intent intent) {
            this.intent = intent;
            return this;
        }


        public Redirect executable(Executable executable) {
            this.executable = executable;
            return this;
        }

        public String name() {
            return name;
        }

        public Intent intent() {
            return intent;
        }

        public Executable executable() {
            return executable;
        }

        @Override
        public String toString() {
            // The executable is printed under the label runnable.
            return
                    "Redirect{" +
                            "name='" + name + '\'' +
                            ", intent=" + intent +
                            ", runnable=" + executable +
                            '}';
        }
    }
}
