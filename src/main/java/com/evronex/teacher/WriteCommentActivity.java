/*
 * Lets the teacher write a comment on one past homework and send it to chosen students. The
 * homework is looked up by the "homeworkId" extra in HistoryHomeworkService, and its class id is
 * passed to the shared RecipientService. ChooseStudentActivity (request 1) changes the selected
 * recipients, which are shown as a comma list. CommentTempleteActivity (request 2) returns
 * template text for the content field. Sending shows a loading indicator that updateUI dismisses
 * before showing the history service's tip.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Homework;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.HistoryHomeworkService;
import com.evronex.teacher.service.RecipientService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class WriteCommentActivity extends CommonActivity
{
	private Homework homework = null;
	private HistoryHomeworkService historyHomeworkService = null;
	private RecipientService recipientService = null;
	private List<Recipient> recipientArray = null;
	private EditText recipentEditText = null;
	private EditText contentEditText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.write_comment);		
				
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(this.mBackBtnListener);
		
		button = (Button) findViewById(R.id.right_button);
		button.setOnClickListener(this.mSendBtnListener);
		
		ImageView imageView = (ImageView) findViewById(R.id.add_recipent_imageView);
		imageView.setOnClickListener(this.mChooseStudentBtnListener);
		
		imageView = (ImageView) findViewById(R.id.show_templete_imageView);
		imageView.setOnClickListener(this.mShowTempleteBtnListener);
				
		recipentEditText = (EditText)findViewById(R.id.recipent_editText);
		contentEditText = (EditText)findViewById(R.id.content_editText);
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		this.historyHomeworkService = clientMgr.getHistoryHomeworkService();
		if(this.historyHomeworkService != null)
		{
			// The starting intent must carry extras containing homeworkId; getExtras is used
			// without a null check.
			String homeworkId = this.getIntent().getExtras().getString("homeworkId");
			this.homework = this.historyHomeworkService.getHomework(homeworkId);
		}
		
		this.recipientService = clientMgr.getRecipientService();
		if(this.recipientService != null && this.homework != null)
			this.recipientService.setClassId(this.homework.getClassId());
		
		// Fills the recipient field from any students already selected in the shared service.
		showStudents();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		if(historyHomeworkService != null)
			this.historyHomeworkService.addObserver(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		if(historyHomeworkService != null)
			this.historyHomeworkService.deleteObserver(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{		
		// Request 1 refreshes the field from the service rather than from data. Request 2 puts the
		// "comment" extra into the content field, and a null extra leaves the field as it was. Any
		// other code, or a cancelled result, does nothing.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK)
		{
			showStudents();
		}
		else if (requestCode == 2 && resultCode == Activity.RESULT_OK)
		{
			String tmp = data.getExtras().getString("comment");
			if(tmp != null)
				this.contentEditText.setText(tmp);
		}
	}
	
	/**
	 * 校验
	 */
	private boolean validate()
	{
		boolean rc = false;
		
		// The recipient field is checked before the content, so with both empty only the recipient
		// tip shows and focus goes there. The method returns true only when both fields are
		// non-empty.
		if(recipentEditText.getText().length() == 0)
		{
			recipentEditText.requestFocus();
			showTips(getResources().getString(R.string.no_student));
		}
		else if(contentEditText.getText().length() == 0)
		{
			contentEditText.requestFocus();
			showTips(getResources().getString(R.string.no_comment));
		}
		else
			rc = true;
		
		return rc;
	}
	
	/**
	 * 展示被选中的学生列表
	 */
	private void showStudents()
	{
		if(recipientService != null)
		{		
			// Names are joined with commas: Ann and Ben give "Ann,Ben". An empty list clears the
			// field; a null list leaves it unchanged.
			recipientArray = this.recipientService.getSelectedRecipientArray();
			if(recipientArray != null)
			{
				StringBuffer tmpBuffer = new StringBuffer();
				for(Recipient rt:recipientArray)
				{
					if(tmpBuffer.length() != 0)
						tmpBuffer.append(",");
					tmpBuffer.append(rt.getName());
				}
				
				recipentEditText.setText(tmpBuffer.toString());
			}
		}
	}
		
	/**
	 * 发送留言
	 */
	private void send()
	{	
		if(this.validate())
		{
			List<String> studentIDArray = new ArrayList<String>();
			
			// The ids come from recipientArray as last loaded by showStudents, not from the
			// editable text field.
			for(Recipient recipient : this.recipientArray)
			{
				studentIDArray.add(recipient.getId());
			}
			
			
			// The loading indicator appears only when the service returns true for the request.
			if(this.historyHomeworkService.sendHistoryHomeworkComment(this.homework.getHomeworkId()
					, this.contentEditText.getText().toString()
					, studentIDArray))
			{
				this.showLoad(getResources().getString(R.string.sending));
			}
		}
	}
	
	private void back()
	{
		// Selected recipients live in the shared service, so they are cleared on leaving; any
		// recipient screen that reads the selection later starts empty.
		if(this.recipientService != null)
			this.recipientService.removeAllSelectedRecipient();
		
		this.finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// The device's back key leaves the same way as the back button.
		back();
	}
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			back();
		}
	};
	
	private View.OnClickListener mSendBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			send();
		}
	};
	
	private View.OnClickListener mChooseStudentBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			Intent intent = new Intent(WriteCommentActivity.this, ChooseStudentActivity.class);
	        WriteCommentActivity.this.startActivityForResult(intent, 1);
		}
	};
	
	private View.OnClickListener mShowTempleteBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			Intent intent = new Intent(WriteCommentActivity.this, CommentTempleteActivity.class);
	        WriteCommentActivity.this.startActivityForResult(intent, 2);
		}
	};
	
	@Override
	public void updateUI(Observable observable, Object data)
	{

		// Runs on service notification: the loading indicator is dismissed first, then a tip is
		// shown if the service holds a non-null one.
		dismissLoad();
		
		String tips = this.historyHomeworkService.getTips();
		if( tips != null )
			this.showTips(tips);
	}
}
