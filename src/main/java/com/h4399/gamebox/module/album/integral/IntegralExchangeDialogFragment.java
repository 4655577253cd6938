/*
 * Dialog for exchanging integral points. It shows the current score taken from its arguments and
 * offers a wheel of amounts from 1 to 50. On confirm, the selected text must be a positive integer
 * and pass the shared condition check before the view model sends the exchange. A success result
 * shows a toast, posts true on the album_integral_exchange bus channel and closes the dialog; a
 * failure leaves the dialog open.
 */
package com.h4399.gamebox.module.album.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.NumberPickerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 积分兑换
 * 默认50以内的数量对应
 */
public class IntegralExchangeDialogFragment extends H5BaseDialogFragment {
    public final static String dialogTag = "integral_exchange_dialog_tag";
    public final static String currentScoreKey = "current_score";
    private IntegralExchangeViewModel viewModel;

    /** 当前积分 */
    private int currentScore;

    /**
     * Stores the score under currentScoreKey, which onCreate reads back, so the dialog should be
     * built through this factory so that its arguments are present.
     */
    public static IntegralExchangeDialogFragment newInstance(int currentScore) {
        IntegralExchangeDialogFragment fragment = new IntegralExchangeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(currentScoreKey, currentScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent.
        currentScore = args.getInt(currentScoreKey);
        setStyle(STYLE_NO_TITLE, R.style.AlbumDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_dialog_fragment_integral_exchange, container);
        TextView tvExchange = view.findViewById(R.id.tv_current_score);

        // 兑换数量选择器
        NumberPickerView numberPickerView = (NumberPickerView) view.findViewById(R.id.picker_exchange_num);
        Button btnNegative = view.findViewById(R.id.btn_dialog_negative);
        Button btnPositive = view.findViewById(R.id.btn_dialog_positive);

        // 填充当前积分
        tvExchange.setText(String.format(ResHelper.getString(R.string.txt_album_current_integral), currentScore));

        // 填充数量选择器
        numberPickerView.setDisplayedValues(buildNumberOptions());
        // With wrapping off, the wheel stops at 50 and at 1 instead of cycling from one end to the
        // other.
        numberPickerView.setWrapSelectorWheel(false);

        // 取消
        btnNegative.setOnClickListener((v) -> onNegativeClick(v));

        // 确定
        btnPositive.setOnClickListener((v) -> onPositiveClick(numberPickerView, v));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog has its window, so the dialog fills the screen in both
        // directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this dialog. It is used only from the confirm handler, which
        // cannot fire before the view exists.
        viewModel = ViewModelProviders.of(this).get(IntegralExchangeViewModel.class);
    }

    private void onNegativeClick(View v) {
        dismiss();
    }

    private void onPositiveClick(NumberPickerView alertDialog, View v) {
        // Reads the displayed string for the wheel's current value, for example "7".
        String integralStr = alertDialog.getContentByCurrValue();
        if (StringUtils.isBlank(integralStr)) {
            ToastUtils.showShortTextToast("兑换数量不能为空");
            return;
        }
        // For example, "7" and "+7" pass, while "0" and "07" fail.
        boolean b = isValidNumber(integralStr);
        if (!b) {
            ToastUtils.showShortTextToast("请输入正确的兑换数");
            return;
        }
        exchange(integralStr);
    }


    private void exchange(String integral) {
        // If the shared check fails, the method returns with no toast and sends no request.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }

        // The returned LiveData gets a value only when the server reports success, so a failed
        // exchange never reaches this observer and the dialog stays open.
        viewModel.exchangeIntegral(integral).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                ToastUtils.showShortResToast(R.string.txt_ticket_exchange_success);
                LiveDataBus.get()
                        .with("album_integral_exchange", Boolean.class)
                        .setValue(true);
                dismiss();
            }
        });
    }

    /**
     * Allows at most one leading plus, then a digit from 1 to 9 and any further digits. Zero and
     * leading zeros are rejected, and matches() requires the whole string to fit.
     */
    public boolean isValidNumber(String str){
        return matchesPattern("^\\+{0,1}[1-9]\\d*", str);
    }

    private boolean matchesPattern(String patternStr, String number){
        // Null, empty and whitespace-only input is rejected before any pattern is compiled.
        if (number == null || number.trim().equals("")) {
            return false;
        }
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * 1000 / 20 gives 50, so the array holds the strings "1" to "50" at indices 0 to 49.
     */
    private String[] buildNumberOptions() {
        //假如设置最多50*
        int leng = 1000 / 20;
        String[] nums = new String[leng];
        for (int i = 1; i <= leng; i++) {
            nums[i - 1] = String.valueOf(i);
        }
        return nums;
    }
}
