/*
 * Shows a remote product page in a WebView with JavaScript enabled, loaded once the host activity
 * has been created.
 */
package com.dalnotor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenvodor.common.fragment.BaseFragment;
import com.rallerel.tcm.R;

public class ProductCenterFragment extends BaseFragment {
	
	@ViewInject(R.id.webView) WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createView(R.layout.fragment_productcenter, inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://203.0.113.10/wap/index.php?lang=cn&class1=3&module=3");
		// Loading the URL itself and returning true keeps every followed link inside this WebView
		// instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});
	}

}
