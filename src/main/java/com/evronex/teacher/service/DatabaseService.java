/*
 * Creates the config store, then the login account store, through their DAOs.
 */
package com.evronex.teacher.service;

import com.evronex.teacher.dao.ConfigDao;
import com.evronex.teacher.dao.LoginAccountDao;

public class DatabaseService
{
	public static void createDatabase()
	{
		ConfigDao.createConfig();
		LoginAccountDao.createLoginAccount();
	}
}
