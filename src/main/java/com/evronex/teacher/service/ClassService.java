/*
 * Holds the teacher's class, student and parent lists and asks the server for them. Each request
 * method checks that the network is reachable and calls the HTTP client with the login account's
 * auth token and id, plus a class id where needed. It returns true only if both steps succeed, and
 * it does not touch the lists itself. The lists are replaced only through their setters, each of
 * which notifies observers. Looking up a class by id searches the cached class list.
 */
package com.evronex.teacher.service;

import com.evronex.common.util.NetworkCheck;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ClassInfo;
import com.evronex.teacher.entity.Parent;
import com.evronex.teacher.entity.Student;

import java.util.Iterator;
import java.util.List;

public class ClassService extends ServiceBase
{
	private List<ClassInfo>     classArray;
	private List<Student>       studentArray;
	private List<Parent>        parentArray;

	public boolean requestClassArray()
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if( clientMgr.getHttpClient().getClassArray(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                    clientMgr.getAccountService().getLoginAccount().getId()) )
			{
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public boolean requestParentArray(String classId)
	{
		boolean bRet = false;
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if( clientMgr.getHttpClient().getParentArray( clientMgr.getAccountService().getLoginAccount().getAuthToken(), clientMgr.getAccountService().getLoginAccount().getId(), classId) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean requestStudentArray(String classId)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if( clientMgr.getHttpClient().getStudentArray(clientMgr.getAccountService().getLoginAccount().getAuthToken(), clientMgr.getAccountService().getLoginAccount().getId(), classId) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
		
	public List<ClassInfo> getClassArray()
	{
		return classArray;
	}
	
	/**
	 * Observers are told after every replacement, even when the new list is null or the same
	 * object.
	 */
	public void setClassArray(List<ClassInfo> classArray)
	{
		this.classArray = classArray;
		
		setChanged();
		notifyObservers();
	}
	
	public ClassInfo getClassById(String classId)
	{
		return getClassInfoById(classId);
	}
	
	public List<Student> getStudentArray()
	{
		return studentArray;
	}
	
	public void setStudentArray(List<Student> studentArray)
	{
		this.studentArray = studentArray;
		
		setChanged();
		notifyObservers();
	}
	
	public List<Parent> getParentArray()
	{
		return parentArray;
	}
	
	public void setParentArray(List<Parent> parentArray)
	{
		this.parentArray = parentArray;
		
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Walks the list in order and returns the first entry whose id equals classId, skipping null
	 * entries and null ids. For entries [null, id null, id "7"] and classId "7" it returns the
	 * third. Returns null when the list is unset or nothing matches.
	 */
	ClassInfo getClassInfoById(String classId)
	{
		ClassInfo info = null;
		if( classArray != null )
		{
			Iterator<ClassInfo> it = classArray.iterator();
			while(it.hasNext())
			{
				ClassInfo tmpInfo = it.next();
				if( tmpInfo != null )
				{
					String strId   = tmpInfo.getId();
					if(strId != null && strId.compareTo(classId) == 0 )
					{
						info = tmpInfo;
						break;
					}
				}
			}
		}
		
		return info;
	}
}
