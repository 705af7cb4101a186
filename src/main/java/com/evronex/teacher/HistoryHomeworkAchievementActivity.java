/*
 * Shows a summary of one past homework for its class: class name, school and head count, average
 * score, the book's name and image, and how many students are above or below the average and did
 * or did not do it. onCreate binds the views and looks up the Homework named by the "homeworkId"
 * intent extra. onStart registers with the class and history-homework services and asks each for
 * data, showing a loading indicator whenever a request call returns true; onStop unregisters.
 * updateUI fills the views and keeps four student id lists, which the group buttons turn into
 * selected recipients before opening the comment writer.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ClassInfo;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.HomeworkAchievement;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.ClassService;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.evronex.teacher.service.RecipientService;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class HistoryHomeworkAchievementActivity extends CommonActivity {
	
	private WebImageView bookImageView = null;
	private TextView bookNameTextView = null;
	private TextView schoolTextView = null;
	private TextView classNameTextView = null;
	private TextView classNumTextView = null;
	private TextView scoreTextView = null;
	private TextView aboveTextView = null;
	private TextView belowTextView = null;
	private TextView doTextView = null;
	private TextView undoTextView = null;
	private Homework homework = null;
	private HistoryHomeworkService historyHomeworkService = null;
	private ClassService classService = null;
	private RecipientService recipientService = null;
	/**
	 * Student id lists copied from the last achievement result in updateUI; they stay null until
	 * then, and while null the matching button skips recipient selection.
	 */
	private List<String> aveAboveList = null;
	private List<String> avgBelowList = null;
	private List<String> doList = null;
	private List<String> undoList = null;
	
	private View.OnClickListener mLeftBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Opens the class rank screen for the same homework, using the Homework looked up in onCreate.
	 */
	private View.OnClickListener mRightBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HistoryHomeworkAchievementActivity.this, HistoryHomeworkClassRankActivity.class);
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}
	};
	/**
	 * Replaces the recipient service's selection with every student above the average, each as a
	 * student-type Recipient, then opens the comment writer for this homework. If the list is
	 * still null, the previous selection is left as it was and the writer opens anyway.
	 */
	private View.OnClickListener mAboveBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (aveAboveList != null) {
				recipientService.removeAllSelectedRecipient();
				Iterator<String> it = aveAboveList.iterator();
				while (it.hasNext()) {
					String id = it.next();
					Recipient rt = new Recipient();
					rt.setId(id);
					rt.setType(RecipientService.STUDENT_MESSAGE_TYPE);
					recipientService.addSelectedRecipient(rt);
				}
			}
			Intent intent = new Intent(HistoryHomeworkAchievementActivity.this, WriteCommentActivity.class);
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}
	};
	/**
	 * Same flow as the above-average button, but the selection is built from the below-average
	 * ids.
	 */
	private View.OnClickListener mBelowBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (avgBelowList != null) {
				recipientService.removeAllSelectedRecipient();
				Iterator<String> it = avgBelowList.iterator();
				while (it.hasNext()) {
					String id = it.next();
					Recipient rt = new Recipient();
					rt.setId(id);
					rt.setType(RecipientService.STUDENT_MESSAGE_TYPE);
					recipientService.addSelectedRecipient(rt);
				}
			}
			Intent intent = new Intent(HistoryHomeworkAchievementActivity.this, WriteCommentActivity.class);
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}
	};
	/**
	 * Same flow as the above-average button, but the selection is built from the ids of students
	 * who did the homework.
	 */
	private View.OnClickListener mDoBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (doList != null) {
				recipientService.removeAllSelectedRecipient();
				Iterator<String> it = doList.iterator();
				while (it.hasNext()) {
					String id = it.next();
					Recipient rt = new Recipient();
					rt.setId(id);
					rt.setType(RecipientService.STUDENT_MESSAGE_TYPE);
					recipientService.addSelectedRecipient(rt);
				}
			}
			Intent intent = new Intent(HistoryHomeworkAchievementActivity.this, WriteCommentActivity.class);
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}
	};
	/**
	 * Same flow as the above-average button, but the selection is built from the ids of students
	 * who did not do the homework.
	 */
	private View.OnClickListener mUnDoBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (undoList != null) {
				recipientService.removeAllSelectedRecipient();
				Iterator<String> it = undoList.iterator();
				while (it.hasNext()) {
					String id = it.next();
					Recipient rt = new Recipient();
					rt.setId(id);
					rt.setType(RecipientService.STUDENT_MESSAGE_TYPE);
					recipientService.addSelectedRecipient(rt);
				}
			}
			Intent intent = new Intent(HistoryHomeworkAchievementActivity.this, WriteCommentActivity.class);
			intent.putExtra("homeworkId", homework.getHomeworkId());
			startActivity(intent);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_homework_achievement);
		
		Button button = (Button)findViewById(R.id.right_button);
		button.setOnClickListener(mRightBtnListener);
		
		button = (Button)findViewById(R.id.left_button);
		button.setOnClickListener(mLeftBtnListener);
		
		button = (Button)findViewById(R.id.above_button);
		button.setOnClickListener(mAboveBtnListener);
		
		button = (Button)findViewById(R.id.below_button);
		button.setOnClickListener(mBelowBtnListener);
		
		button = (Button)findViewById(R.id.do_button);
		button.setOnClickListener(mDoBtnListener);
		
		button = (Button)findViewById(R.id.undo_button);
		button.setOnClickListener(mUnDoBtnListener);
		
		bookImageView = (WebImageView)findViewById(R.id.book_imageview);
		bookNameTextView = (TextView)findViewById(R.id.book_name_textView);
		schoolTextView = (TextView)findViewById(R.id.school_textView);
		classNameTextView = (TextView)findViewById(R.id.classname_textView);
		scoreTextView = (TextView)findViewById(R.id.score_textView);
		classNumTextView = (TextView)findViewById(R.id.class_num_textView);
		aboveTextView = (TextView)findViewById(R.id.above_textView);
		belowTextView = (TextView)findViewById(R.id.below_textView);
		doTextView = (TextView)findViewById(R.id.do_textView);
		undoTextView = (TextView)findViewById(R.id.undo_textView);
		
        ClientMgr clientMgr = ClientMgr.sharedClientMgr();
        classService = clientMgr.getClassService();
        recipientService = clientMgr.getRecipientService();
        this.historyHomeworkService = clientMgr.getHistoryHomeworkService();
        // The launching screen must supply "homeworkId". The Homework fetched by that id supplies
        // the homework and class ids used by every later request and button.
        Bundle bundle = getIntent().getExtras();
        String homeworkId = bundle.getString("homeworkId");
        homework = historyHomeworkService.getHomework(homeworkId);
	}

	@Override
	public void onStart() {
		super.onStart();
		
        // Registering before the requests are issued lets their results reach this screen. A
        // request returning true shows the loading indicator, and updateUI dismisses it.
        if (classService != null) {
            classService.addObserver(this);
            if (classService.requestClassArray()) {
            	showLoad(getResources().getString(R.string.loading));
            }
        }
		
		if (historyHomeworkService != null) {
			historyHomeworkService.addObserver(this);
			// The achievement and class rank requests are both keyed by this homework and its
			// class. Each may show the loader, and a single dismissLoad in updateUI clears it.
			if (historyHomeworkService.requestHistoryHomeworkAchievement(homework.getHomeworkId(), homework.getClassId())) {
				showLoad(getResources().getString(R.string.loading));
			}
			if (historyHomeworkService.requestHistoryHomeworkClassRank(homework.getHomeworkId(), homework.getClassId())) {
				showLoad(getResources().getString(R.string.loading));
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with the registrations in onStart, so service updates after the screen stops no
		// longer reach these views.
		if (historyHomeworkService != null) {
			historyHomeworkService.deleteObserver(this);
		}
        if (classService != null) {
            classService.deleteObserver(this);
        }
	}
	
	@Override
	public void updateUI(Observable observable, Object data) {
        // Only the history service's tips are checked. When a tip is present it is shown and no
        // view is updated; otherwise the class details come from the class service by the
        // homework's class id.
        dismissLoad();
        String tips = historyHomeworkService.getTips();
        if (tips != null) {
            showTips(tips);
        } else {
        	String classId = homework.getClassId();
    		ClassInfo classInfo = classService.getClassById(classId);
    		// An unknown class leaves the name, school and head count views as they were, while
    		// the achievement part below still updates.
    		if (classInfo != null) {
    			this.classNameTextView.setText(classInfo.getName());
    			this.schoolTextView.setText(classInfo.getSchoolName());
    			this.classNumTextView.setText(String.format(getResources().getString(R.string.classmate_num), classInfo.getStudentNum()));
    		}
    		
        	HomeworkAchievement achievement = historyHomeworkService.getAchievement();
        	if (achievement != null) {
        		String score = achievement.getAveScore();
        		// A missing average still formats the avg_score text, with an empty score, so any
        		// earlier text is overwritten.
        		if (score != null) {
        			scoreTextView.setText(String.format(getResources().getString(R.string.avg_score), score));
        		} else {
        			scoreTextView.setText(String.format(getResources().getString(R.string.avg_score), ""));
        		}
        		this.bookImageView.setImageUrl(achievement.getBookNameImageUrl());
        		this.bookNameTextView.setText(achievement.getBookName());
        		
        		// Each list is stored for its group button and its size is shown. For example,
        		// three ids above average show "3"; a null list shows "0".
        		aveAboveList = achievement.getAveAboveArray();
        		if (aveAboveList != null) {
        			aboveTextView.setText(String.format("%d", aveAboveList.size()));
        		} else {
        			aboveTextView.setText(String.format("%d", 0));
        		}
        		avgBelowList = achievement.getAveBelowArray();
        		if (avgBelowList != null) {
        			belowTextView.setText(String.format("%d", avgBelowList.size()));
        		} else {
        			belowTextView.setText(String.format("%d", 0));
        		}
        		doList = achievement.getDoArray();
        		if (doList != null) {
        			doTextView.setText(String.format("%d", doList.size()));
        		} else {
        			doTextView.setText(String.format("%d", 0));
        		}
        		undoList = achievement.getUnDoArray();
        		if (undoList != null) {
        			undoTextView.setText(String.format("%d", undoList.size()));
        		} else {
        			undoTextView.setText(String.format("%d", 0));
        		}
        	}
        }
	}
}
