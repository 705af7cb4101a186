/*
 * Keeps the current login account, loaded from its DAO when the service is built, and wraps the
 * preference flags for saving the password and logging in automatically. The request methods first
 * check that the network is reachable and then pass the call to the shared HTTP client. They
 * return true only when both steps succeed. Setting a non-null account writes it back through the
 * DAO and notifies observers. The password-change and image-upload requests read the auth token
 * and id from the account service that ClientMgr holds.
 */
package com.evronex.teacher.service;

import com.evronex.common.util.NetworkCheck;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.dao.LoginAccountDao;
import com.evronex.teacher.entity.LoginAccount;

public class AccountService extends ServiceBase
{
	private LoginAccount loginAccount;

	public AccountService()
	{
		LoginAccountDao dao = new LoginAccountDao();
		loginAccount = dao.getLoginAccount();
	}
	
	public LoginAccount getLoginAccount()
	{
		return loginAccount;
	}
	
	public void setLoginAccount(LoginAccount loginAccount)
	{
		this.loginAccount = loginAccount;
		
		// A null account is still stored above, but it is neither persisted nor announced to
		// observers.
		if( loginAccount != null )
		{
			LoginAccountDao dao = new LoginAccountDao();
			dao.setLoginAccount( loginAccount );
			
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Reads and writes go straight to the preference object from ClientMgr; nothing is cached in
	 * this service.
	 */
	public boolean isSavePassword()
	{
		return ClientMgr.sharedClientMgr().getPreference().isSavePassword();
	}
	
	public void setSavePassword(boolean savePassword)
	{
		ClientMgr.sharedClientMgr().getPreference().setSavePassword(savePassword);
	}
	
	public boolean isAutoLogin()
	{
		return ClientMgr.sharedClientMgr().getPreference().isAutoLogin();
	}
	
	public void setAutoLogin(boolean autoLogin)
	{
		ClientMgr.sharedClientMgr().getPreference().setAutoLogin(autoLogin);
	}
	
	public boolean requestLogin(String uid, String password)
	{
		boolean bRet = false;
		// When saving is on, the password is stored whether or not the network was reachable or
		// the login succeeded. It is set before the request goes out, so that the answer stores
		// it with the account.
		if( isSavePassword() )
		{
			getLoginAccount().setPassword(password);
		}
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if (clientMgr.getHttpClient().login(uid, password))
			{
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public void requestLogout()
	{
		// Logging out only turns auto-login off; the stored account and any saved password stay as
		// they are.
		setAutoLogin( false );
	}
	
	public boolean requestFindPassword(String email)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if(clientMgr.getHttpClient().findPassword(email) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean requestChangePassword(String oldPassword, String password)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			// The token and id come from the service instance that ClientMgr hands out, which need
			// not be this object.
			if(clientMgr.getHttpClient().changePassword(clientMgr.getAccountService().loginAccount.getAuthToken()
			                                            ,clientMgr.getAccountService().loginAccount.getId()
			                                            ,oldPassword, password) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean requestUploadImage(byte[] bitmapData)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if(clientMgr.getHttpClient().upLoadTeacherImage(clientMgr.getAccountService().loginAccount.getAuthToken(), 
					                                        clientMgr.getAccountService().loginAccount.getId(), bitmapData))
			{
				bRet = true;
			}
		}
		return bRet;
	}
}
