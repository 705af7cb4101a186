/*
 * Lists the teacher's homework per class in a pull-to-refresh list, and each row has a ViewFlipper
 * of action buttons that a horizontal fling over the row flips through. onStart fetches the
 * homework service and, while no list has arrived yet, starts GetDataTask. Pulling the list starts
 * the same task. The task sends the request from onPreExecute, waits two seconds in the background
 * and then ends the pull animation, while the data itself arrives through updateUI, which replaces
 * homeworkArray and redraws. Rows without a homework id show a single unassign image. Other rows
 * show check and delete buttons that send requests to the service by row index.
 */
package com.evronex.teacher;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.service.HomeworkService;

import java.util.List;
import java.util.Observable;

public class HomeworkActivity extends CommonActivity {
	
	// UI控件
	// -- 作业列表
	private PullToRefreshListView mPullRefreshListView = null;
	
	// 作业服务
	private HomeworkService homeworkService = null;
	
	// 作业数组
	private List<Homework> homeworkArray = null;
	
	// 视图手势控件
	private GestureDetector detector = null;
	
	// 实际List视图
	private ListView actualListView = null;
	
	// 无法布置按钮事件监听对象
	private View.OnClickListener mUnAssignListener = new View.OnClickListener() {
		// Clicks on the unassign image have no effect.
		@Override
		public void onClick(View v) {
			
		}
	};

	// 查看按钮事件监听对象
	private View.OnClickListener mCheckListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (homeworkService != null) {
				// The tag is the row position set in getView, which the service takes as the
				// homework index.
				int nIndex = (Integer)v.getTag();
				// 判断能否查看
				if (homeworkService.canCheckHomework(nIndex)) {
					// 请求
					if (homeworkService.requestCheckHomework(nIndex)) {
						// The loading indicator appears only when the service reports that the
						// request was sent.
						showLoad(getResources().getString(R.string.loading));
					}
				}
				else {
					showTips(getResources().getString(R.string.can_not_check_homework));
				}
			}
		}
	};
	
	// 删除按钮事件监听对象
	private View.OnClickListener mDeleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (homeworkService != null) {
				// Deletion goes ahead only when canCheckHomework is false for the index, the
				// reverse of the check button's test. An item that can be checked gets a tip here
				// instead.
				int nIndex = (Integer)v.getTag();
				// 判断能否删除
				if (!homeworkService.canCheckHomework(nIndex)) {
					// 请求
					if (homeworkService.requestDeleteHomework(nIndex)) {
						showLoad(getResources().getString(R.string.loading));
					}
				}
				else {
					showTips(getResources().getString(R.string.can_not_delete_homework));
				}
			}
		}
	};
	
	// 手势事件监听对象
	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			
			// 判断是否在同一行
			int pos1 = actualListView.pointToPosition((int)e1.getX(), (int)e1.getY());
			int pos2 = actualListView.pointToPosition((int)e2.getX(), (int)e2.getY());			
			if (pos1 == pos2 && Math.abs(e1.getX() - e2.getX()) > 80) {
				// 获取可见视图总数
				int count = actualListView.getChildCount();
				// Child indexes cover only the visible rows and differ from adapter positions once
				// the list scrolls, so the row is found by its tag, which getView sets to the
				// adapter position.
				for (int i = 0; i < count; i++) {
					// 获取操作窗口
					ViewGroup viewGroup = (ViewGroup)actualListView.getChildAt(i);
					if (((Integer)viewGroup.getTag()).intValue() == pos1) {
						// 获取视图翻转控件
						ViewFlipper curFlipper = (ViewFlipper)viewGroup.findViewById(R.id.opetrator_viewFlipper);
						if (curFlipper != null) {
							// 跳转
							curFlipper.showNext();
						}
						break;
					}
				}
			}

			// Returning false leaves the fling unconsumed.
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
	};
	
	// 触屏事件监听对象
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Passes every touch on the inner list to the gesture detector so flings over a row
			// can be recognized.
			return detector.onTouchEvent(event);
		}
	};
	
	// 数据适配对象
	private BaseAdapter myAdapter = new BaseAdapter() {
		
		// VIEW分配对象
		private LayoutInflater mInflater = null;

		@Override
		public int getCount() {
			
			// 未赋值
			int nCount = 0;
			// homeworkArray stays null until the first updateUI without a tip, so the list starts
			// empty.
			if (homeworkArray != null) {
				nCount = homeworkArray.size();
			}
			return nCount;
		}

		@Override
		public Object getItem(int position) {
			return (homeworkArray != null ? homeworkArray.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (mInflater == null) {
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// A new row view is inflated on every call and convertView is ignored, so each row's
			// flipper starts on its first button. The tag set here is what the fling handler
			// matches against.
			View view = mInflater.inflate(R.layout.homework_list_item, null);			
			view.setTag(new Integer(position));
			
			TextView classnameTextView = (TextView)view.findViewById(R.id.classname_textView);
			TextView timeTextView = (TextView)view.findViewById(R.id.time_textView);
			TextView completeTextView = (TextView)view.findViewById(R.id.complete_textView);
			TextView uncompleteTextView = (TextView)view.findViewById(R.id.uncomplete_textView);

			// 获取操作控件
			ViewFlipper tmpFlipper = (ViewFlipper)view.findViewById(R.id.opetrator_viewFlipper);
			// 清空
			tmpFlipper.removeAllViews();
			
			// 作业
			Homework homework = homeworkArray.get(position);
			// 设置内容
			if (classnameTextView != null) {
				classnameTextView.setText(homework.getClassName());
			}
			if (completeTextView != null) {
				completeTextView.setText(Integer.toString(homework.getFinishedNum()));
			}
			if (uncompleteTextView != null) {
				uncompleteTextView.setText(Integer.toString(homework.getUnFinishedNum()));
			}
			
			// A null or empty homework id marks a class with no assigned homework. That row gets
			// only the unassign image and no time text, and the flipper uses the no-animation
			// resource for both directions.
			if (homework.getHomeworkId() == null || homework.getHomeworkId().length() <= 0) {
				// 无法布置作业
				ImageView unAssignImageView = new ImageView(view.getContext());
				unAssignImageView.setImageResource(R.drawable.button_homework_unassign);
				unAssignImageView.setTag(new Integer(position));
				unAssignImageView.setOnClickListener(mUnAssignListener);
				
				tmpFlipper.addView(unAssignImageView);
				tmpFlipper.setInAnimation(AnimationUtils.loadAnimation(tmpFlipper.getContext(), R.anim.homework_list_push_no_animation));
				tmpFlipper.setOutAnimation(AnimationUtils.loadAnimation(tmpFlipper.getContext(), R.anim.homework_list_push_no_animation));
			}
			else {
				// 设置作业时间
				if (timeTextView != null) {
					// Builds "start-finish <remain>", so values A, B and C give "A-B <C>".
					timeTextView.setText(String.format("%s-%s <%s>"
							, homework.getStartTime()
							, homework.getFinishTime()
							, homework.getRemainTime()));
				}
				
				// 查看
				ImageView checkImageView = new ImageView(view.getContext());
				checkImageView.setImageResource(R.drawable.button_homework_check);
				checkImageView.setTag(new Integer(position));
				checkImageView.setOnClickListener(mCheckListener);
				
				// 删除
				ImageView deleteImageView = new ImageView(view.getContext());
				deleteImageView.setImageResource(R.drawable.button_homework_delete);
				deleteImageView.setTag(new Integer(position));
				deleteImageView.setOnClickListener(mDeleteListener);
				
				// Check is added first and is the button shown by default, and a fling reveals
				// delete.
				tmpFlipper.addView(checkImageView);
				tmpFlipper.addView(deleteImageView);
				tmpFlipper.setInAnimation(AnimationUtils.loadAnimation(tmpFlipper.getContext(), R.anim.homework_list_push_left_in));
				tmpFlipper.setOutAnimation(AnimationUtils.loadAnimation(tmpFlipper.getContext(), R.anim.homework_list_push_right_out));
			}
			
			return view;
		}
	};
	
	// 触发入口
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homework);

		// 作业列表
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.homework_listView);
		// 设置事件监听
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Each pull starts a new task, which sends a new request.
				new GetDataTask().execute();
			}
		});
		
		// The adapter and the touch listener go on the inner ListView, because pointToPosition and
		// getChildAt in the fling handler measure that view.
		actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setAdapter(myAdapter);
		// 触屏事件处理
		actualListView.setOnTouchListener(mOnTouchListener);
		// 手势事件处理
		detector = new GestureDetector(mGestureListener);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		// The service is fetched again on every start, and the click listeners check it for null
		// because it is unset before the first onStart.
		homeworkService = clientMgr.getHomeworkService();
		if (homeworkService != null) {
			homeworkService.addObserver(this);
			// A request is made automatically only while no list has arrived. Later starts keep
			// the shown list, and new data comes from pulling.
			if (homeworkArray == null) {
				new GetDataTask().execute();
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (homeworkService != null) {
			homeworkService.deleteObserver(this);
		}
	}
	
	@Override
	public void updateUI(Observable observable, Object data) {
		dismissLoad();
		// A non-null tip wins, and the shown list is kept.
		String tips = homeworkService.getTips();
		if (tips != null) {
			showTips(tips);
		} else {
			homeworkArray = homeworkService.getHomeworkArray();
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Paces the pull-to-refresh animation. The real request is made in onPreExecute, and its
	 * answer comes through updateUI, not through this task's result.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// The two-second sleep only keeps the refresh header visible, and an interruption
				// simply ends the wait early.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			
			return 0;
		}

		@Override
		protected void onPreExecute() {
			if (homeworkService != null) {
				// onPreExecute runs on the main thread before the background step, so the request
				// and loading indicator both start there.
				if (homeworkService.requestGetHomework()) {
					showLoad(getResources().getString(R.string.loading));
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Resets the pull header after the wait, whether or not the service has answered yet.
			mPullRefreshListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
