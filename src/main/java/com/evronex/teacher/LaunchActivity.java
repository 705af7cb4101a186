/*
 * Runs a splash progress bar and then opens the login screen. A daemon Timer fires every 20 ms
 * after a 100 ms delay, and each tick posts mLaunchRunnable to the main thread, which advances the
 * bar by one. When the bar reaches its maximum, the timer is cancelled, the login screen starts
 * and this activity finishes. With a maximum of 100, that takes about 100 + 100 × 20 = 2100 ms.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.evronex.common.ui.CommonActivity;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends CommonActivity {
	
	// 进度条
	private ProgressBar progressBar = null;
	// 定时器
	private Timer mTimer = null;
	// UI事件处理器
	private Handler mHandler = new Handler();
	
	// 定时器任务
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
		      // The timer thread must not touch views, so it posts to a Handler created with the
		      // activity on the main thread.
		      mHandler.post(mLaunchRunnable);
		}
	}
	
	private Runnable mLaunchRunnable = new Runnable() {
		@Override
		public void run() {
			
			// 更新进度条
			progressBar.setProgress(progressBar.getProgress() + 1);
			// Using <= ends the splash even if progress already stands at or past the maximum.
			if (progressBar.getMax() <= progressBar.getProgress()) {
				// 取消
				mTimer.cancel();
				// 关闭
				Intent loginIntent = new Intent(LaunchActivity.this, LoginActivity.class);
			    startActivity(loginIntent);
			    finish();
			}
		}
	};
	
	// 触发入口
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch);
		
		// 进度条
		progressBar = (ProgressBar)findViewById(R.id.launch_progressBar);
		// The daemon flag keeps the timer thread from holding the process alive.
		mTimer = new Timer(true);
		// 激活定时器
		mTimer.scheduleAtFixedRate(new MyTimerTask(), 100, 20);
	}

	@Override
	public void onDestroy() {
		// A splash left early (back key, rotation) stops its timer, so it opens no login screen.
		mTimer.cancel();
		// Drops ticks already posted to the main thread, which would otherwise still advance the
		// bar and could open the login screen.
		mHandler.removeCallbacks(mLaunchRunnable);
		super.onDestroy();
	}

	@Override
	public void updateUI(Observable observable, Object data) {
		
	}
}
