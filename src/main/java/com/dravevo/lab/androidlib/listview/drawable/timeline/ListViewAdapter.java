/*
 * Backs a ListView of timeline rows held in listData, which add, remove, clear and filter edit
 * while getView binds each row by position. Binding starts an ImageDownLoadTask for the row's
 * image path, shows txt_01 as elapsed time through getDuration and shows txt_02 as plain text.
 * filter snapshots the unfiltered rows into orgListData on its first call and rebuilds listData
 * from that snapshot every time.
 */
package com.dravevo.lab.androidlib.listview.drawable.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.lab.androidlib.R;
import com.dravevo.lab.androidlib.image.ImageDownLoadTask;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {
	private Context context= null;
	private ArrayList<ListData> listData = new ArrayList<ListData>();
	private ArrayList<ListData> orgListData = null;

	public ListViewAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override 
	public View getView(int position,View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate once per new row view and cache its children in a ViewHolder tag; recycled views
		// reuse the tag.
		if(convertView==null){
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_item_timeline, null);

			holder.img_01 = (ImageView) convertView.findViewById(R.id.img_01);
			holder.txt_01 = (TextView) convertView.findViewById(R.id.txt_01);
			holder.txt_02 = (TextView) convertView.findViewById(R.id.txt_02);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		ListData mData = listData.get(position);
		new ImageDownLoadTask(context, holder.img_01).execute(mData.img_path);
		// txt_01 must parse as a long of epoch milliseconds, else NumberFormatException.
		holder.txt_01.setText(getDuration(Long.parseLong(mData.txt_01)));
		holder.txt_02.setText(mData.txt_02);

		return convertView;
	}

	/**
	 * Picks the largest unit with a nonzero count, dividing by 364-day years, then weeks, days,
	 * hours, minutes and seconds; e.g. 5,400,000 ms ago gives 0 years, weeks and days but hour 1,
	 * so "1" plus the hour label. Under one second, or a future time, gives the just-now text.
	 */
	public String getDuration(long time){
		String timeStr = null;

		long nowTime = System.currentTimeMillis(); 

		long duration = nowTime - time;

		int year = (int)(duration / (1000*60*60*24*364L));

		if(year > 0){
			timeStr = String.valueOf(year)+"년 전";
		}else{
			int week = (int)(duration/ (1000*60*60*24*7L));
			if(week > 0){
				timeStr = String.valueOf(week)+"주 전";
			}else{
				int day = (int)(duration/ (1000*60*60*24L));
				if(day > 0){
					timeStr = String.valueOf(day)+"일 전";
				}else{
					int hour = (int)(duration/ (1000*60*60L));
					if(hour > 0){
						timeStr = String.valueOf(hour)+"시간 전";
					}else{
						int minute = (int)(duration/ (1000*60L));
						if(minute > 0){
							timeStr = String.valueOf(minute)+"분 전";
						}else{
							int second = (int)(duration/ (1000L));

							if(second > 0){
								timeStr = String.valueOf(second)+"초 전";
							}else{
								timeStr = "방금";
							}
						}
					}
				}
			}
		}

		return timeStr;
	}

	/**
	 * add and clear do not notify the view; call dataChange afterwards.
	 */
	public void add(String img_path, String txt_01, String txt_02){
		ListData addInfo = new ListData();

		addInfo.img_path = img_path;
		addInfo.txt_01 = txt_01;
		addInfo.txt_02 = txt_02;

		listData.add(addInfo);
	}

	public void remove(int position){
		listData.remove(position);
		dataChange();
	}

	public void dataChange(){
		notifyDataSetChanged();
	}

	public void clear(){
		listData.clear();
	}

	public void filter(String search_message){
		if(orgListData == null){
			// Shallow snapshot taken once; rows added after the first filter never reach it.
			orgListData = (ArrayList<ListData>)listData.clone();
		}

		listData.clear();

		for(ListData data : orgListData){
			// Prefix match on txt_02; an empty search keeps every row, and "ba" over apple and
			// banana keeps only banana.
			if(data.txt_02.startsWith(search_message)){
				listData.add(data);
			}
		}

		if(listData.size()==0){
			// No match restores every row, as a fresh copy so later clears leave the snapshot
			// intact.
			listData = (ArrayList<ListData>)orgListData.clone();
		}

		dataChange();
	}
}
