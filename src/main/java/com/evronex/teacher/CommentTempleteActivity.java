/*
 * Shows a fixed list of ready-made homework comments, first in Chinese and then in English, and
 * hands the tapped one back to the caller. onCreate wires the back button and the list, then fills
 * infoArray, which the adapter reads for its row count and text. A row tap returns that string
 * under the extra key "comment" with RESULT_OK.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CommentTempleteActivity extends Activity {
	
	private ListView		itemList 		= null;
	/**
	 * Built once in onCreate. Before that it is null, which the adapter counts as zero rows.
	 */
	private List<String> 	infoArray 		= null;
	
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No result is set, so the caller gets the default canceled result and no comment.
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// The tapped position's string is the result, so list order and the infoArray index
			// must match.
			intent.putExtra("comment", infoArray.get(position));
			
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() {
		private LayoutInflater	mInflater = null;

		public int getCount() {
			int nCount = 0;
			
			if (infoArray != null) {
				nCount = infoArray.size();
			}

			return nCount;
		}

		public Object getItem(int position) {
			// Returns the position rather than the comment string.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (mInflater == null) {
				mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			}

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comment_templete_list_item, null);
			}

			// Colors alternate by parity: row 0 is light gray, row 1 dark gray, row 2 light again.
			// The color is set on every call because a recycled row still carries its previous
			// color.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.color.gray_light);
			} else {
				convertView.setBackgroundResource(R.color.gray_dark);
			}
 
			TextView 	infoTextView = (TextView) convertView.findViewById(R.id.tempelte_textView);
			infoTextView.setText(infoArray.get(position));
			
			return convertView;
		}

	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.comment_templete);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		itemList = (ListView) findViewById(R.id.templete_listView);
		itemList.setOnItemClickListener(mItemClickListener);
		itemList.setAdapter(myAdapter);
		
		// The order of these adds is both the display order and the index the click listener
		// reads.
		infoArray = new ArrayList<String>();
		
		infoArray.add("如果能把所有作业都按时完成，你会进步的很快！");
		infoArray.add("有些小错误，下次要多加注意。");
		infoArray.add("虽然有些题做错了，但是我很高兴看到你一直在进步。");
		infoArray.add("你能按时完成作业老师很高兴！");
		infoArray.add("作业完成的还可以。");
		infoArray.add("如果你更加努力的话，我相信你会做得更好。");
		infoArray.add("恭喜你！你已经取得了很大的进步！");
		infoArray.add("完成的不错！");
		infoArray.add("很好！");
		infoArray.add("你做的棒极了！");
		infoArray.add("完成的太好了!");
		infoArray.add("你真了不起！");
		infoArray.add("老师真为你感到骄傲！");
		infoArray.add("祝你考试成功！");
		infoArray.add("All Right!");
		infoArray.add("Excellent!");
		infoArray.add("Wonderful!");
		infoArray.add("Great!");
		infoArray.add("Terrific!");
		infoArray.add("Perfect!");
		infoArray.add("Nice work!");
		infoArray.add("Well done!");
		infoArray.add("Very Good!");
		infoArray.add("I'm proud of you!");
		infoArray.add("I think you can do better if you try harder.");
		infoArray.add("Please pay more attention next time.");
		infoArray.add("I'm glad to see you are making progress.");
		infoArray.add("Congratulations! You have made great progress!");
		infoArray.add("I wish you success in the coming examination.");
	}
}
