/*
 * Takes an email address and asks the AccountService to start password recovery for it. A submit
 * comes from the button or from the keyboard's done key, and both paths go through onSubmit.
 * onSubmit validates the address and then calls requestFindPassword. The activity is registered as
 * the service's observer only between onStart and onStop, and updateUI closes the loader and shows
 * the service's tip.
 */
package com.evronex.teacher;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.util.ValidityUtil;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.service.AccountService;

import java.util.Observable;

/**
 * @brief：B端忘记密码
 * @filename ForgetPasswordActivity.java
 *
 * 
 */
public class ForgetPasswordActivity extends CommonActivity {
	
	private EditText emailEditText;
	private Button   submitButton;
	/**
	 * Set in onStart; onSubmit and updateUI use it without a null check.
	 */
	private AccountService            accountService;
	
	// 返回按钮事件
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	// 提交按钮事件
	private View.OnClickListener mSubmitBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onSubmit();
		}
	};
	
	// 编辑框，输入完邮箱，按软键盘完成键，提交
	private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the done action submits; returning false leaves the editor's default handling
			// in place.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onSubmit();
			}
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		
		emailEditText = (EditText) findViewById(R.id.email_editText);
		emailEditText.setOnEditorActionListener(mEditorActionListener);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(mSubmitBtnListener);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		// Opens the soft keyboard together with the screen so the address can be typed at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		accountService = clientMgr.getAccountService();
		if (accountService != null) {
			accountService.addObserver(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (accountService != null) {
			accountService.deleteObserver(this);
		}
	}
	
	private boolean validate() {
		// The two checks run independently, so an empty field fails both and requests email_empty
		// and then email_invalidity.
		boolean bRet = true;
		if (emailEditText.getText().length() == 0) {
			emailEditText.requestFocus();
			showTips(getResources().getString(R.string.email_empty));
			bRet = false;
		}
		if (!ValidityUtil.isEmailValid(emailEditText.getText().toString())) {
			emailEditText.requestFocus();
			showTips(getResources().getString(R.string.email_invalidity));
			bRet = false;
		}
		
		return bRet;
	}
	
	private void onSubmit() {
		if (validate()) {
			// True means the request went out and the loader waits for updateUI; false shows the
			// network tip.
			if (accountService.requestFindPassword(emailEditText.getText().toString())) {
				showLoad(getResources().getString(R.string.loading));
			} else {
				showTips(getResources().getString(R.string.network_not_available));
			}
		}
	}

	// 界面更新
	@Override
	public void updateUI(Observable observable, Object data) {
		// Closes the loader opened by onSubmit and shows any tip the service left.
		dismissLoad();
		String tips = accountService.getTips();
		if (tips != null) {
			showTips(tips);
		}
	}
}
