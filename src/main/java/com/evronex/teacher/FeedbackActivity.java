/*
 * Collects a reply email and a feedback text and mails them both as one message. send first checks
 * that both fields are filled, shows a loader and checks the network. It then sends on a new
 * thread and posts the result back to the UI thread, which closes the loader and either finishes
 * the activity on success or stays on the screen on failure.
 */
package com.evronex.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.util.EmailUtil;
import com.evronex.common.util.NetworkCheck;

import java.util.Observable;

/**
 * @brief: 意见反馈界面 B端
 * @filename FeedbackActivity.java
 *
 * 
 */
public class FeedbackActivity extends CommonActivity {
	/**
	 * Passed as the first argument of EmailUtil.sendMail for every feedback mail.
	 */
	static final String FROM_MAIL_ADDRESS = "feedback@mail.example";       // 反馈邮件使用的邮箱地址
	private EditText mailEditText = null;
	private EditText contentEditText = null;
	
	// 点击左上角的按钮事件
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			finish();
		}
	};
	
	// 点击发送按钮事件
	private View.OnClickListener mSendBtnListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			send();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		Button button1 = (Button) findViewById(R.id.right_button);
		button1.setOnClickListener(mSendBtnListener);
		
		contentEditText = (EditText) findViewById(R.id.content_editText);
		mailEditText    = (EditText) findViewById(R.id.fromMail_editText);
		
		mailEditText.requestFocus();
	}
	
	private boolean validate() {
		// Starts false and becomes true only when both fields are non-empty; the email's format is
		// not checked here.
		boolean bRet = false;
		if (mailEditText.getText().length() == 0) {
			mailEditText.requestFocus();
			showTips(getResources().getString(R.string.email_empty));
		} else if (contentEditText.getText().length() == 0) {
			contentEditText.requestFocus();
			showTips(getResources().getString(R.string.content_empty));
		} else {
			bRet = true;
		}
		return bRet;
	}
	
	// 发送邮件
	private void send() {
		if (validate()) {
			showLoad(getResources().getString(R.string.sending));
			// The loader is already showing, so the offline branch must dismiss it itself.
			if (NetworkCheck.isNetWorkAvailable(getApplicationContext())) {
			// The mail is sent on a new thread, and each outcome is posted back with runOnUiThread
			// because dialogs and finish belong on the UI thread.
			new Thread(new Runnable() {
				public void run() {
					// 发送邮件
					if (EmailUtil.sendMail(FROM_MAIL_ADDRESS, "意见反馈", "用户邮箱:" + mailEditText.getText().toString() + "; " + contentEditText.getText().toString())) {
						runOnUiThread(new Runnable() {
							
							public void run() {
								dismissLoad();
								showTips(getResources().getString(R.string.send_mail_ok));
								// The activity closes only on success; on failure it stays so the
								// user can retry.
								finish();
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							
							public void run() {
								dismissLoad();
								showTips(getResources().getString(R.string.send_mail_fail));
							}
						});
					}
				}
			}).start();
			} else {
				dismissLoad();
				showTips(getResources().getString(R.string.network_not_available));
			}
		}
	}

	@Override
	public void updateUI(Observable observable, Object data) {
		// Only dismisses the loader.
		dismissLoad();
	}
}
