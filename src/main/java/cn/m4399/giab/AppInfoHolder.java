package cn.m4399.giab;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabApp;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.api.GiabModel;
import cn.m4399.giab.api.GiabResult;
import cn.m4399.giab.api.GiabUser;
import cn.m4399.giab.channel.PayChannel;

/**
 * What the payment SDK holds for the app: its configuration (GiabConfig), the recharge in
 * progress with its user and source, the pay screen strategy of the recharge mode, the app's pay
 * config from the server (through PayConfigManager) and the user's coin balance.
 */
public class AppInfoHolder {
    private static final AppInfoHolder INSTANCE = new AppInfoHolder();

    private final PayConfigManager configManager = new PayConfigManager();
    private final YoubiBalance youbiBalance = new YoubiBalance();
    private GiabConfig config;
    private boolean configured;
    private GiabUser user;
    private Giab giab;
    private String source;
    private PayChannel payChannel;

    public static AppInfoHolder getInstance() {
        return INSTANCE;
    }

    public static AppInfoHolder get() {
        return INSTANCE;
    }

    public static AppInfoHolder instance() {
        return INSTANCE;
    }

    /** Keeps the configuration and sets up the SDK's context with its app context. */
    public GiabResult init(GiabConfig config) {
        if (config == null || config.appContext() == null) {
            return new GiabResult(GiabResult.FAILED, false, "GiabConfig with an app context is required");
        }
        configure(config);
        return GiabResult.OK;
    }

    public void configure(GiabConfig config) {
        this.config = config;
        if (config != null && config.appContext() != null && GiabContext.getContext() == null) {
            GiabContext.init(new GiabContext.Builder().setContext(config.appContext())
                    .setDebug(config.debuggable()));
        }
        configured = config != null && GiabContext.getContext() != null;
    }

    public boolean isConfigured() {
        return configured;
    }

    public GiabConfig getConfig() {
        return config;
    }

    public boolean isDebug() {
        return config != null && config.debuggable();
    }

    public void setUser(GiabUser user) {
        this.user = user;
    }

    public void setGiab(Giab giab) {
        this.giab = giab;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The pay screen strategy of a recharge mode (Giab.Mode_*), which becomes the current one. */
    public PayChannel payChannel(int mode) {
        payChannel = PayChannel.forType(mode);
        return payChannel;
    }

    public PayChannel currentPayChannel() {
        return payChannel;
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    /** The current strategy, which makes the fragment of each pay channel. */
    public PayChannel getFragmentFactory() {
        return payChannel;
    }

    public AppConfig getAppConfig() {
        return configManager.getConfig();
    }

    public AppConfig appConfig() {
        return configManager.getConfig();
    }

    public boolean hasAppConfig() {
        return configManager.getConfig() != null;
    }

    public boolean hasChannels() {
        return hasAppConfig() && !configManager.getConfig().channels.isEmpty();
    }

    /** The app's pay config: the cached one when the app and source match, else from the server. */
    public void requestAppConfig(String key, String union, ApiCallback<AppConfig> callback) {
        configManager.loadConfig(key, union, source, callback);
    }

    /** As requestAppConfig, sharing a request already running for the same app. */
    public void fetchConfig(String key, String union, ApiCallback<AppConfig> callback) {
        configManager.fetchConfig(key, union, source, callback);
    }

    /** The pay channels and protocol of an app, without any screen. */
    public void getModel(GiabApp app, final GiabModel.Callback callback) {
        requestAppConfig(app.key(), app.union(), new ApiCallback<AppConfig>() {
            @Override
            public void onResult(Result<AppConfig> result) {
                if (!result.isSuccess() || result.getData().channels.isEmpty()) {
                    callback.onResult(new GiabResult(result.getCode(), false, result.getMessage()), null);
                    return;
                }
                AppConfig appConfig = result.getData();
                List<GiabModel.Channel> channels = new ArrayList<>();
                for (cn.m4399.giab.PayChannel channel : appConfig.channels) {
                    channels.add(new GiabModel.Channel(channel));
                }
                callback.onResult(GiabResult.OK, new GiabModel(channels, channels.get(0),
                        new GiabModel.Protocol(appConfig.protocolName, appConfig.protocolLink,
                                appConfig.protocolChecked)));
            }
        });
    }

    public double getYoubiBalance() {
        return youbiBalance.getBalance();
    }

    /** The paying user's balance: the cached one if known for this user, else the server's. */
    public void loadYoubiBalance(String userId, ApiCallback<Double> callback) {
        youbiBalance.loadBalance(userId, callback);
    }

    public void refreshYoubiBalance(ApiCallback<Double> callback) {
        youbiBalance.fetchBalance(callback, false);
    }

    public void refreshYoubiBalance(ApiCallback<Double> callback, boolean forceFetch) {
        youbiBalance.fetchBalance(callback, forceFetch);
    }
}
