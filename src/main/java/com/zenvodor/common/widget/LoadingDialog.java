/*
 * Shows a loading indicator whose view, message text and progress visibility are all held by a
 * Builder that the dialog keeps a reference to. The Builder inflates widget_loading_bar once in
 * its constructor. create() applies the theme and cancel flags, looks up the text and progress
 * views, and attaches itself to the dialog. Each show() on the dialog runs Builder.init, which
 * copies the current message and visibility into the views and sets the view as content. A
 * setMessage call made between shows therefore appears at the next show(). The constructors are
 * private, so dialogs come from Builder.create().
 */
package com.zenvodor.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.tcm.R;

public class LoadingDialog extends Dialog {

	/**
	 * Set by Builder.create(); the setters and show() use it without a null check.
	 */
	private Builder mBuilder = null;

	private LoadingDialog(Context context) {
		super(context);
	}

	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setBuilder(Builder builder) {
		mBuilder = builder;
	}

	/**
	 * Only the stored text changes here; the visible label updates at the next show().
	 */
	public LoadingDialog setMessage(CharSequence message) {
		mBuilder.setMessage(message);
		return this;
	}

	public LoadingDialog setMessage(int messageId) {
		mBuilder.setMessage(messageId);
		return this;
	}

	public LoadingDialog setProgressVisibility(int visibility) {
		mBuilder.setProgressVisibility(visibility);
		return this;
	}

	@Override
	public void show() {
		// init runs before the dialog appears, so the latest message and progress visibility are
		// on screen from the first frame.
		mBuilder.init(this);
		super.show();
	}

	public void show(String msg) {
		setMessage(msg);
		show();
	}

	public void show(int msgId) {
		setMessage(msgId);
		show();
	}

	public static class Builder {
		private View mProgress;
		private TextView mTextView;
		private int mTheme;
		private Context mContext;
		private CharSequence mMessage;
		/**
		 * Defaults to 0, which is View.VISIBLE, so the progress view shows unless told otherwise.
		 */
		private int mProgressVisibility;
		private LayoutInflater mInflater;
		private View view;
		/**
		 * Both flags default to false, so a dialog built without these setters closes neither on
		 * the back key nor on an outside touch.
		 */
		private boolean keybackCancel = false, cancel = false;

		public Builder(Context context, int theme) {
			mTheme = theme;
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			// Only one view is inflated per builder, and every dialog this builder creates
			// receives that same instance.
			view = mInflater.inflate(R.layout.widget_loading_bar, null);
		}

		public Builder(Context context) {
			this(context, R.style.ShareDialog);
		}

		public Builder setMessage(int messageId) {
			mMessage = mContext.getText(messageId);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			mMessage = message;
			return this;
		}

		public Builder setProgressVisibility(int visibility) {
			mProgressVisibility = visibility;
			return this;
		}

		public View getView() {
			return view;
		}

		public Builder setCancel(boolean cancel) {
			this.cancel = cancel;
			return this;
		}

		public Builder setKeybackCancel(boolean keybackCancel) {
			this.keybackCancel = keybackCancel;
			return this;
		}

		/**
		 * These views stay null until create() runs this lookup, which is why init checks them
		 * first.
		 */
		private void findView() {
			mTextView = findTV(R.id.text);
			mProgress = findV(R.id.progress);
		}

		private View findV(int id) {
			return view.findViewById(id);
		}

		private TextView findTV(int id) {
			return (TextView) findV(id);
		}

		public void init(Dialog dialog) {
			if (mTextView != null) {
				mTextView.setText(mMessage);
			}
			if (mProgress != null) {
				mProgress.setVisibility(mProgressVisibility);
			}
			dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(mContext, mTheme);
			// cancel governs touches outside the dialog and keybackCancel the back key. Turning
			// touch-outside cancel on also makes the dialog cancelable, so keybackCancel comes last
			// and wins: a dialog the back key may not cancel ignores outside touches too.
			dialog.setCanceledOnTouchOutside(cancel);
			dialog.setCancelable(keybackCancel);
			// This lookup must run before init, or init leaves the text and progress untouched.
			findView();
			dialog.setBuilder(this);
			return dialog;
		}

		public LoadingDialog show() {
			LoadingDialog dialog = create();
			// dialog.show() runs init again through the dialog's override, so the content is
			// applied twice on this path.
			init(dialog);
			dialog.show();
			return dialog;
		}
	}

}
