/*
 * Pages through the teacher's past homework, fetches per-homework class ranks, practice statistics
 * and achievement data, and sends homework comments. Request methods check network reachability,
 * then call the HTTP client with the login account's auth token and id, and return true only when
 * that call succeeds. The cached homework, statistic and rank lists and the achievement are
 * replaced only through setters that notify observers. The count and index getters read whatever
 * was last set and treat an unset list as empty.
 */
package com.evronex.teacher.service;

import com.evronex.common.util.NetworkCheck;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ClassRank;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.HomeworkAchievement;
import com.evronex.teacher.entity.PracticeStatistic;
import com.evronex.teacher.mapper.DateStringMapper;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HistoryHomeworkService extends ServiceBase
{
	private List<Homework>          homeworkArray;
	private List<PracticeStatistic> statisticArray;
	private List<ClassRank>         classRankArray;
	/**
	 * Page size sent with both the first-page and the follow-up history requests.
	 */
	private final int pageCount = 25;
	private HomeworkAchievement achievement;
	
	public boolean requestHistoryHomework()
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			// The first page is anchored at the current time, formatted with
			// DateStringMapper.DATETIME_FORMAT, and asks for pageCount (25) items.
			if (clientMgr.getHttpClient().getHistoryHomework(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                     	 clientMgr.getAccountService().getLoginAccount().getId(), 
					                                     	 DateStringMapper.dateToString(new Date(), DateStringMapper.DATETIME_FORMAT), 
					                                     	 getPageCount()) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	public boolean requestMoreHistoryHomework()
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		// With no homework loaded there is nothing to continue from, so the method returns false
		// without making a call.
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) && 
		    this.homeworkArray != null && this.homeworkArray.size() > 0 )
		{
			// The last cached homework marks where to continue: with 25 items loaded, the item at
			// index 24 supplies its start time to the request.
			Homework homework = this.homeworkArray.get(this.homeworkArray.size()-1);
			if (clientMgr.getHttpClient().getMoreHistoryHomework(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                     	 	 clientMgr.getAccountService().getLoginAccount().getId(), 
					                                     	 	 homework.getStartTime(), 
					                                     	 	 getPageCount()) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	public boolean requestHistoryHomeworkClassRank(String homeworkId, String classId)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			// The parameters come in as homeworkId then classId but go to the HTTP client as
			// classId then homeworkId; the statistic and achievement requests use the same order.
			if (clientMgr.getHttpClient().getHistoryHomeworkClassRank(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                                  clientMgr.getAccountService().getLoginAccount().getId(), 
					                                                  classId, 
					                                                  homeworkId) )
			{
				bRet = true;
			}
		}
		return bRet;
	}

	public boolean requestHistoryHomeworkStatistic(String homeworkId, String classId)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if (clientMgr.getHttpClient().getHistoryHomeworkStatistic(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                                  clientMgr.getAccountService().getLoginAccount().getId(), 
					                                                  classId, 
					                                                  homeworkId) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean requestHistoryHomeworkAchievement(String homeworkId, String classId)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			if (clientMgr.getHttpClient().getHistoryHomeworkAchievement(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                                  clientMgr.getAccountService().getLoginAccount().getId(), 
					                                                  classId, 
					                                                  homeworkId) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	public boolean sendHistoryHomeworkComment(String homeworkId, String comment, List<String> receiverIdArray)
	{
		boolean bRet = false;
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		if( NetworkCheck.isNetWorkAvailable(clientMgr.getContext()) )
		{
			// The receiver id list is passed through as given; its contents are not checked here.
			if (clientMgr.getHttpClient().sendHomeworkComment(clientMgr.getAccountService().getLoginAccount().getAuthToken(), 
					                                                  clientMgr.getAccountService().getLoginAccount().getId(), 
					                                                  homeworkId,
					                                                  comment,
					                                                  receiverIdArray) )
			{
				bRet = true;
			}
		}
		return bRet;
	}
	
	/**
	 * Returns 0 for an unset list, so callers can loop without a null check.
	 */
	public int getHomeworkCount()
	{
		int nRet = 0;
		if(homeworkArray != null)
		{
			nRet = homeworkArray.size();
		}
		
		return nRet;
	}

	/**
	 * Bounds-checked: for a list of 3, indexes 0 to 2 return items, while -1 or 3 return null
	 * instead of throwing.
	 */
	public Homework getHomework(int nIndex)
	{
		Homework homework = null;
		if( homeworkArray != null && nIndex >= 0 && homeworkArray.size() > nIndex )
		{
			homework = homeworkArray.get(nIndex);
		}
		return homework;
	}
	
	/**
	 * Linear search for the first homework whose id equals homeworkId; a null id or an unset list
	 * gives null.
	 */
	public Homework getHomework(String homeworkId)
	{
		Homework homework = null;
		if(homeworkId != null && homeworkArray != null )
		{
			Iterator<Homework> iterator = homeworkArray.iterator();
			while(iterator.hasNext())
			{
				Homework tmp = iterator.next();
				if( tmp.getHomeworkId().compareTo(homeworkId) == 0 )
				{
					homework = tmp;
					break;
				}
			}
		}
		
		return homework;
	}
	
	public int getStatisticCount()
	{
		int nRet = 0;
		if(statisticArray != null)
		{
			nRet = statisticArray.size();
		}
		return nRet;
	}
	
	/**
	 * Same bounds rule as getHomework(int): an out-of-range index or an unset list gives null.
	 */
	public PracticeStatistic getStatistic(int nIndex)
	{
		PracticeStatistic ret = null;
		if( statisticArray != null && nIndex >= 0 && statisticArray.size() > nIndex )
		{
			ret = statisticArray.get(nIndex);
		}
		return ret;
	}
	
	public int getClassRankCount()
	{
		int nRet = 0;
		if(classRankArray != null)
		{
			nRet = classRankArray.size();
		}
		return nRet;
	}
	
	/**
	 * Returns null rather than throwing for an unset list or an index outside 0 to size minus one.
	 */
	public ClassRank getClassRank(int nIndex)
	{
		ClassRank rank = null;
		if( classRankArray != null && nIndex >= 0 && classRankArray.size() > nIndex )
		{
			rank = classRankArray.get(nIndex);
		}
		return rank;
	}
	
	public List<Homework> getHomeworkArray()
	{
		return homeworkArray;
	}
	
	/**
	 * requestMoreHistoryHomework reads the last item of the list set here, so the order of this
	 * list decides which start time the next page request sends.
	 */
	public void setHomeworkArray(List<Homework> homeworkArray)
	{
		this.homeworkArray = homeworkArray;
		
		setChanged();
		notifyObservers();
	}
	
	public List<PracticeStatistic> getStatisticArray()
	{
		return statisticArray;
	}
	
	public void setStatisticArray(List<PracticeStatistic> statisticArray)
	{
		this.statisticArray = statisticArray;
		
		setChanged();
		notifyObservers();
	}	
	
	public List<ClassRank> getClassRankArray()
	{
		return classRankArray;
	}
	
	public void setClassRankArray(List<ClassRank> classRankArray)
	{
		this.classRankArray = classRankArray;
		
		setChanged();
		notifyObservers();
	}
	
	public int getPageCount()
	{
		return pageCount;
	}
	
	public HomeworkAchievement getAchievement()
	{
		return achievement;
	}
	
	/**
	 * Unlike the lists, the achievement is a single object; observers are notified on every set,
	 * null included.
	 */
	public void setAchievement(HomeworkAchievement achievement)
	{
		this.achievement = achievement;
		
		setChanged();
		notifyObservers();
	}
}
