/*
 * Builds an update prompt with an "update" button and a cancel button on the shared two-button
 * layout. The Builder works like a confirm-dialog builder, but each button click is wrapped to
 * call a DialogInterface listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The
 * positive button and a "center" view can be hidden together. create() sets the cancel flags,
 * binds views and links the builder. The overridden show() runs init and swallows any exception
 * thrown while showing.
 */
package com.dalnotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvodor.common.activity.BaseFragmentActivity;
import com.rallerel.tcm.R;

public class UpdateDialog extends Dialog {

	private Builder mBuilder = null;

	private UpdateDialog(Context context) {
		super(context);
	}

	private UpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private BaseFragmentActivity mContext;
		private CharSequence mMessage;
		private TextView mTextView;
		private Button mPositiveBtn;
		private Button mNegativeBtn;
		/**
		 * Left unset, this is 0, which equals View.VISIBLE, so the positive button shows by
		 * default.
		 */
		private int mPositiveVisibility;
		DialogInterface.OnClickListener mPositiveListener;
		DialogInterface.OnClickListener mNegativeListener;
		private int mTheme;
		private boolean keybackCancel = true;
		private boolean cancel = true;
		private LayoutInflater mInflater;
		/**
		 * Shares the positive button's visibility; for example, passing View.GONE hides both.
		 */
		private View center;

		private View view;

		public Builder(BaseFragmentActivity context) {
			this(context, R.style.ShareDialog);
		}

		public Builder(BaseFragmentActivity context, int theme) {
			mTheme = theme;
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			view = mInflater.inflate(R.layout.dialog_2btn_view, null);
		}

		public Builder setMessage(int messageId) {
			mMessage = mContext.getText(messageId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		private void findView() {
			mTextView = findTV(R.id.text);
			// Whenever btn_positive exists, init also calls setVisibility on this, so a custom
			// view must provide R.id.center as well.
			center = findV(R.id.center);
			mPositiveBtn = (Button) findV(R.id.btn_positive);
			mNegativeBtn = (Button) findV(R.id.btn_negative);
		}

		public Builder setPositiveBtnListener(DialogInterface.OnClickListener l) {
			mPositiveListener = l;
			return this;
		}

		public Builder setPositiveVisibility(int visibility) {
			mPositiveVisibility = visibility;
			return this;
		}

		public Builder setNegativeBtnListener(DialogInterface.OnClickListener l) {
			mNegativeListener = l;
			return this;
		}

		private View findV(int id) {
			return view.findViewById(id);
		}

		private TextView findTV(int id) {
			return (TextView) findV(id);
		}

		public Builder setCancel(boolean b) {
			cancel = b;
			return this;
		}

		public Builder setKeybackCancel(boolean b) {
			keybackCancel = b;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public void init(final Dialog dialog) {
			if (mTextView != null && !TextUtils.isEmpty(mMessage))
				mTextView.setText(mMessage);
			if (mPositiveBtn != null) {
				mPositiveBtn.setVisibility(mPositiveVisibility);
				center.setVisibility(mPositiveVisibility);
				mPositiveBtn.setText("更新");
				// The wrapper is needed because View clicks carry no dialog. The listener field is
				// read at click time, so a listener set after init still takes effect, and a null
				// one makes the click do nothing.
				mPositiveBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPositiveListener != null)
							mPositiveListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
			if (mNegativeBtn != null) {
				mNegativeBtn.setText("取消");
				mNegativeBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNegativeListener != null)
							mNegativeListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
					}
				});
			}
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					mContext.getAppWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public UpdateDialog create() {
			UpdateDialog dialog = new UpdateDialog(mContext, mTheme);
			// Touch-outside is set second, and enabling it turns cancelable back on. So
			// cancel=true with keybackCancel=false still lets the back key cancel.
			dialog.setCancelable(keybackCancel);
			dialog.setCanceledOnTouchOutside(cancel);
			findView();
			dialog.setBuilder(this);
			return dialog;
		}

		public UpdateDialog show() {
			UpdateDialog dialog = create();
			init(dialog);
			dialog.show();
			return dialog;
		}

	}

	public void setBuilder(Builder b) {
		mBuilder = b;
	}

	@Override
	public void show() {
		mBuilder.init(this);
		// Any exception from showing is printed and dropped, so callers get no error and the
		// dialog simply does not appear.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
