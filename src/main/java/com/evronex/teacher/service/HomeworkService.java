/*
 * Loads the teacher's current homework list and sends check and delete requests for an entry
 * picked by its index in that list. Each request checks network reachability and returns true only
 * if the HTTP client call succeeds. Check and delete also need the index to point at an existing
 * homework, and they record that index first so it can be read back later. The list changes only
 * through setHomeworkArray and resetHomework, and both notify observers.
 */
package com.evronex.teacher.service;

import com.evronex.common.util.NetworkCheck;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;

import java.util.List;

public class HomeworkService extends ServiceBase
{
	/**
	 * Stay -1 until a check or delete request, or the setter, stores an index.
	 */
	private int           checkHomeworkIndex       = -1;
	private int           deleteHomeworkIndex      = -1;
	private List<Homework> homeworkArray           = null;
	
	public boolean requestGetHomework()
	{
		boolean bRet = false;

		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if( clientMgr.getHttpClient().getHomework(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                  clientMgr.getAccountService().getLoginAccount().getId()) )
			{
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	public boolean requestCheckHomework(int nIndex)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			Homework homework = getHomework(nIndex);
			if( homework != null )
			{
				// The index is recorded before the call, so it stays set even when the HTTP call
				// returns false.
				checkHomeworkIndex = nIndex;
				if (clientMgr.getHttpClient().checkHomework(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
						                                    clientMgr.getAccountService().getLoginAccount().getId(), 
						                                    homework.getHomeworkId()))
				{
					bRet = true;
				}
			}
		}
		return bRet;
	}

	public boolean requestDeleteHomework(int nIndex)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			Homework homework = getHomework(nIndex);
			if( homework != null )
			{
				// As for check, the index is recorded before the call, whatever its result.
				deleteHomeworkIndex = nIndex;
				if (clientMgr.getHttpClient().deleteHomework(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
						                                     clientMgr.getAccountService().getLoginAccount().getId(), 
						                                     homework.getHomeworkId()))
				{
					bRet = true;
				}
			}
		}
		return bRet;
	}
	
	public int getHomeworkCount()
	{
		int nRet = 0;
		if(homeworkArray != null)
		{
			nRet = homeworkArray.size();
		}
		
		return nRet;
	}
	
	public Homework getHomework(int nIndex)
	{
		Homework homework = null;
		// An index outside 0 to size minus one, or an unset list, gives null; the request methods
		// rely on this to return false.
		if( homeworkArray != null && homeworkArray.size() > nIndex && nIndex >= 0 )
		{
			homework = homeworkArray.get(nIndex);
		}
		
		return homework;
	}

	public void resetHomework(int nIndex)
	{
		Homework homework = getHomework(nIndex);
		if( homework != null )
		{
			// Clears the entry in place rather than removing it, so the count and the other
			// indexes stay the same.
			homework.setHomeworkId( "" );
			homework.setStartTime( "" );
			homework.setFinishTime( "" );
			homework.setCheckTime( "" );
			homework.setRemainTime( "" );
			homework.setFinishedNum( 0 );
			homework.setUnFinishedNum( 0 );
			homework.setBookNum( 0 );
			homework.setPracticeNum( 0 );
			homework.setStandardime( 0 );
			setChanged();
			notifyObservers();
		}
	}
	
	public boolean canCheckHomework(int nIndex)
	{
		boolean bRet = false;
		Homework hw = getHomework(nIndex );
		// An index out of range gives false, as does a homework whose isState() is false.
		if( hw != null && hw.isState() )
		{
			bRet = true;
		}
		
		return bRet;
	}
	
	public int getCheckHomeworkIndex()
	{
		return checkHomeworkIndex;
	}
	
	/**
	 * Unlike setHomeworkArray, the index setters do not notify observers.
	 */
	public void setCheckHomeworkIndex(int checkHomeworkIndex)
	{
		this.checkHomeworkIndex = checkHomeworkIndex;
	}
	
	public int getDeleteHomeworkIndex()
	{
		return deleteHomeworkIndex;
	}
	
	public void setDeleteHomeworkIndex(int deleteHomeworkIndex)
	{
		this.deleteHomeworkIndex = deleteHomeworkIndex;	
	}
	
	public List<Homework> getHomeworkArray()
	{
		return homeworkArray;
	}
	
	public void setHomeworkArray(List<Homework> homeworkList)
	{
		this.homeworkArray = homeworkList;
		
		setChanged();
		notifyObservers();
	}
	
}
