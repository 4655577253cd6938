package cn.m4399.giab.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.m4399.giab.R;
import cn.m4399.giab.AppInfoHolder;
import cn.m4399.giab.main.RechargeManager;
import cn.m4399.giab.ResourceUtils;
import cn.m4399.giab.spi.GiabIdPoster;
import cn.m4399.giab.spi.GiabMarker;

/**
 * <code>Giab</code> is the chainable builder to create and start the
 * recharging activity with the given configuration and order information.
 *
 * <p>Typical usage:
 *
 * <pre>
 * <code>
 * public class SomeActivity extends Activity {
 *
 *      public void pay() {
 *          new Giab()                  // create the builder
 *              .user(user)             // required: the user recharging
 *              .order(order)           // required: order info
 *              .callback(callback)     // required: recharging result listener
 *              .mark(mark)             // optional: marketing to the order
 *              .channel(channelId)     // optional: specify the channel will pay by the user
 *              .start(activity);       // required: launch the checkout activity
 *      }
 * }
 * </code>
 * </pre>
 *
 */
public final class Giab {
    /**
     * Only Mode_SE enables supportExcess() and only Mode_PAD makes isPad() true. mode() accepts
     * any int, and values outside 0..3 turn both checks off.
     */
    public static final int Mode_SE = 0;
    public static final int Mode_NSE = 1;
    public static final int Mode_PAD = 2;
    public static final int Mode_CP = 3;
    public static final String QQWALLET_CALLBACK_ACTION = "cn.m4399.giab.api.ACTION_QQWALLET_CALLBACK";
    public static final String QQWALLET_CALLBACK_DATA = "cn.m4399.giab.api.QQWALLET_CALLBACK_DATA";
    private int mode = Mode_SE;
    private String mark;
    private GiabConfig config;
    private GiabUser user;
    private GiabApp app;
    private GiabOrder order;
    private GiabCallback callback;
    private GiabMarker marker;
    private String chId;
    private GiabModel.ChannelMemo chMemo;

    /**
     * This is shared by every builder and by all callers of getRealNameValidator(). It stays null
     * until setExternalIdPoster is called.
     */
    private static GiabIdPoster externalIdPoster;

    /**
     * The builder takes whatever config AppInfoHolder holds at this moment. A later init() does
     * not reach builders that already exist, though config(...) can replace the config per
     * builder.
     */
    public Giab() {
        this.config = AppInfoHolder.getInstance().getConfig();
    }

    public static GiabResult init(GiabConfig config) {
        return AppInfoHolder.getInstance().init(config);
    }

    public static void setExternalIdPoster(GiabIdPoster poster) {
        externalIdPoster = poster;
    }

    @Nullable
    public static GiabIdPoster getRealNameValidator() {
        return externalIdPoster;
    }

    /**
     * The same user object goes to both RechargeManager and AppInfoHolder, so the two stay in step
     * after login.
     */
    public static void onUserLogin(GiabUser user) {
        RechargeManager.getInstance().setUser(user);
        AppInfoHolder.getInstance().setUser(user);
    }

    public static void onUserLogout() {
        // Only RechargeManager gets an empty user here. AppInfoHolder keeps the user set at login.
        RechargeManager.getInstance().setUserCopy(new GiabUser());
    }

    public static void onIdPosted() {
        RechargeManager rechargeManager = RechargeManager.getInstance();
        // If no recharge is held (no checkout open), nothing is notified.
        if (rechargeManager.getGiab() != null) {
            // Code 33 matches GiabResult.PAD_INTERUPTED, and the result is always reported as not
            // successful.
            rechargeManager.notifyResult(new GiabResult(33, false,
                    ResourceUtils.getString(R.string.status_failed_details_for_aga)));
        }
    }

    public static String getVersion() {
        return "2.9.0-SNAPSHOT+90";
    }

    /**
     * Set the application infomation
     *
     * @param app will be stored
     */
    public Giab app(@NonNull GiabApp app) {
        this.app = app;
        return this;
    }

    /**
     * Set the recharging callback for request result
     *
     * @param callback will be attached
     */
    public Giab callback(@NonNull GiabCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Set recharging channel to the order
     *
     * @param mark channel ID
     */
    public Giab channel(@NonNull String mark) {
        // The argument is stored as the channel id read by channelId(), not as the marketing mark.
        this.chId = mark;
        return Giab.this;
    }

    /**
     * The <code>arg3rd</code> will be passed to the native channel payment via the given
     * recharging channel.
     *
     * @param id  each channel has a unique word to identified
     * @param arg will be passed to the native channel payment.
     */
    public Giab channel(String id, String arg) {
        // This is kept apart from channel(String), so a builder may carry both a channel id and a
        // memo.
        this.chMemo = new GiabModel.ChannelMemo(id, arg);
        return this;
    }

    /**
     * Set the configuration for the recharging and global.
     *
     * @param config for the recharging and global
     */
    public Giab config(GiabConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Set the marketing to the order.
     *
     * @param mark the marketing word
     */
    public Giab mark(String mark) {
        this.mark = mark;
        return this;
    }

    /**
     * Set the marketing marker to the order.
     *
     * @param marker the marketing marker
     */
    public Giab mark(GiabMarker marker) {
        this.marker = marker;
        return this;
    }

    /**
     * Set the recharging mode
     *
     * @param mode the mode for this recharging
     */
    public Giab mode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Set the recharging order detail.
     *
     * @param order info will be stored
     */
    public Giab order(@NonNull GiabOrder order) {
        this.order = order;
        return this;
    }

    /**
     * Start the recharging giab.
     *
     * @param act current host activity
     */
    public void start(@NonNull Activity act) {
        // The builder itself is passed on, and RechargeManager reads the order, user and callback
        // through the accessors below.
        RechargeManager.getInstance().recharge(act, this);
    }

    /**
     * Obtain the recharging model.
     *
     * @param cb the listener, which the model & result will callback
     */
    public void getModel(final GiabModel.Callback cb) {
        // Only the app is used here, and it is passed even when app(...) was never called.
        AppInfoHolder.getInstance().getModel(app, cb);
    }

    public Giab user(@NonNull GiabUser user) {
        this.user = user;
        return this;
    }

    /**
     * @return current app
     */
    public GiabApp app() {
        return app;
    }

    /**
     * @return the prepared callback
     */
    public GiabCallback callback() {
        return callback;
    }

    public String channelId() {
        return chId;
    }

    public GiabModel.ChannelMemo channelMemo() {
        return chMemo;
    }

    /**
     * @return configurations for the recharging and global
     */
    public GiabConfig config() {
        return config;
    }

    /**
     * @return the marketing marker
     */
    public GiabMarker marker() {
        return marker;
    }

    /**
     * @return the recharging order detail
     */
    public GiabOrder order() {
        return order;
    }

    /**
     * @return the mode for this recharging
     */
    public int mode() {
        return mode;
    }

    /**
     * @return the user recharging
     */
    public GiabUser user() {
        return user;
    }

    /**
     * @return the tiny word marked for this recharging
     */
    public String mark() {
        return mark;
    }

    public boolean isPad() {
        return mode == Mode_PAD;
    }

    public boolean supportExcess() {
        return mode == Mode_SE;
    }

    @Override
    public String toString() {
        // The mark, channel id, channel memo and callback are left out of this text.
        return "Giab{" +
                "mode=" + mode +
                ", config=" + config +
                ", user=" + user +
                ", app=" + app +
                ", order=" + order +
                ", marker=" + marker +
                '}';
    }
}
