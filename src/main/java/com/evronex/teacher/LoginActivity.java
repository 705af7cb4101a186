/*
 * Signs the teacher in through the account service. onStart fills in the stored account id and
 * password, restores both checkbox states, registers as an observer and logs in at once when
 * auto-login is set. onLogin checks that both fields are non-empty, then asks the service to log
 * in and shows a loading indicator, or a network tip if the request could not be sent. updateUI
 * shows the service's tip if there is one. Otherwise, once a login account exists, it opens the
 * tab-bar screen and closes this one. Checkbox changes are written straight to the service.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.service.AccountService;

import java.util.Observable;

public class LoginActivity extends CommonActivity {

	// UI控件
	// -- 帐号输入框
	private EditText accountEditText = null;
	// -- 密码输入框
	private EditText passwordEditText = null;
	// -- 记住密码选择框
	private CheckBox savePasswordCheckBox = null;
	// -- 自动登录选择框
	private CheckBox autoLoginCheckBox = null;
	// -- 登录按钮
	private Button loginButton = null;
	// -- 忘记密码
	private Button forgetButton = null;
	
	// 登录服务
	private AccountService accountService = null;
	
	// 选择框事件监听
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (buttonView == savePasswordCheckBox) {
				accountService.setSavePassword(isChecked);
			}
			else if (buttonView == autoLoginCheckBox) {
				// Changing auto-login in either direction forces save-password on. If that box was
				// off, this listener fires again for it and stores save-password as true.
				// Restoring auto-login as true in onStart therefore also turns save-password on.
				savePasswordCheckBox.setChecked(true);
				accountService.setAutoLogin(isChecked);
			}
		}
		
	};
	
	// 登录按钮事件监听对象
	private View.OnClickListener mLoginBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// Button clicks and the keyboard's Done action share this same login path.
			onLogin();
		}
	};

	// 忘记密码事件监听对象
	private View.OnClickListener mForgetBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent forgetIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
		    startActivity(forgetIntent);
		}
	};
	
	// 编辑框监听对象
	private View.OnFocusChangeListener mEditorFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			// Only gaining focus changes the background, so the panel shows the image for
			// whichever field last took focus.
			if (hasFocus) {
				// 获得背景视图
				LinearLayout layout = (LinearLayout)findViewById(R.id.login_loginInfoLayout);
				if (layout != null) {
					// 改变背景图
					if (accountEditText == v) {
						layout.setBackgroundResource(R.drawable.bg_login);
					}
					else if (passwordEditText == v) {
						layout.setBackgroundResource(R.drawable.bg_login_password);
					}
				}
			}
		}
	};

	// 文本框动作事件监听对象
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			// Only the Done action on the password field logs in, and returning false leaves the
			// action unconsumed.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onLogin();
			}
			
			return false;
		}
	};
	
	// 触发入口
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// 帐号
		accountEditText = (EditText)findViewById(R.id.account_eidtText);
		accountEditText.setOnFocusChangeListener(mEditorFocusChangeListener);

		// 密码
		passwordEditText = (EditText)findViewById(R.id.password_editText);
		passwordEditText.setOnFocusChangeListener(mEditorFocusChangeListener);
		passwordEditText.setOnEditorActionListener(mEditorActionListener);

		// 记住密码
		savePasswordCheckBox = (CheckBox)findViewById(R.id.save_password_checkBox);
		savePasswordCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// 自动登录
		autoLoginCheckBox = (CheckBox)findViewById(R.id.auto_login_checkBox);
		autoLoginCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);

		// 登录按钮
		loginButton = (Button)findViewById(R.id.login_button);
		loginButton.setOnClickListener(mLoginBtnListener);

		// 忘记密码
		forgetButton = (Button)findViewById(R.id.forget_button);
		forgetButton.setOnClickListener(mForgetBtnListener);
		
		// 设置软键盘弹出方式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
	// 激活视图
	public void onStart() {
		super.onStart();
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		// The application context is handed to the manager before any service is fetched from it.
		clientMgr.setContext(getApplicationContext());
		accountService = clientMgr.getAccountService();
		if (accountService.getLoginAccount() != null) {
			// 显示帐号
			String uid = accountService.getLoginAccount().getId();
			if (uid != null) {
				accountEditText.setText(uid);
			}
			// 显示密码
			String password = accountService.getLoginAccount().getPassword();
			if (password != null) {
				passwordEditText.setText(password);
			}
		}
		
		// 激活记住密码
		savePasswordCheckBox.setChecked(accountService.isSavePassword());
		
		// 激活自动登录
		autoLoginCheckBox.setChecked(accountService.isAutoLogin());
		
		// Observing starts before the automatic login, so its answer cannot arrive unseen.
		if (accountService != null) {
			accountService.addObserver(this);
		}
		
		// 自动登录
		if (accountService.isAutoLogin()) {
			// Auto-login uses the fields filled in above, so if either is empty, validate shows a
			// tip instead of sending a request.
			onLogin();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		if (accountService != null) {
			accountService.deleteObserver(this);
		}
	}
	
	// 验证
	private boolean validate() {
		boolean valid = false;
		// 判断帐号
		if (accountEditText.getText().length() == 0) {
			accountEditText.requestFocus();
			showTips(getResources().getString(R.string.account_empty));
		}
		else{
			// 判断密码
			if (passwordEditText.getText().length() == 0) {
				passwordEditText.requestFocus();
				showTips(getResources().getString(R.string.password_empty));
			}
			else {
				valid = true;
			}
		}
		return valid;
	}
	
	// 登录
	private void onLogin() {
		if (validate()) {
			// 发送登录请求
			if (accountService.requestLogin(accountEditText.getText().toString()
					, passwordEditText.getText().toString())) {
				showLoad(getResources().getString(R.string.loading));
			}
			else {
				// A false return from requestLogin means no request went out, and the user is told
				// the network is unavailable.
				showTips(getResources().getString(R.string.network_not_available));
			}
		}
	}
	
	// 更新视图
	public void updateUI(Observable observable, Object data) {
		dismissLoad();
		String tips = accountService.getTips();
		if (tips != null) {
			showTips(tips);
		} else {
			// Navigation happens only when a login account exists and no tip is set.
			if (accountService.getLoginAccount() != null) {
				// 启动导航
				Intent navIntent = new Intent(LoginActivity.this, TabBarActivity.class);
				startActivity(navIntent);
				// Finishing here keeps Back on the tab-bar screen from returning to the login
				// form.
				finish();
			}
		}
	}
}
