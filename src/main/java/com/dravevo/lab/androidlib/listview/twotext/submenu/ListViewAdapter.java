/*
 * Feeds a ListView from an in-memory list of date/subject rows, where each row also carries three
 * ListViewButtons labelled from a shared submenu array. getView inflates the row layout once,
 * caches its views in a ViewHolder stored as the row's tag, then rebinds text and button data on
 * every call. A button click reaches this adapter's onClick, which calls the button's
 * onListViewClick, and that forwards the row position, row view, parent and a CommonConf button id
 * to the registered ListViewOnClickListener. setSubMenu and setOnListViewOnClickListener should
 * run before rows are drawn, since getView reads both at bind time.
 */
package com.dravevo.lab.androidlib.listview.twotext.submenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravevo.lab.androidlib.R;
import com.dravevo.lab.androidlib.common.CommonConf;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter implements View.OnClickListener{
	private ListViewOnClickListener listViewOnClickListener = null;
	private Context context = null;
	private ArrayList<ListData> listData = new ArrayList<ListData>();	
	/**
	 * Labels for the three row buttons, read at indexes 0 to 2; while null, getView skips all
	 * button binding.
	 */
	private String[] subMenu = null;

	public ListViewAdapter(Context c) {
		context = c;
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
		// The id is just the position, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = 
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listview_item_01_submenu, null);
			// txt_01 shows the date and txt_02 the subject.
			holder.date = (TextView)convertView.findViewById(R.id.txt_01);
			holder.subject = (TextView)convertView.findViewById(R.id.txt_02);
			holder.sub01 = (ListViewButton)convertView.findViewById(R.id.sub01);
            holder.sub02 = (ListViewButton)convertView.findViewById(R.id.sub02);
            holder.sub03 = (ListViewButton)convertView.findViewById(R.id.sub03);
			convertView.setTag(holder);

		}else {
			// Recycled row: the cached views are reused and still carry the previous row's text
			// and button data until rebound below.
			holder = (ViewHolder)convertView.getTag();
		}
		
		ListData mData = listData.get(position);
		holder.date.setText(mData.date);
		holder.subject.setText(mData.subject);
		
		// Buttons are rebound on every call so a recycled row's buttons report the current
		// position; subMenu needs at least three entries or indexing throws.
		if(subMenu != null){
		    holder.sub01.setText(subMenu[0]);
		    holder.sub01.setListViewOnClickListener(listViewOnClickListener);
		    holder.sub01.setOnClickListener(this);
		    holder.sub01.setData(position, convertView, parent, CommonConf.SUBMENU01);
		    
            holder.sub02.setText(subMenu[1]);
            holder.sub02.setListViewOnClickListener(listViewOnClickListener);
            holder.sub02.setOnClickListener(this);
            holder.sub02.setData(position, convertView, parent, CommonConf.SUBMENU02);
            
            holder.sub03.setText(subMenu[2]);
            holder.sub03.setListViewOnClickListener(listViewOnClickListener);
            holder.sub03.setOnClickListener(this);
            holder.sub03.setData(position, convertView, parent, CommonConf.SUBMENU03);
		}
		
		return convertView;
	}

	/**
	 * Unlike remove, this does not refresh the list; call dataChange after adding rows.
	 */
	public void add(String date,String subject) {
		ListData addInfo = new ListData();
		addInfo.date = date;
		addInfo.subject = subject;
		listData.add(addInfo);
	}

	/**
	 * Later rows shift down by one, then the list is redrawn.
	 */
	public void remove(int position) {
		listData.remove(position);

		dataChange();
	}

	public String[] getSubMenu() {
        return subMenu;
    }

    public void setSubMenu(String[] subMenu) {
        this.subMenu = subMenu;
    }

    public void dataChange() {
		notifyDataSetChanged();
	}

	public void setOnListViewOnClickListener(ListViewOnClickListener listViewOnClickListener){
        this.listViewOnClickListener = listViewOnClickListener;
    }

    /**
     * Only ListViewButtons register this listener in getView, so the cast holds; the button itself
     * carries the row data to report.
     */
    @Override
    public void onClick(View v) {
        ((ListViewButton)v).onListViewClick();
    }
}
