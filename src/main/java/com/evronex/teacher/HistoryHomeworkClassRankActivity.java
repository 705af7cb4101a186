/*
 * Shows the class ranking for one past homework and lets the teacher start a comment to any ranked
 * student. onCreate looks the homework up through the history-homework service by the "homeworkId"
 * intent extra. onStart registers this screen as an observer and requests the ranking for that
 * homework's id and class id, and updateUI stores the returned list and redraws the adapter. Each
 * row shows rank, name and score, and its write button adds that student as a selected recipient
 * before opening the comment screen for the same homework id. The observer registration made in
 * onStart is removed again in onStop.
 */
package com.evronex.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ClassRank;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.evronex.teacher.service.RecipientService;

import java.util.List;
import java.util.Observable;

public class HistoryHomeworkClassRankActivity extends CommonActivity {

	// UI控件
	//--班级排名列表
	private ListView itemList = null;
	
	// 历史作业
	private Homework homework = null;
	
	// 班级排名数组
	private List<ClassRank> classRankArray = null;
	
	// 历史作业服务
	private HistoryHomeworkService historyHomeworkService = null;
	
	// 收信人服务
	private RecipientService recipientService = null;

	// 左按钮事件监听对象
	private View.OnClickListener mLeftBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	// 写评语按钮事件监听对象
	private View.OnClickListener mWriteBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the row position written in getView, so classRankArray must still be the
			// list the row was drawn from for this index to pick the right student.
			Integer position = (Integer)v.getTag();
			ClassRank rank = classRankArray.get(position);
			if (rank != null) {
				// The recipient is built from the ranked student's id and name, typed as a student
				// message, and registered with the recipient service before the comment screen
				// starts.
				Recipient rt = new Recipient();
				rt.setId(rank.getUId());
				rt.setName(rank.getName());
				rt.setType(RecipientService.STUDENT_MESSAGE_TYPE);
				recipientService.addSelectedRecipient(rt);
				
				Intent intent = new Intent(HistoryHomeworkClassRankActivity.this, WriteCommentActivity.class);
				intent.putExtra("homeworkId", homework.getHomeworkId());
				startActivity(intent);
			}
		}
	};
	
	// 数据适配对象
	private BaseAdapter myAdapter = new BaseAdapter() {
		
		// VIEW分配对象
		private LayoutInflater mInflater = null;

		@Override
		public int getCount() {
			
			// 未初始化
			int nCount = 0;
			// classRankArray stays null until the first updateUI without a tip, so the list starts
			// empty.
			if (classRankArray != null) {
				nCount = classRankArray.size();
			}
			return nCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the ranking entry.
			return position;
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
			
			// A recycled row view is reused, which is why background, button tag and texts are all
			// set again on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.history_homework_class_rank_list_item, null);
			}
			
			// 设置底色
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.color.gray_light);
			} else {
				convertView.setBackgroundResource(R.color.gray_dark);
			}
			
			TextView rankTextView = (TextView)convertView.findViewById(R.id.rank_textView);
			TextView nameTextView = (TextView)convertView.findViewById(R.id.name_textView);
			TextView scoreTextView = (TextView)convertView.findViewById(R.id.score_textView);
			Button  writeButton = (Button)convertView.findViewById(R.id.write_comment_button);
			// The tag is rewritten each time because a recycled view may still carry the position
			// of the row it showed before.
			writeButton.setTag(new Integer(position));
			writeButton.setOnClickListener(mWriteBtnListener);
			
			ClassRank rank = classRankArray.get(position);
			if (rank != null) {
				rankTextView.setText(rank.getRank());
				nameTextView.setText(rank.getName());
				scoreTextView.setText(rank.getScore());
			}
			
			return convertView;
		}
	};
	
	// 触发入口
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_homework_class_rank);
		
		// 左按钮
		Button button = (Button)findViewById(R.id.left_button);
		button.setOnClickListener(mLeftBtnListener);
		
		// 作业排名列表
		itemList = (ListView)findViewById(R.id.rank_listView);
		itemList.setAdapter(myAdapter);
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		recipientService = clientMgr.getRecipientService();
		historyHomeworkService = clientMgr.getHistoryHomeworkService();
		if (historyHomeworkService != null) {
			// Needs the "homeworkId" extra in the starting intent, and homework stays null if the
			// service is missing.
			homework = historyHomeworkService
					.getHomework(getIntent().getExtras().getString("homeworkId"));
		}
	}
	
	// 激活视图
	public void onStart() {
		super.onStart();
		if (historyHomeworkService != null) {
			historyHomeworkService.addObserver(this);
			
			// 请求班级排名
			if (historyHomeworkService.requestHistoryHomeworkClassRank(homework.getHomeworkId(), homework.getClassId())) {
				showLoad(getResources().getString(R.string.loading));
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
	
	// 更新视图
	public void updateUI(Observable observable, Object data) {
		dismissLoad();
		// A non-null tip wins, and the current ranking list is left as it was.
		String tips = historyHomeworkService.getTips();
		if (tips != null) {
			showTips(tips);
		} else {
			classRankArray = historyHomeworkService.getClassRankArray();
			myAdapter.notifyDataSetChanged();
		}
	}
}
