/*
 * Payment strategy for the success screen. It names the success layout, fills in the commodity
 * that the paid amount equals, and wires a redirect button. Order and config flags are read from
 * RechargeManager when bindView runs, and setup does nothing. The redirect is chosen once per
 * bindView, so a config change shows up only on the next bind.
 */
package cn.m4399.giab;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.main.RechargeManager;

class FixedPayStrategy implements PaymentStrategy {

    /**
     * On a tap, any intent is started only when it resolves, and otherwise a warning toast shows.
     * Any executable runs after that, so a redirect carrying both does both.
     */
    private void bindRedirect(final Activity activity, View fragmentView) {
        final TextView redirectButton = fragmentView.findViewById(R.id.btn_redirect);
        final GiabConfig.Redirect redirect = resolveRedirect();
        redirectButton.setText(redirect.name());
        redirectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = redirect.intent();
                if (intent != null) {
                    if (AppInstallChecker.canResolve(intent)) {
                        // A failure while starting the resolved intent is logged and shown as the
                        // same warning, so a failed start does not propagate out of the click.
                        try {
                            UiUtils.startActivitySafely(activity, intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ToastHelper.show(R.string.status_warning_intent_not_supported);
                        }
                    } else {
                        ToastHelper.show(R.string.status_warning_intent_not_supported);
                    }
                }
                if (redirect.executable() != null) {
                    redirect.executable().execute(activity);
                }
            }
        });
    }

    @Override
    public int getLayoutType() {
        return R.layout.status_fragment_success;
    }

    @Override
    public void bindView(Activity activity, View fragmentView) {
        bindCommodity(fragmentView);

        bindRedirect(activity, fragmentView);
    }

    /**
     * When the order asks to show the commodity, the text comes from PriceCalculator. It uses the
     * second formatter if the order has its own commodity and the first otherwise. When the order
     * does not ask for it, the commodity line is hidden.
     */
    private void bindCommodity(View fragmentView) {
        final PayParams payment = RechargeManager.getInstance().getPayment();

        boolean needShowCommodity = RechargeManager
                .getInstance()
                .getGiab()
                .order().needShowCommodity();
        final TextView commodityView = fragmentView.findViewById(R.id.order_equal_commodity);
        if (needShowCommodity) {
            String commodity = new PriceCalculator()
                    .getDescription(payment.amount, payment.channelCode);
            if (RechargeManager
                    .getInstance()
                    .getGiab()
                    .order().hasCommodity()) {
                commodityView.setText(
                        ResourceUtils.getFormattedString(R.string.status_equal_currency_formatter_2,
                                commodity));
            } else {
                commodityView.setText(
                        ResourceUtils.getFormattedString(R.string.status_equal_currency_formatter,
                                commodity));
            }
        } else {
            commodityView.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to a return button that finishes the activity in three cases: no redirect is
     * configured, its name is empty, or it has neither an executable nor an intent that
     * AppInstallChecker can resolve. A named redirect with only an unresolvable intent is
     * therefore replaced rather than shown.
     */
    private GiabConfig.Redirect resolveRedirect() {
        GiabConfig.Redirect defaultRedirect = new GiabConfig.Redirect()
                .name(ResourceUtils.getFormattedString(R.string.giab_action_return))
                .executable(new GiabConfig.Executable() {
                    @Override
                    public void execute(Activity activity) {
                        activity.finish();
                    }
                });
        GiabConfig.Redirect redirect = RechargeManager.getInstance().getGiab().config().redirect();
        if (redirect == null || TextUtils.isEmpty(redirect.name())) {
            return defaultRedirect;
        } else {
            boolean invalid = redirect.executable() == null &&
                    (redirect.intent() == null || !AppInstallChecker.canResolve(redirect.intent()));
            return invalid ? defaultRedirect : redirect;
        }
    }

    @Override
    public void setup(FragmentActivity activity) {
    }
}
