/*
 * Backs a ListView of rows kept in listData, edited by add, remove, clear and filter. getView
 * shows txt_01 and txt_02 and passes txt_01 to ImageTask as a package name; that application's
 * icon loads in the background, or the launcher placeholder appears if the package is unknown.
 */
package com.dravevo.lab.androidlib.listview.drawable.twotext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.lab.androidlib.R;
import com.dravevo.lab.androidlib.image.ImageTask;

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
		// New views are inflated and their children cached in a ViewHolder tag; recycled ones
		// reuse it.
		if(convertView==null){
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_item_drawable_twotext, null);

			holder.img_01 = (ImageView) convertView.findViewById(R.id.img_01);
			holder.txt_01 = (TextView) convertView.findViewById(R.id.txt_01);
			holder.txt_02 = (TextView) convertView.findViewById(R.id.txt_02);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		ListData mData = listData.get(position);
		new ImageTask(context, holder.img_01).execute(mData.txt_01);
		holder.txt_01.setText(mData.txt_01);
		holder.txt_02.setText(mData.txt_02);

		return convertView;
	}

	/**
	 * No notification; call dataChange after add or clear.
	 */
	public void add(String txt_01, String txt_02){
		ListData addInfo = new ListData();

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
			// One-time shallow snapshot of all rows; later add calls change only listData.
			orgListData = (ArrayList<ListData>)listData.clone();
		}

		listData.clear();

		for(ListData data : orgListData){
			// Prefix match on txt_02; e.g. "ba" keeps banana and drops apple, and an empty search
			// keeps all.
			if(data.txt_02.startsWith(search_message)){
				listData.add(data);
			}
		}

		if(listData.size()==0){
			// An empty result falls back to all rows, copied so the snapshot survives later
			// clears.
			listData = (ArrayList<ListData>)orgListData.clone();
		}

		dataChange();
	}
}
