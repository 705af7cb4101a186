/*
 * Base class for the app's activities that wires shared behaviour into the lifecycle. Each
 * instance registers a receiver for a custom HOME action in onCreate and unregisters it in
 * onDestroy, so subclasses that override these must call super. Pressing HOME broadcasts that
 * action and every live CommonActivity finishes itself. It also pairs MobclickAgent calls with
 * onResume and onPause, and keeps at most one loading dialog between showLoad and dismissLoad. As
 * an Observer it re-posts update() through a Handler made with the activity, so subclasses receive
 * updateUI on the main thread.
 */
package com.evronex.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * 应用一级Activity基础类，定义了一些通用的操作
 * 
 */
public abstract class CommonActivity extends Activity implements Observer {
	
	/**
	 * Null means no dialog is shown; only one dialog exists at a time.
	 */
	private ProgressDialog loadingDialog = null;
	
	/**
	 * Created during construction on the main thread, so runnables posted here run on the main
	 * looper.
	 */
	private Handler mObserverHandler = new Handler();
	
	static final String KEYCODE_HOME_LISTENER = "com.evronex.keycode.home";
	private BroadcastReceiver sysReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.compareTo(KEYCODE_HOME_LISTENER) == 0) {
				// Every registered CommonActivity gets this broadcast, so one HOME press closes
				// all of them, including the sender.
				finish();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(KEYCODE_HOME_LISTENER);
		// Registered before super.onCreate and released only in onDestroy, so the receiver lives
		// for the whole activity.
		registerReceiver(sysReceiver, filter);
		
		MobclickAgent.setDebugMode(true);
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
		super.onCreate(savedInstanceState);
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void onDestroy() {
		unregisterReceiver(sysReceiver);
		super.onDestroy();
	}
	
	public void onAttachedToWindow() {  
		Window window = getWindow();
		// The keyguard window type lets the activity receive the HOME key
		window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
	    super.onAttachedToWindow();
	}  
	
	public void showLoad(String tips) {
		// While a dialog is showing, further calls do nothing and the new tips text is not shown.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setIndeterminate(false);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(tips);
			loadingDialog.show();
		}
	}
	
	public void dismissLoad() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
			// Cleared after cancel so the next showLoad builds a fresh dialog.
			loadingDialog = null;
		}
	}
	
	public void showTips(String tips) {
		// Null or empty text shows no toast.
		if (tips != null && tips.length() > 0) {
			Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			Intent intent = new Intent();
			intent.setAction(KEYCODE_HOME_LISTENER);
			// Sent through the application context; returning true consumes HOME, and this
			// activity finishes too when its own receiver gets the broadcast.
			CommonActivity.this.getApplication().sendBroadcast(intent);
			bRet =  true;
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	public void update(Observable observable,Object data) {
		// May be called on any thread, for example the one running notifyObservers; posting moves
		// updateUI onto the main thread.
		mObserverHandler.post(new ObserverRunnable(observable,data));
	}
	
	/**
	 * Holds the notification's arguments until the handler runs it.
	 */
	class ObserverRunnable implements Runnable{
		
		private Observable observable = null;
		private Object data = null;
		
		public ObserverRunnable(Observable observable,Object data) {
			this.observable = observable;
	        this.data = data;
		}

		@Override
		public void run() {
			updateUI(observable, data);
		}
	}
	/*Observer 通知在主线程回调此方法，由子类实现界面更新*/
	public abstract void updateUI(Observable observable,Object data);

}
