/*
 * Feeds TaskSubType names into salesperson_item rows for a list or spinner. It can also report the
 * position of the subtype whose name matches the one stored in Global_Application when the adapter
 * was built.
 */
package listViewTest;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbefen.dealerpeak.R;

import globaldata.Global_Application;

import java.util.ArrayList;

public class TaskSubTypeAdapter extends BaseAdapter{

	ArrayList<TaskSubType> TaskSubTypeList = new ArrayList();
	public int selected =0;	
	Context c;
	String tasksubtype= null;
	
	public TaskSubTypeAdapter(ArrayList<TaskSubType> TaskSubTypeList, Context c){
		
		this.c = c;
		this.TaskSubTypeList = TaskSubTypeList;
		
		// The global value is read only once here, so a later change to
		// Global_Application.tasksubtype does not affect getSelected.
		tasksubtype = Global_Application.tasksubtype;
		Log.e("selected", "tasksubtype "+tasksubtype);
	}
	
	
	/**
	 * Returns the first index whose name equals the stored name and also records it in selected.
	 * For example, names [Call, Visit] with stored "Visit" give 1, while no match or a null stored
	 * name gives 0 and leaves selected as it was.
	 */
	public int getSelected() {
		for(int i=0;i<TaskSubTypeList.size();i++)
		{
			if(TaskSubTypeList.get(i).getTaskSubTypeName().equals(tasksubtype))
            {
            	selected = i;
            	Log.e("selected in loop", Global_Application.tasksubtype);
            	Log.e("selected in loop", ""+i);
            	return i;
            }
		}
		return 0;
	}
	
	@Override
	public int getCount() {
		return TaskSubTypeList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return TaskSubTypeList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so only the position tells rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView== null){
			
			LayoutInflater mInflator = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflator.inflate(R.layout.salesperson_item, null);
		}
		
		TextView tv = (TextView)convertView.findViewById(R.id.txtSpinnerItem_Salesperson);
		String strTaskSubType = TaskSubTypeList.get(position).getTaskSubTypeName();
		Log.e("getview tasksubtype", "tasksubtype  "+strTaskSubType);
		
		tv.setText(strTaskSubType);
		return convertView;
	}

}
