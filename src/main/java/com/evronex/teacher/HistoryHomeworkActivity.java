/*
 * Lists past homework in a pull-to-refresh list that ends with a "more" row for loading further
 * entries. onStart registers with the history homework service and fetches the first page only
 * while no list has arrived yet; pulling down fetches again. updateUI takes the service's list and
 * redraws. Tapping a row's detail icon opens the achievement screen for that homework. Tapping the
 * footer row runs a task that asks the service for more and animates the footer's progress bar.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.mapper.DateStringMapper;
import com.evronex.teacher.service.HistoryHomeworkService;

import java.util.List;
import java.util.Observable;

public class HistoryHomeworkActivity extends CommonActivity {
	
	private PullToRefreshListView mPullRefreshListView = null;
	private HistoryHomeworkService historyHomeworkService = null;
	private List<Homework> homeworkArray = null;
	private ProgressBar moreProgressBar = null;
	private TextView moreTipsTextView = null;
	
	/**
	 * The tag is the row position set in getView and is used as an index into the current
	 * homeworkArray.
	 */
	private View.OnClickListener mDetailListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int nIndex = ((Integer)v.getTag()).intValue();
			Homework homework = homeworkArray.get(nIndex);
			if (homework != null) {
				Intent intent = new Intent(HistoryHomeworkActivity.this, HistoryHomeworkAchievementActivity.class);
				intent.putExtra("homeworkId", homework.getHomeworkId());
				startActivity(intent);
			}
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions past the last homework belong to the footer row added by getCount, so only
			// a footer tap loads more; taps on ordinary rows do nothing here.
			if (position >= homeworkArray.size()) {
				new GetMoreDataTask().execute();
			}
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() {

		private LayoutInflater mInflater = null;
		
		@Override
		public int getCount() {
			// With five homeworks the count is 6. A null or empty list gives 0, so the footer is
			// hidden as well.
			int nCount = 0;
			// one extra row for the "more" footer
			if (homeworkArray != null && homeworkArray.size() > 0) {
				nCount = homeworkArray.size() + 1;
			}
			return nCount;
		}

		@Override
		public Object getItem(int position) {
			return Integer.valueOf(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// A new view is inflated for every call and convertView is not reused. Rows whose homework
		// id is null or empty keep the layout's default text.
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (mInflater == null) {
				mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			}
			if (position < homeworkArray.size()) {
				view = mInflater.inflate(R.layout.history_homework_list_item, null);
				TextView classnameTextView = (TextView)view.findViewById(R.id.classname_textView);
				TextView checkTextView = (TextView)view.findViewById(R.id.check_textView);
				TextView startTextView = (TextView)view.findViewById(R.id.start_textView);
				ImageView detailImageView = (ImageView)view.findViewById(R.id.detail_imageView);
				detailImageView.setTag(Integer.valueOf(position));
				detailImageView.setOnClickListener(mDetailListener);
				
				Homework homework = homeworkArray.get(position);
				if (homework.getHomeworkId() != null && homework.getHomeworkId().length() > 0) {
					if (classnameTextView != null) {
						classnameTextView.setText(homework.getClassName());
					}
					String checkTime = homework.getCheckTime();
					if (checkTime != null) {
						checkTextView.setText(String.format("%s %s", getResources().getString(R.string.check_time), checkTime));
					}
					String startTime = homework.getStartTime();
					String finishTime = homework.getFinishTime();
					// Both times are parsed with DATETIME_FORMAT and shown again with DATE_FORMAT,
					// producing a "start-finish" range after the homework_time label.
					if (startTime != null && finishTime != null) {
						startTextView.setText(String.format(
								"%s %s-%s", 
								getResources().getString(R.string.homework_time), 
								DateStringMapper.dateToString(DateStringMapper.stringToDate(startTime, DateStringMapper.DATETIME_FORMAT), DateStringMapper.DATE_FORMAT),
								DateStringMapper.dateToString(DateStringMapper.stringToDate(finishTime, DateStringMapper.DATETIME_FORMAT), DateStringMapper.DATE_FORMAT)));
					}
				}
			} else {
				// The footer's progress bar and tips view are saved in fields so GetMoreDataTask
				// can drive them. They refer to the most recently inflated footer, which must
				// exist before that task runs.
				view = mInflater.inflate(R.layout.list_item_more, null);
				moreProgressBar = (ProgressBar)view.findViewById(R.id.more_progressBar);
				moreTipsTextView = (TextView)view.findViewById(R.id.more_tips_textView);
			}
			return view;
		}
		
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_homework);
		
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.history_homework_listView);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask().execute();
			}
		});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(myAdapter);
		actualListView.setOnItemClickListener(mItemClickListener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        historyHomeworkService = clientMgr.getHistoryHomeworkService();
        if (historyHomeworkService != null) {
        	historyHomeworkService.addObserver(this);
        	// The first fetch runs only while no list has been received, so returning to this
        	// screen keeps the current list instead of loading it again.
        	if (homeworkArray == null) {
        		new GetDataTask().execute();
        	}
        }
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (historyHomeworkService != null) {
			historyHomeworkService.deleteObserver(this);
		}
	}
	
	@Override
	public void updateUI(Observable observable, Object data) {
        // A tip from the service is shown in place of new data, and the old list stays on screen.
        dismissLoad();
        String tips = historyHomeworkService.getTips();
        if (tips != null) {
            showTips(tips);
        } else {
        	homeworkArray = historyHomeworkService.getHomeworkArray();
        	myAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * The request is made in onPreExecute on the UI thread. The background step only waits two
	 * seconds, after which onPostExecute ends the pull-to-refresh state.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			if (historyHomeworkService != null && historyHomeworkService.requestHistoryHomework()) {
				showLoad(getResources().getString(R.string.loading));
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Asks the service for the next entries in onPreExecute. The background step then moves the
	 * footer progress bar from 1 to 100 in 20 ms steps, about two seconds in total, and an
	 * interrupt stops it early. onPostExecute hides the bar, resets it to 0 and restores the
	 * footer's "more" label.
	 */
	private class GetMoreDataTask extends AsyncTask<Void, Integer, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			for (int nIndex=1; nIndex<=100; nIndex++) {
				try {
					Thread.sleep(20);
					publishProgress(nIndex);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			return 0;
		}

		@Override
		protected void onPreExecute() {
			moreProgressBar.setVisibility(View.VISIBLE);
			moreTipsTextView.setText(R.string.loading);
			if (historyHomeworkService != null && historyHomeworkService.requestMoreHistoryHomework()) {
				showLoad(getResources().getString(R.string.loading));
			}
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			moreProgressBar.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			moreProgressBar.setVisibility(View.INVISIBLE);
			moreProgressBar.setProgress(0);
			moreTipsTextView.setText(R.string.more);
			super.onPostExecute(result);
		}
	}
}
