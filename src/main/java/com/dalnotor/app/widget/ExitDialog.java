/*
 * Builds a two-button confirm dialog from an inflated layout holding a message and a positive and
 * a negative button. The Builder gathers the message, the click listeners and the cancel flags.
 * create() applies the flags, binds the buttons from the current view and links itself to the
 * dialog. init() fills in the text and listeners and sets the content view. The overridden show()
 * runs init() before each display, so a dialog is only usable when it comes from a Builder.
 * setView must be called before create(), because findView looks up ids in whatever view is
 * current at that moment.
 */
package com.dalnotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvodor.common.activity.BaseFragmentActivity;
import com.rallerel.tcm.R;

public class ExitDialog extends Dialog {

	/**
	 * Set only by Builder.create, and the constructors are private, so show() can rely on this
	 * being non-null.
	 */
	private Builder mBuilder = null;

	private ExitDialog(Context context) {
		super(context);
	}

	private ExitDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private BaseFragmentActivity mContext;
		private CharSequence mMessage;
		private TextView mTextView;
		private Button mPositiveBtn;
		private Button mNegativeBtn;
		private View.OnClickListener mPositiveListener;
		private View.OnClickListener mNegativeListener;
		private int mTheme;
		private boolean keybackCancel = true;
		private boolean cancel = true;
		private LayoutInflater mInflater;
		private View view;

		/**
		 * Falls back to the ShareDialog style when no theme is given.
		 */
		public Builder(BaseFragmentActivity context) {
			this(context, R.style.ShareDialog);
		}

		public Builder(BaseFragmentActivity context, int theme) {
			mTheme = theme;
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			// The layout is inflated with no parent, so its size comes from the LayoutParams that
			// init passes to setContentView.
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


		/**
		 * If a custom view from setView lacks these ids, the fields stay null and init skips them.
		 */
		private void findView() {
			mTextView = findTV(R.id.text);
			mPositiveBtn = (Button) findV(R.id.btn_positive);
			mNegativeBtn = (Button) findV(R.id.btn_negative);
		}

		public Builder setPositiveBtnListener(View.OnClickListener l) {
			mPositiveListener = l;
			return this;
		}

		public Builder setNegativeBtnListener(View.OnClickListener l) {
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

		/**
		 * The message replaces the layout's text only when it is non-empty. The buttons get fixed
		 * labels and take plain View listeners, so closing the dialog is up to the caller's
		 * listener. A null listener leaves that button doing nothing.
		 */
		public void init(Dialog dialog) {
			if (mTextView != null && !TextUtils.isEmpty(mMessage))
				mTextView.setText(mMessage);
			if (mPositiveBtn != null) {
				mPositiveBtn.setText("确定");
				mPositiveBtn.setOnClickListener(mPositiveListener);
			}
			if (mNegativeBtn != null) {
				mNegativeBtn.setText("取消");
				mNegativeBtn.setOnClickListener(mNegativeListener);
			}
			// The width is getAppWidth() minus 50; for example, 1080 gives 1030, and the height
			// wraps the content.
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					mContext.getAppWidth() - 50, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		/**
		 * keybackCancel governs the back key and cancel governs outside touches. Both default to
		 * true. Outside-touch cancel turns cancelable on, so keybackCancel is applied last and wins:
		 * a dialog the back key may not cancel ignores outside touches too.
		 */
		public ExitDialog create() {
			ExitDialog dialog = new ExitDialog(mContext, mTheme);
			dialog.setCanceledOnTouchOutside(cancel);
			dialog.setCancelable(keybackCancel);
			findView();
			dialog.setBuilder(this);
			return dialog;
		}

		public ExitDialog show() {
			// init runs here, and again inside the overridden dialog.show(), which applies the
			// same text, listeners and content view a second time.
			ExitDialog dialog = create();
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
		// Re-applying the builder on each show lets a dismissed dialog be shown again with any
		// changed builder fields.
		mBuilder.init(this);
		super.show();
	}
}
