/*
 * Composes a message and sends it to students and parents chosen through ChooseClassActivity.
 * Selections live in the shared RecipientService, so onStart re-reads them whenever the screen
 * comes back and rebuilds the comma-separated recipient field. send splits the recipients by type
 * and makes one MessageService call per non-empty group. The screen observes MessageService
 * between onStart and onStop, and updateUI dismisses the load indicator and shows the service's
 * tip.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.MessageService;
import com.evronex.teacher.service.RecipientService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class WriteMsgActivity extends CommonActivity 
{
	private EditText recipentEditText = null;
	private EditText contentEditText = null;
	private MessageService messageService = null;
	private RecipientService recipientService = null;
	private List<Recipient> recipientArray = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message_wirte);	
				
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(this.mBackBtnListener);
		
		button = (Button) findViewById(R.id.right_button);
		button.setOnClickListener(this.mSendBtnListener);
		
		ImageView imageView = (ImageView) findViewById(R.id.add_recipent_imageView);
		imageView.setOnClickListener(this.mAddRecipentBtnListener);
		
		recipentEditText = (EditText)findViewById(R.id.recipent_editText);
		contentEditText = (EditText)findViewById(R.id.content_editText);

	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Services are fetched here rather than in onCreate. ChooseClassActivity is started
		// without a result, so returning from it comes back through onStart, and that is where the
		// selection is re-read.
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		this.messageService = clientMgr.getMessageService();
		this.recipientService = clientMgr.getRecipientService();
		if(messageService != null)
			messageService.addObserver(this);
		
		if(this.recipientService != null)
		{		
			this.recipientArray = this.recipientService.getSelectedRecipientArray();
			if(this.recipientArray != null)
			{
				StringBuffer tmpBuffer = new StringBuffer();
				// Two recipients Ann and Ben give "Ann,Ben"; an empty list clears the field.
				for(Recipient rt:this.recipientArray)
				{
					if(tmpBuffer.length() != 0)
						tmpBuffer.append(",");
					tmpBuffer.append(rt.getName());
				}
				
				recipentEditText.setText(tmpBuffer.toString());
			}
		}
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		if(messageService != null)
			messageService.deleteObserver(this);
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
	
	private View.OnClickListener mAddRecipentBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			Intent intent = new Intent(WriteMsgActivity.this, ChooseClassActivity.class);
	        WriteMsgActivity.this.startActivity(intent);
		}
	};
	
	/**
	 * 校验
	 */
	private boolean validate()
	{
		boolean rc = false;
		
		// The recipient field is checked first, so with both fields empty only the recipient tip
		// shows.
		if(recipentEditText.getText().length() == 0)
		{
			recipentEditText.requestFocus();
			showTips(getResources().getString(R.string.recipent_empty));
		}
		else if(contentEditText.getText().length() == 0)
		{
			contentEditText.requestFocus();
			showTips(getResources().getString(R.string.content_empty));
		}
		else
			rc = true;
		
		return rc;
	}
	
	/**
	 * 发送留言
	 */
	private void send()
	{
		if(this.validate())
		{
			if(messageService != null)
			{
				List<String> parentIDArray = new ArrayList<String>();
				List<String> studentIDArray = new ArrayList<String>();
				
				for(Recipient recipient : this.recipientArray)
				{
					// A student goes to the student list; every other type goes to the parent list.
					if(recipient.getType() == RecipientService.STUDENT_MESSAGE_TYPE)
						studentIDArray.add(recipient.getId());
					else
						parentIDArray.add(recipient.getId());
				}
				
				// At most two requests are made: two students and one parent give one student-type
				// call with two ids and one parent-type call with one id. Each call that returns
				// true shows the loading tip.
				if(studentIDArray.size() > 0)
				{
					if(this.messageService.sendMessage(RecipientService.STUDENT_MESSAGE_TYPE
							, this.contentEditText.getText().toString()
							, studentIDArray))
					{
						this.showTips(getResources().getString(R.string.loading));
					}
				}
				
				if(parentIDArray.size() > 0)
				{
					if(this.messageService.sendMessage(RecipientService.PARENT_MESSAGE_TYPE
							, this.contentEditText.getText().toString()
							, parentIDArray))
					{
						this.showTips(getResources().getString(R.string.loading));
					}
				}
			}
		}
	}
	
	private void back()
	{
		// Clears the shared selection, so the next message starts with no recipients.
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
	
	@Override
	public void updateUI(Observable observable, Object data)
	{
		
		dismissLoad();
		// The service's tip is shown only when it is non-null, after the indicator has been
		// dismissed.
		String tips = this.messageService.getTips();
		if( tips != null )
			this.showTips(tips);
	}
}
