/*
 * Error panel with an image, a message and a check button, inflated from its own layout. Each show
 * method makes the panel visible and sets all three parts for one failure case. The proxy and
 * no-network cases show the check button and the timeout case hides it. Callers wire the button
 * through setCheckBtnListener; the show methods never touch the listener.
 */
package cn.m4399.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m4399.common.util.ResourceHelper;

public class NetworkErrorView extends LinearLayout {

	private static final int ERROR_TYPE_1 = 1;
	private static final int ERROR_TYPE_2 = 2;

	private ImageView imageView;
	private TextView infoView;
	private Button checkButton;

	public NetworkErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	/**
	 * Called from the constructor, so the three child fields are set before any show method or
	 * setCheckBtnListener runs.
	 */
	private void initView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId("m4399loginsdk_view_network_error"),
				this);
		imageView = (ImageView) view.findViewById(ResourceHelper
				.getIdId("check_network_bkimg"));
		infoView = (TextView) view.findViewById(ResourceHelper
				.getIdId("check_network_info"));
		checkButton = (Button) view.findViewById(ResourceHelper
				.getIdId("check_network_btn"));
	}

	public void showProxyError() {
		setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(ResourceHelper
				.getDrawableId("m4399loginsdk_png_request_server_error"));
		checkButton.setVisibility(View.VISIBLE);
		infoView.setText(ResourceHelper
				.getStringByName("m4399loginsdk_network_view_proxy_exception"));
	}

	/**
	 * Uses the same image as the proxy case, so only the hidden button and the message tell the
	 * two apart.
	 */
	public void showTimeout() {
		setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(ResourceHelper
				.getDrawableId("m4399loginsdk_png_request_server_error"));
		checkButton.setVisibility(View.GONE);
		infoView.setText(ResourceHelper
				.getStringByName("m4399loginsdk_network_view_timeout"));
	}
	
	public void setCheckBtnListener(OnClickListener listener) {
		checkButton.setOnClickListener(listener);
	}
	
	public void showNoNetwork() {
		setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(ResourceHelper
				.getDrawableId("m4399loginsdk_png_no_network"));
		checkButton.setVisibility(View.VISIBLE);
		infoView.setText(ResourceHelper
				.getStringByName("m4399loginsdk_login_no_network"));
	}

}
