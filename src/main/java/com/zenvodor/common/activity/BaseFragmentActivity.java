/*
 * Hosts support-library fragments, records the screen size once per process, and offers one
 * reusable loading dialog and toast helpers. onCreate must run first, because it fills the manager
 * that every add, replace, hide and back-stack query uses. On the first activity created, it also
 * stores the display size in a static shared by all subclasses. Subclasses supply the add and
 * replace variants that take no container id. Content set through either setContentView overload
 * is inflated first and then passed to xUtils view injection on the activity.
 */
package com.zenvodor.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.zenvodor.common.fragment.BaseFragment;
import com.zenvodor.common.widget.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Holds this activity so anonymous Runnables and the dialog builder can refer to it; it is set
     * in the constructor, before onCreate runs.
     */
    protected BaseFragmentActivity act;
    /**
     * Static, so the size measured by the first activity is reused by every later instance until
     * the process ends.
     */
    private static AppScreen appScreen = null;
    /**
     * Created lazily by the first showLoadingDialog call and then reused for every later message,
     * so at most one exists per activity.
     */
    private LoadingDialog loadingDialog;
    protected FragmentManager manager;

    public static class AppScreen {
        public int width, height;
    }

    public BaseFragmentActivity() {
        act = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        manager = getSupportFragmentManager();

        // Only the first activity measures the display; later activities keep the stored width and
        // height even if the display has rotated since.
        if (appScreen == null) {
            initScreen();
        }
    }

    private void initScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        appScreen = new AppScreen();
        appScreen.width = display.getWidth();
        appScreen.height = display.getHeight();
    }

    public int getAppWidth() {
        // Returns -1 while no activity has passed onCreate yet; getAppHeight follows the same
        // rule.
        return appScreen == null ? -1 : appScreen.width;
    }

    public int getAppHeight() {
        return appScreen == null ? -1 : appScreen.height;
    }

    public void replace(int containerLayout, BaseFragment fragment, boolean canBack) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The fourth animation, slide_out_right, plays when this entry is popped off the back
        // stack.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.slide_out_right);
        transaction.replace(containerLayout, fragment);
        if (canBack) {
            // The back-stack entry is named after the fragment's class name, and that name is what
            // getTopName and getBottomName later return.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    public void replace(int containerLayout, BaseFragment fragment) {
        replace(containerLayout, fragment, false);
    }

    public void hide(BaseFragment fragment) {
    	FragmentTransaction transaction = manager.beginTransaction();
    	transaction.hide(fragment).commit();
    }

    //-------------- Add
    public void add(int containerLayout, BaseFragment fragment, boolean canBack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.slide_out_right);
        transaction.add(containerLayout, fragment);
        if (canBack) {
            // Unlike replace, this entry has no name, so getTopName returns null while it is on
            // top.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void add(int containerLayout, BaseFragment fragment) {
        add(containerLayout, fragment, false);
    }

    //-------------- dialog
    public LoadingDialog showLoadingDialog(String msg) {
        return showLoadingDialog(msg, true);
    }

    public LoadingDialog showLoadingDialog(String msg, boolean enable) {
        return showLoadingDialog(msg, enable, View.VISIBLE);
    }

    public LoadingDialog showLoadingDialog(String msg, int progressVisibility) {
        return showLoadingDialog(msg, true, progressVisibility);
    }

    /**
     * The builder's progressVisibility only applies when the dialog is first created; the two
     * setters below run on every call, so a reused dialog picks up the new cancelable flag and
     * visibility.
     */
    public LoadingDialog showLoadingDialog(String msg, boolean enable, int progressVisibility) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(act).setCancel(false).setProgressVisibility(progressVisibility).create();
        }
        loadingDialog.setCancelable(enable);
        loadingDialog.setProgressVisibility(progressVisibility);
        loadingDialog.show(msg);

        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public interface DialogCallBack {
        void run();
    }

    public void dismissLoadingDialog(long delayMillis) {
        dismissLoadingDialog(delayMillis, null);
    }

    public void dismissLoadingDialog(long delayMillis, final DialogCallBack callBack) {
        // Posting through the decor view runs the dismiss on the UI thread after delayMillis; the
        // callback runs right after it, even if no dialog was ever shown.
        act.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (callBack != null) {
                    callBack.run();
                }
            }
        }, delayMillis);
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog == null ? false : loadingDialog.isShowing();
    }

    public void toast(final String msg) {
        // a worker thread may call this too; the toast is shown on the UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent ignores the root's layout params from the XML; the result
        // goes through the View overload, so injection happens exactly once.
        View rootView = LayoutInflater.from(act).inflate(layoutResID, null);
        setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Injection runs after the content is set, so annotated fields can find their views in the
        // new hierarchy.
        ViewUtils.inject(act);
    }

    public abstract void add(BaseFragment fragment, boolean canBack);

    public abstract void add(BaseFragment fragment);

    public abstract void replace(BaseFragment fragment, boolean canBack);

    public abstract void replace(BaseFragment fragment);

    
    public String getTopName() {
    	// Returns null when the back stack is empty or when the top entry was added without a
    	// name.
    	int cnt = manager.getBackStackEntryCount();
    	String name = null;
    	if (cnt > 0) {
    		FragmentManager.BackStackEntry top = manager.getBackStackEntryAt(cnt - 1);
    		name = top.getName();
    	}
    	return name;
    }

    //当调用方法的时候，本身是位于最上层的，所以这里获取的是第二层
    public String getBottomName() {
    	int cnt = manager.getBackStackEntryCount();
		String name = null;
		if (cnt >= 2) {
			FragmentManager.BackStackEntry bottom = manager.getBackStackEntryAt(cnt - 2);
			name = bottom.getName();
		}
		return name;
	}
}
