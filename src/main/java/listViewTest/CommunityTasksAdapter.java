/*
 * Turns a JSONArray of task objects into list rows showing description type, notes, due and
 * completed dates, and an icon that marks whether the task is done. Tapping the icon of an
 * unfinished task calls the remote GetTaskLogActivitySettings method through InteractiveApi. When
 * the reply code is "1", a popup opens offering call, SMS and email, plus a log-activity entry
 * when the reply allows it. The popup stores the task's id, status, position and icon in fields,
 * and puts the task id into Global_Application for the call and email screens. Results come back
 * only through the public onActivityResult, which the host activity must forward here, since
 * BaseAdapter has no such callback. A successful call or email, or an SMS that reports
 * IsTaskCompleted "True", closes the popup, reloads the task list on the activity and shows how
 * the task was completed.
 */
package listViewTest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import classes.Arguement;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.community.CommunityCallCustomer;
import com.belbefen.dealerpeak.community.CommunityCustomerTask;
import com.belbefen.dealerpeak.taskmanager.LogActivityDialog;

import connectiondata.InteractiveApi;

import globaldata.Global_Application;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityTasksAdapter extends BaseAdapter {

	/**
	 * Must be the CommunityCustomerTask activity: the constructor casts it to that type, and
	 * getView and the popup cast it to Activity.
	 */
	private final Context ctx;
	
	private JSONArray jsonArray; 
	private final LayoutInflater inflator;
	
	ViewHolder holder=null;
	
	/**
	 * Same object as ctx. MarkTask resets its index and arTask and then calls GetTaskListFromWeb
	 * to reload the tasks.
	 */
	CommunityCustomerTask activity;
	
	Display displaymertic;
	
	Global_Application global_app;
	private CommunityCustomerTask.onTaskCompleteByLogActivity onTaskCompleteByLogActivity;
	/**
	 * Set true in onActivityResult when the popup's call, email or SMS path reports success.
	 */
	private boolean isCompleted;
	
	/**
	 * The message MarkTask shows after a reload. While it is empty, no alert appears;
	 * onActivityResult sets it to one of three completion texts.
	 */
	String completedUsing = "";
	String ActivityType = "";
	/**
	 * Request codes for startActivityForResult that onActivityResult compares against. The popup's
	 * SMS and email rows use CALL_FOR_SMS and CALL_FOR_EMAIL.
	 */
	public static int CALL_FOR_Community = 8761;	
	public static int CALL_FOR_EDIT = 8760;
	public static int CALL_FOR_SMS = 8762;
	public static int CALL_FOR_ConfirmAppointment = 8763;
	public static int CALL_FOR_EMAIL = 8764;
	
	/**
	 * CallCustomer is passed CALL_FROM_POPUP from the popup's call icon. A CALL_FROM_CALL result
	 * is only logged.
	 */
	public static int CALL_FROM_CALL = 3422;
	public static int CALL_FROM_POPUP = 3423;
	
	/**
	 * jsonArray must not be null, because its length is logged here. The two typefaces are loaded
	 * from assets once here, so getView and openDialog reuse them. The constructor throws
	 * ClassCastException if ctx is not a CommunityCustomerTask.
	 */
	public CommunityTasksAdapter(Context ctx,  JSONArray jsonArray,CommunityCustomerTask.onTaskCompleteByLogActivity listener) {
		this.jsonArray=jsonArray;
		this.ctx=ctx;
		inflator=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.onTaskCompleteByLogActivity = listener;
		Log.i("CommunityTasksAdapter",jsonArray.length()+"  jsonArrayLendght");
		
		faceBold = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontNexaBold);
		face = Typeface.createFromAsset(ctx.getAssets(),Global_Application.ApplicationFontTypeName);
		global_app = (Global_Application)ctx.getApplicationContext();
		activity = (CommunityCustomerTask)ctx;
	}
	
	@Override
	public int getCount() {
		return jsonArray.length();
	}

	/**
	 * Returns null instead of throwing when the position is out of range or does not hold a JSON
	 * object.
	 */
	@Override
	public JSONObject getItem(int position) {
		
		 
		Log.i("Position====",position+"");
		try {
			return jsonArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
	/**
	 * Filled by the constructor. faceBold styles the titles and face styles the values.
	 */
	Typeface faceBold,face;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		holder = new ViewHolder();
		
		// If the row can't be read, this stays an empty object. The click handler's getString
		// calls then throw JSONException, which is caught, so the tap does nothing.
		JSONObject object =  new JSONObject();
		 
		Log.i("Position==== getView ",position+"");
		
		try {
			object =jsonArray.getJSONObject(position);
			
			Log.i("object ", object+"");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Views are looked up and styled only when a row is first inflated. Recycled rows reuse
		// the ViewHolder stored in their tag.
		if (convertView == null) {
		
			convertView = inflator.inflate(R.layout.communitycusttask_row_layout, null);
	            
			displaymertic=((Activity)ctx).getWindowManager().getDefaultDisplay();
	            
	            holder.tvDueDateTitle= (TextView) convertView.findViewById(R.id.tvDueDateTitle_CommunityCustTask);
	            holder.tvCompletedDateTitle= (TextView) convertView.findViewById(R.id.tvCompletedDateTitle_CommunityCustTask);
	            
	            holder.tvDueDate= (TextView) convertView.findViewById(R.id.tvDueDate_CommunityCustTask);
	            holder.tvCompletedDate= (TextView) convertView.findViewById(R.id.tvCompletedDate_CommunityCustTask);
	            holder.tvDesc= (TextView) convertView.findViewById(R.id.tvDesc_CommunityCustTask);
	            holder. ivMarkTask= (ImageView) convertView.findViewById(R.id.ivAction_CommunityCustTask);
	            holder.llMain= (LinearLayout) convertView.findViewById(R.id.llMain_CommunityCustomerTask);
	            holder.tvDesc_CommunityType = (TextView)convertView.findViewById(R.id.tvDesc_CommunityType);
	            
	            holder.tvDueDateTitle.setTypeface(faceBold);
	            holder.tvCompletedDateTitle.setTypeface(faceBold);
	            
	            holder.tvDueDate.setTypeface(face);
	            holder.tvCompletedDate.setTypeface(face);
	            holder.tvDesc.setTypeface(face);
	            
	            convertView.setTag(holder);
	            
	     }else{
	        	
	    	 holder = (ViewHolder) convertView.getTag();
	            
	     }
		try {
			
			// A task counts as done when DateCompleted is non-empty. If the key is absent,
			// getString throws and the outer catch skips the rest of this block.
			String str=jsonArray.getJSONObject(position).getString("DateCompleted");
			
			if (TextUtils.isEmpty(str)) {
				holder.ivMarkTask.setImageResource(R.drawable.incompletetask);
			} else {
				holder.ivMarkTask.setImageResource(R.drawable.completetask);
			}
			
			String DescriptionType = "";
			try {
				DescriptionType = jsonArray.getJSONObject(position).getString("DescriptionType");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// A missing key leaves the default "", which shows as N/A. Notes also maps the text
			// "null" to N/A, because a JSON null is read back by getString as "null".
			if (DescriptionType.equalsIgnoreCase("")) {
				DescriptionType = "N/A";
			}
			
			String Notes = "";
			try {
				Notes = jsonArray.getJSONObject(position).getString("Notes");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (Notes.equalsIgnoreCase("") || Notes.equalsIgnoreCase("null")) {
				Notes = "N/A";
			}
			
			holder.tvDesc_CommunityType.setText(DescriptionType);
			
			String DateDue = "";
			try {
				DateDue = jsonArray.getJSONObject(position).getString("DateDue");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (DateDue.equalsIgnoreCase("")) {
				DateDue = "N/A";
			}
			
			String DateCompleted = "";
			try {
				DateCompleted = jsonArray.getJSONObject(position).getString("DateCompleted");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (DateCompleted.equalsIgnoreCase("")) {
				DateCompleted = "N/A";
			}
			
			holder.tvDueDate.setText(DateDue);
			holder.tvCompletedDate.setText(DateCompleted);
			holder.tvDesc.setText(Notes);
			
			// The click handler reads the task and its position from these two tags when clicked.
			// A recycled icon is retagged here, so a click always sees the row now shown.
			holder.ivMarkTask.setTag(object);
			holder.position = position;
			
			holder.ivMarkTask.setTag(R.string.index,position);
			holder.llMain.setBackgroundColor(Color.rgb(255, 255, 255));
			holder.llMain.setBackground(ctx.getResources().getDrawable(R.drawable.tablerow_behaviour_drawble));
			
			
			// Only a task with an empty DateCompleted starts the completion flow. Taps on
			// completed rows fall through with no effect.
			holder.ivMarkTask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView iv = (ImageView)v;
					int pos = (int)v.getTag(R.string.index);
					JSONObject obj = (JSONObject) iv.getTag();
					
					try {
						if (TextUtils.isEmpty(obj.getString("DateCompleted"))) {
							String taskID = obj.getString("TaskId");
							GetTaskLogActivitySettings(taskID,"Mark As Complete",pos,iv);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			
				
				}
			});
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return convertView;
		
	}
	
	/**
	 * Empties the activity's index and arTask before GetTaskListFromWeb, so the reload starts from
	 * a cleared list instead of adding to the old one.
	 */
	void MarkTask(final ImageView iv,String taskID,String Status,final int pos) {
		
		
		try {
			
			activity.index = 0;
			activity.arTask = new JSONArray();
			activity.GetTaskListFromWeb();
			
			// The alert appears only after onActivityResult has set a completion message.
			if (!TextUtils.isEmpty(completedUsing)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle("Showroom Hub");
			  
				builder.setMessage(completedUsing);
				
				builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				AlertDialog alert = builder.create();
		
				alert.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The open popup. onActivityResult dismisses it if it is still showing when a result arrives.
	 */
	Dialog dialog = null;
	/**
	 * Asks the server, with no arguments, for the task's log-activity settings. The popup opens
	 * only when ResponseCode is "1". Any other code shows ResponseMsg, or "Something went wrong."
	 * when the reply has none.
	 */
	public void GetTaskLogActivitySettings(final String mtaskID,final String mstatus,final int mpos,final ImageView miv) {
		try {
			
			ArrayList<Arguement> arrList = new ArrayList<Arguement>();
			InteractiveApi.CallMethod(ctx, "GetTaskLogActivitySettings",arrList,new InteractiveApi.responseCallBack() {
				
				@Override
				public void onSuccess(String result) {
					
					try {
						
						JSONObject obj = new JSONObject(result);
						String ResponseCode = "";
						// A missing ResponseCode stays "", which takes the error branch.
						try {
							ResponseCode = obj.getString("ResponseCode");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						String ResponseMsg = "Something went wrong.";
						try {
							ResponseMsg = obj.getString("ResponseMsg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						if (ResponseCode.equalsIgnoreCase("1")) {
							
							// A missing RequireInSystemAction stays "". openDialog treats that
							// like any value other than "false" and hides the log-activity row.
							String RequireInSystemAction = "";
							try {
								RequireInSystemAction = obj.getString("RequireInSystemAction");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							openDialog(mtaskID,mstatus, mpos, miv,RequireInSystemAction);
						} else {
							Global_Application.showAlert(ResponseMsg, "Showroom Hub", ctx);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(String result) {
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Remember the task whose popup is open, because onActivityResult receives none of these
	 * values but must pass them to MarkTask. Opening another popup overwrites them.
	 */
	String taskID; 
	String status;
	int pos;
	ImageView iv;
	/**
	 * Builds a borderless, transparent popup from popup_task_activity and wires up its close,
	 * call, SMS, email and log-activity entries. Results from those screens return through
	 * onActivityResult.
	 */
	public void openDialog(String mtaskID,String mstatus,int mpos,ImageView miv,String RequireInSystemAction) {
		
		taskID = mtaskID;
		status = mstatus;
		pos = mpos;
		iv = miv;
		
		dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup_task_activity);
		
		// Touching outside the popup closes it without starting any action.
		dialog.setCanceledOnTouchOutside(true); 
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle_taskactivity);
		TextView tvNewActivity = (TextView) dialog.findViewById(R.id.tvNewACtivity_taskactivity);
		TextView tvCall = (TextView) dialog.findViewById(R.id.tvCall_taskactivity);
		TextView tvEmail = (TextView) dialog.findViewById(R.id.tvEmail_taskactivity);
		TextView tvSendSms = (TextView) dialog.findViewById(R.id.tvSendSMS_taskactivity);
		final LinearLayout llSendSms = (LinearLayout) dialog.findViewById(R.id.llSendSMS_taskactivity);
		final LinearLayout llEmail = (LinearLayout) dialog.findViewById(R.id.llEmail_taskactivity);
		
		
		tvTitle.setTypeface(faceBold);
		tvNewActivity.setTypeface(face);
		tvCall.setTypeface(face);
		tvEmail.setTypeface(face);
		tvSendSms.setTypeface(face);
		
		ImageView ivCall = (ImageView) dialog.findViewById(R.id.ivCall_taskactivity);
		ImageView ivEmail = (ImageView) dialog.findViewById(R.id.ivEmail_taskactivity);
		
		
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose_taskactivity);
		
		final LinearLayout llLogActivity = (LinearLayout) dialog.findViewById(R.id.llLogActivity_taskactivity);
		
		// Set before any action starts, so the email and call screens read this task's id rather
		// than an id stored earlier.
		Global_Application.setTaskId(taskID);
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		ivCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CallCustomer(CALL_FROM_POPUP);
			}
		});
		
		// The SMS screen comes from Global_Application.getMessagingRedirection. Its result returns
		// under CALL_FOR_SMS, and only an IsTaskCompleted extra marks the task.
		llSendSms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent redirection = Global_Application.getMessagingRedirection(ctx);
				redirection.putExtra("TYPE", "Tasks");
				((Activity)ctx).startActivityForResult(redirection, CALL_FOR_SMS);
				((Activity)ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				
			}
		});
		
		// The editor receives the task id set above and the customer id, both read from
		// Global_Application.
		llEmail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ctx, HtmlEditor.class); 
				
				i.putExtra("TYPE","Tasks");
				
				i.putExtra("TaskId", ""+Global_Application.getTaskId());
				
				i.putExtra("CustomerId", ""+Global_Application.getCustomerId());
				
				((Activity) ctx).startActivityForResult(i, CALL_FOR_EMAIL);
				
				((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out); 
				
			}
		});
		
		// The log-activity row shows only when the server sends "false", in any letter case.
		// "true", "" or any other value hides it.
		if(RequireInSystemAction.equalsIgnoreCase("false")) {
			llLogActivity.setVisibility(View.VISIBLE);
		} else {
			llLogActivity.setVisibility(View.GONE);
		}
		
		llLogActivity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The popup is closed first, and then LogActivityDialog is shown as a fragment on
				// the host activity.
				dialog.dismiss();
				
				LogActivityDialog logActivityDialog = new LogActivityDialog();
				logActivityDialog.setOntaskCompleteListner(new LogActivityDialog.onTaskCompleteByLogActivity() {
					
					@Override
					public void onTaskComplete(boolean status) {
					}
				});
				
				logActivityDialog.show(((Activity)ctx).getFragmentManager().beginTransaction(), "Log Activity");
				
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Records the call context in Global_Application statics: rescode 1, source "TaskDetail", and
	 * callForTaskID copied from the task id that openDialog set. It then hands the
	 * CommunityCallCustomer intent, the customer id and CALL_FOR to
	 * Global_Application.getTaskModel.
	 */
	public void CallCustomer(int CALL_FOR) {

		Global_Application.rescode = 1;

		Global_Application.callInternalComingFrom = "TaskDetail";
		
		Global_Application.callForTaskID = Global_Application.getTaskId();

		Intent intent = new Intent(ctx, CommunityCallCustomer.class);

		intent.putExtra("TYPE", "Tasks");
		intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
		intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);

		Global_Application.getTaskModel(intent, (Activity) ctx,Global_Application.getCustomerId(), CALL_FOR);
	}
	
	/**
	 * Only RESULT_OK results are handled. Example: request 3423 (CALL_FROM_POPUP) with RESULT_OK
	 * sets isCompleted and closes the popup. It then sets the message "Task Completed By Calling
	 * Customer" and calls MarkTask, which reloads the list and shows that message.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		
		
		if (responseCode == Activity.RESULT_OK) {
			if (requestCode == CALL_FROM_CALL) {
				
				Log.v("TAG", "Got return from call");
				
			} else if (requestCode == CALL_FROM_POPUP) {
				
				Log.v("TAG", "Got return from popup");
				
				isCompleted = true;
				
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				completedUsing = "Task Completed By Calling Customer";
				MarkTask(iv, taskID, status, pos);
				
			} else if (requestCode == CALL_FOR_EMAIL) {
				
				isCompleted = true;
				
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
				completedUsing = "Task Completed By Sending Email";
				MarkTask(iv, taskID, status, pos);
				
			} else if (requestCode == CALL_FOR_SMS && data != null) {
				
				Bundle bundle = data.getExtras();
				
				if (bundle != null && bundle.containsKey("IsTaskCompleted")) {
					
					String IsTaskCompleted = bundle.getString("IsTaskCompleted");
					
					if (IsTaskCompleted.equalsIgnoreCase("True")) {
						
						isCompleted = true;
						
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						
						completedUsing = "Task Completed By Sending SMS";
						MarkTask(iv, taskID, status, pos);
						
					}
					
				}
				
				
				
			}
		}
			
		
	}
	
	/**
	 * Cached views of one inflated row, stored as that row's tag so recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder{
		
		TextView tvDueDate,tvCompletedDate;
		ImageView ivMarkTask;
		TextView tvDesc,tvDueDateTitle,tvCompletedDateTitle,tvDesc_CommunityType;
		LinearLayout llMain;
		
		int position;
	}
}
