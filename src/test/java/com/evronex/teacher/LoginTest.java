package com.evronex.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.evronex.stub.Phone;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.dao.LoginAccountDao;
import com.evronex.teacher.entity.LoginAccount;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void launchShowsTheLoginScreenOnceTheSplashIsFull() {
		Phone.launch(LaunchActivity.class);
		Phone.waitFor(() -> Phone.top().isFinishing());
		Activity login = Phone.follow(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.account_eidtText));
		assertNotNull(login.findViewById(R.id.password_editText));
		assertEquals(string(R.string.save_password), ((CheckBox) login.findViewById(R.id.save_password_checkBox)).getText());
		assertEquals(string(R.string.auto_login), ((CheckBox) login.findViewById(R.id.auto_login_checkBox)).getText());
		assertEquals(string(R.string.login), text(login.getWindow().getDecorView(), R.id.login_button));
		assertEquals(string(R.string.forget_password), text(login.getWindow().getDecorView(), R.id.forget_button));
	}

	@Test
	public void logInReachesTheFourTabsAndStoresTheAccount() {
		Activity login = Phone.launch(LoginActivity.class);
		click(login, R.id.login_button);
		assertEquals(string(R.string.account_empty), tip());
		type(login, R.id.account_eidtText, "8001");
		click(login, R.id.login_button);
		assertEquals(string(R.string.password_empty), tip());
		type(login, R.id.password_editText, "wrong");
		click(login, R.id.login_button);
		Phone.waitFor(() -> "帐号或密码错误".equals(tip()));
		assertFalse(login.isFinishing());

		type(login, R.id.password_editText, "123456");
		click(login, R.id.login_button);
		Phone.waitFor(() -> login.isFinishing());
		TabBarActivity tabs = Phone.follow(TabBarActivity.class);
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertTrue(tab(tabs, 0) instanceof HomeworkActivity);
		assertTrue(tab(tabs, 1) instanceof HistoryHomeworkActivity);
		assertTrue(tab(tabs, 2) instanceof MessageCenterActivity);
		assertTrue(tab(tabs, 3) instanceof SettingActivity);
		LoginAccount stored = new LoginAccountDao().getLoginAccount();
		assertEquals("8001", stored.getId());
		assertEquals(ClientMgr.sharedClientMgr().getAccountService().getLoginAccount().getAuthToken(), stored.getAuthToken());
	}

}
