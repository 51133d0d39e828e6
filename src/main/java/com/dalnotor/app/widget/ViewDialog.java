/*
 * Shows an arbitrary caller-supplied view in a dialog sized to wrap it, optionally pinned at
 * absolute x/y coordinates. The Builder stores the view, the position and the cancel flags.
 * create() applies the flags and links the builder, and the overridden show() calls init, which
 * sets the content and window placement. Unlike the other dialogs, nothing is inflated here, so
 * setView must be called before showing.
 */
package com.dalnotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.tcm.R;

public class ViewDialog extends Dialog {

	private Builder mBuilder = null;

	private ViewDialog(Context context) {
		super(context);
	}

	private ViewDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Holds window offsets in pixels, measured from the top-left because init sets LEFT|TOP
	 * gravity.
	 */
	public static class Position{
		public int x;
		public int y;
		public Position(int x, int y) {
			super();
			this.x = x;
			this.y = y;
		}
	}

	public static class Builder {

		private Context mContext;
		private int mTheme;
		/**
		 * Both default to false, so the dialog closes only through code unless enabled.
		 */
		private boolean keybackCancel = false;
		private boolean cancel = false;
		private View view;
		private Position mPosition;

		public Builder(Context context) {
			this(context, R.style.ShareDialog);
		}

		public Builder(Context context, int theme) {
			mTheme = theme;
			mContext = context;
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
		
		public Builder setPosition(Position p) {
			this.mPosition = p;
			return this;
		}

		public void init(Dialog dialog) {
			dialog.setContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Without a position, the window keeps its theme's default placement.
			if(mPosition!=null){
				Window window = dialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// With LEFT|TOP gravity, x and y become offsets from the top-left corner; for
				// example, Position(100, 200) places the dialog 100px right and 200px down.
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.x = mPosition.x;
				params.y = mPosition.y;
				window.setAttributes(params);
			}
		}

		public ViewDialog create() {
			ViewDialog dialog = new ViewDialog(mContext, mTheme);
			dialog.setCancelable(keybackCancel);
			// Setting touch-outside after setCancelable means cancel=true also makes the back key
			// cancel.
			dialog.setCanceledOnTouchOutside(cancel);
			dialog.setBuilder(this);
			return dialog;
		}

		public ViewDialog show() {
			ViewDialog dialog = create();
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
		// Runs init before every show, so position and view changes on the builder apply the next
		// time the dialog is shown.
		mBuilder.init(this);
		super.show();
	}
}
