/*
 * Shows one lead's details in a two-tab pager, with information first and activities second, under
 * a custom action bar whose overflow popup starts follow-up actions. onCreate reads the lead id
 * and optional customer, lead, vehicle and Customer extras, stores the lead id in
 * Global_Application, starts a settings request, and then requests the lead detail. On the first
 * successful detail response the pager adapter is attached; later responses ask the information
 * fragment to reload instead. Popup items open other screens with request codes, and
 * onActivityResult reloads the lead and, for some codes, the activities tab. Appraise Trade picks
 * the first trade-in from the lead or from the customer's vehicles, then opens its appraisal,
 * creates one, or starts a blank one.
 */
package com.belbefen.dealerpeak.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import classes.Arguement;
import classes.Customer;
import classes.Vehicle;

import com.belbefen.dealerpeak.HtmlEditor;
import com.belbefen.dealerpeak.ImageUtil;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.appraisals.appraisals_new.AppraisalMainActivity;
import com.belbefen.dealerpeak.appraisals.appraisals_new.utils.CustomViewPager;
import com.belbefen.dealerpeak.community.CommunityLogVisit;
import com.belbefen.dealerpeak.community.CommunityNotesDetail;
import com.belbefen.dealerpeak.customer.adapter.InteractionPagerAdapter;
import com.belbefen.dealerpeak.customer.fragment.InteractionActivity;
import com.belbefen.dealerpeak.customer.fragment.InteractionInformation;
import com.belbefen.dealerpeak.exchange.CallCustomerActivity;
import com.belbefen.dealerpeak.exchange.PagerSlidingTabStrip;
import com.belbefen.dealerpeak.exchange.model.converseTitleModel;
import com.belbefen.dealerpeak.logaclient.CustomerVehicle;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.taskmanager.TaskManagerAdd;
import com.belbefen.dealerpeak.taskmanager.TaskManagerDetail;
import com.belbefen.dealerpeak.util.DeskingUtils;

import connectiondata.InteractiveApi;

import globaldata.CustomActionBar;
import globaldata.Global_Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends CustomActionBar, which supplies the content_frame container, the ShowBackButton and
 * SetBackground helpers, and the selectItem hook overridden below.
 */
public class InteractionDetail extends CustomActionBar

	{

		LayoutInflater inflater;
		/**
		 * Inflated pager layout placed into content_frame; initView looks up the pager and the tab
		 * strip inside it, so it must be inflated before initView runs.
		 */
		View app;
		ActionBar actionBar;
		Global_Application ga;
		ImageView btnMore;
		public CustomViewPager viewPager;
		public PagerSlidingTabStrip pagerTabStrip;
		InteractionPagerAdapter pagerAdapter;
		/**
		 * Id of the lead on screen, sent as workingLeadID in the detail request and passed to the
		 * task and vehicle screens; the task screens receive "0" when it is empty.
		 */
		public String workingLeadId = "";
		/**
		 * Starts as the workingLead_Obj extra and is replaced by the "Body" of each successful
		 * detail response; checkAppraisalTrade reads its TradeInVehicles array.
		 */
		public JSONObject leadJsonObj = null;
		/**
		 * Whole GetCustomerVehicles response, or the extra of the same name; null means the
		 * vehicles are not loaded yet, so Appraise Trade requests them first.
		 */
		public JSONObject customer_vehicle_Obj = null;
		/**
		 * Comes from the customer_Obj extra until the detail response rebuilds it from
		 * LeadCustomer; the task and appointment actions read its name parts from it.
		 */
		public Customer customerObj = null;
		/**
		 * Hide the call, email and SMS popup items; set from the customer extra in onCreate and
		 * set again from every detail response.
		 */
		boolean hasTextPermission, isDoNotCall, isDoNotEmail;
		/**
		 * When true, onBackPressed sets result code 77 before finishing.
		 */
		public boolean isUpdated = false;
		/**
		 * Request codes handed to startActivityForResult or to the Global_Application launch
		 * helpers; onActivityResult tells results apart by value, so each must differ from the
		 * others and from the literals 2006 and 715 used in the popup.
		 */
		public int CALL_FOR_ADD_UPDATE_VEHICLES = 3584;
		public int CALL_FOR_ADD_UPDATE_APPRAISAL = 357;
		private int RESULT_CODE_PHONE = 71;
		private int RESULT_CODE_EMAIL = 72;
		private int RESULT_CODE_TEXT = 73;
		/**
		 * Parsed from the customer_jsonObj extra; it is read only in onCreate, to set the three
		 * permission flags.
		 */
		JSONObject customerJsonObj;
		int CALL_FOR_ADD_NOTE = 74;
		int CALL_FOR_ADD_ACTIVITY = 76;
		/**
		 * Filled by GetTaskLogActivitySettings; the Log Activity item shows only when it equals
		 * "false" in any case, so the empty default hides it until the response arrives.
		 */
		String requireInSystemAction = "";
		String id = "";
		/**
		 * Notification id taken from the intent; when it is empty,
		 * UpdateXMPPNotificationByXMPPNotificationID sends no request.
		 */
		String XmppGUID = "";
		/**
		 * When it equals "true", onNewIntent sends the notification update.
		 */
		String fromPush = "";
		String type = "";
		int CALL_FOR_ADD_TASK = 75;
		int CALL_FOR_LOG_VISIT = 79;
		int CALL_FOR_FILES_IMAGES = 77;
		/**
		 * Set in onCreate to the newest instance so that other classes can reach this screen; it
		 * is not cleared anywhere in this class.
		 */
		public static InteractionDetail interactionDetail;

		/**
		 * Order matters: the layout is inflated before initView, the lead id is stored before any
		 * request, and the detail load is started last with call=false so that its response
		 * attaches the pager adapter.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState)
			{

				super.onCreate(savedInstanceState);
				interactionDetail = this;
				try
					{
						inflater = LayoutInflater.from(InteractionDetail.this);
						getSupportActionBar().setTitle("Lead Details");
						ShowBackButton();
						SetBackground(Global_Application.getPrimaryColor());
						// If the intent has no extras, the next line throws, and the outer catch
						// shows the toast instead of loading anything.
						Bundle extras = getIntent().getExtras();
						workingLeadId = extras.getString("Id");
						ga = (Global_Application) getApplication();
						// On a fresh create app is null, so the pager layout replaces whatever
						// content_frame held; selectItem performs the same swap later.
						if (app == null)
							{
								app = inflater.inflate(R.layout.interaction_detail_viewpager_activity, null);
								FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.content_frame);
								frameLayout.removeAllViews();
								frameLayout.addView(app);
							}

						// The lead id goes into both Global_Application setters before any request
						// or tab reads it.
						Global_Application.setWorkingLeadId(workingLeadId);
						Global_Application.setWorkingLeadID(workingLeadId);
						// initView only builds the adapter; it is attached in setPagerAdapter
						// after the first detail response.
						initView();
						setCustomActionBar();
						// Runs asynchronously; until it answers, requireInSystemAction stays empty
						// and Log Activity stays hidden.
						getTaskLogActivitySettings();
						try
							{
								// If the extra is missing or is not valid JSON, the exception is
								// caught and customerJsonObj stays null, which skips the flag
								// setup below.
								customerJsonObj = new JSONObject(extras.getString("customer_jsonObj"));
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}
						if (customerJsonObj != null)
							{
								JSONArray jsonArr = null;
								try
									{
										// Only the first customer in GetCustomers is used.
										jsonArr = customerJsonObj.getJSONArray("GetCustomers");
									}
								catch (Exception e)
									{
										e.printStackTrace();
									}
								JSONObject customer = null;

								if (jsonArr != null)
									try
										{
											customer = jsonArr.getJSONObject(0);
										}
									catch (Exception e)
										{
											e.printStackTrace();
										}
								if (customer != null)
									try
										{
											// Texting is allowed unless CellPhone is "" or "0";
											// any other value, such as a ten-digit number, sets
											// the flag. The detail response recomputes all three
											// flags later.
											if (DeskingUtils.GetJSONValue(customer, "CellPhone").equalsIgnoreCase("")
													|| DeskingUtils.GetJSONValue(customer, "CellPhone").equalsIgnoreCase("0"))
												{
													hasTextPermission = false;
												}
											else
												{
													hasTextPermission = true;
												}

											// Only the text "true" in any case sets the flag, so
											// "True" blocks calls while "1" does not.
											if (DeskingUtils.GetJSONValue(customer, "IsNoCall").equalsIgnoreCase("true"))
												{
													isDoNotCall = true;
												}
											else
												{
													isDoNotCall = false;
												}

											if (DeskingUtils.GetJSONValue(customer, "IsNoEmail").equalsIgnoreCase("true"))
												{
													isDoNotEmail = true;
												}
											else
												{
													isDoNotEmail = false;
												}

										}
									catch (Exception e)
										{
											e.printStackTrace();
										}

							}

						try
							{
								// Used until the detail response replaces it; a missing or bad
								// extra leaves it null.
								leadJsonObj = new JSONObject(extras.getString("workingLead_Obj"));
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}

						try
							{
								// When this extra parses, Appraise Trade uses it directly and
								// skips the GetCustomerVehicles request.
								customer_vehicle_Obj = new JSONObject(extras.getString("customer_vehicle_Obj"));
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}

						try
							{
								// An absent extra gives null, which casts without error; the
								// detail response later replaces it.
								customerObj = (Customer) getIntent().getSerializableExtra("customer_Obj");
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}

						// Sends the launching intent through the push handling, so fromPush, Type
						// and XmppGUID are read and the notification update may run; the lead id
						// matches, so no second load starts.
						onNewIntent(getIntent());
						// false makes the response attach the pager adapter instead of refreshing
						// an existing information tab.
						getInteractionDetailByID(false);

					}
				catch (Exception e)
					{
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Some problem occurred. Try Again!", Toast.LENGTH_SHORT).show();
					}
			}

		/**
		 * Runs when the platform delivers a new intent to this running screen, and onCreate also
		 * calls it directly with the launching intent.
		 */
		@Override
		protected void onNewIntent(Intent intent)
			{
				super.onNewIntent(intent);
				Bundle extras = intent.getExtras();
				if (extras != null)
					{
						// Captured before workingLeadId is overwritten, so the check below can
						// tell whether the push points to a different lead.
						String shownLeadId = workingLeadId;
						// A missing value defaults to "false", which skips the notification
						// update.
						fromPush = extras.getString("fromPush", "false");
						workingLeadId = extras.getString("Id", "");
						type = extras.getString("Type", "");
						Log.d("on login:", fromPush + " " + id + " " + type);
						XmppGUID = extras.getString("XmppGUID", "");
						try
							{
								// An empty Id leaves the global lead id unchanged.
								if (!workingLeadId.equalsIgnoreCase(""))
									Global_Application.setWorkingLeadId(workingLeadId);
							}
						catch (Exception e)
							{
								e.printStackTrace();
							}
						if (fromPush.equalsIgnoreCase("true"))
							UpdateXMPPNotificationByXMPPNotificationID();
						// A push for another lead reaches this running screen: that lead, its
						// customer's vehicles and its activities are loaded in place of the shown
						// ones. From onCreate the id is unchanged, so onCreate's own load runs.
						if (!workingLeadId.equalsIgnoreCase("") && !workingLeadId.equals(shownLeadId))
							{
								Global_Application.setWorkingLeadID(workingLeadId);
								// Dropping the cached vehicles makes the next Appraise Trade fetch
								// GetCustomerVehicles for the new lead's customer instead of
								// reusing the old list.
								customer_vehicle_Obj = null;
								// true refreshes the existing information tab in place rather than
								// attaching the adapter a second time.
								getInteractionDetailByID(true);
								if (InteractionActivity.interactionActivity != null)
									InteractionActivity.interactionActivity.realodActivity();
							}
					}
			}

		/**
		 * Sends the rooftop id, the notification id and isNotificationPopup "true". The success
		 * callback only parses the response, and failures are ignored, so no screen state depends
		 * on the result.
		 */
		public void UpdateXMPPNotificationByXMPPNotificationID()
			{
				try
					{
						if (!XmppGUID.equalsIgnoreCase(""))
							{
								ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
								Arguement arguement = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
								Arguement arguement2 = new Arguement("XmppNotificationId", XmppGUID);
								Arguement arguement3 = new Arguement("isNotificationPopup", "true");
								argumentsList.add(arguement);
								argumentsList.add(arguement2);
								argumentsList.add(arguement3);
								InteractiveApi.CallMethod(this, "UpdateXMPPNotificationByXMPPNotificationID", argumentsList, new InteractiveApi.responseCallBack()
									{

										@Override
										public void onSuccess(String response)
											{
												try
													{
														JSONObject jsonResponse = new JSONObject(response);
														jsonResponse.getString("ResponseCode");
													}
												catch (Exception e)
													{
														e.printStackTrace();
													}
											}

										@Override
										public void onFailure(String response)
											{

											}
									});
							}
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Finishes without calling super; when isUpdated is false, the caller gets whatever result
		 * was set before, by default RESULT_CANCELED.
		 */
		@Override
		public void onBackPressed()
			{
				if (isUpdated)
					setResult(77);
				finish();
			}

		/**
		 * The action bar's up arrow goes through onBackPressed, so the result-77 rule applies to
		 * it as well.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
			{
				int id = item.getItemId();
				if (id == android.R.id.home)
					{
						onBackPressed();
						return true;

					}
				return super.onOptionsItemSelected(item);
			}

		/**
		 * Requires app to be inflated. The offscreen limit of 4 is more than the two tabs, so both
		 * pages stay alive once created. The tab strip colour is the stored primary colour with
		 * "#" added, so a stored "1A2B3C" becomes "#1A2B3C"; a malformed value makes parseColor
		 * throw into onCreate's catch.
		 */
		public void initView()
			{
				viewPager = (CustomViewPager) app.findViewById(R.id.vpPager);
				viewPager.setOffscreenPageLimit(4);
				pagerAdapter = new InteractionPagerAdapter(InteractionDetail.this, getSupportFragmentManager(), getTabsData());
				pagerTabStrip = (PagerSlidingTabStrip) app.findViewById(R.id.pager_header);
				pagerTabStrip.setBackgroundColor(Color.parseColor("#" + Global_Application.getPrimaryColor()));
				pagerTabStrip.setDisableTab(true);
			}

		/**
		 * Attaching the adapter creates the tab pages, so this runs only once, after the first
		 * successful detail response has set leadJsonObj and customerObj.
		 */
		private void setPagerAdapter()
			{
				viewPager.setAdapter(pagerAdapter);
				pagerTabStrip.setViewPager(viewPager);
			}

		/**
		 * Replaces the plain title with the actionbar_customer view, whose btnMore opens the
		 * popup; setTitle still stores "Lead Details", but the custom TextView is what shows it.
		 */
		public void setCustomActionBar()
			{
				actionBar = getSupportActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setTitle("Lead Details");
				actionBar.setElevation(0);
				LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				View mCustomView = mInflater.inflate(R.layout.actionbar_customer, null);
				btnMore = (ImageView) mCustomView.findViewById(R.id.btnMore);
				TextView titleTxv = (TextView) mCustomView.findViewById(R.id.txtTitleName);
				titleTxv.setText("Lead Details");
				actionBar.setCustomView(mCustomView);
				SetBackground(Global_Application.getPrimaryColor());
				btnMore.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								showPopup(InteractionDetail.this.btnMore);
							}
					});
			}

		/**
		 * Tab order is relied on: INFORMATION is page 0 and ACTIVITIES is page 1, and
		 * onActivityResult reloads activities only when page 1 is current. The activities tab gets
		 * no count.
		 */
		public ArrayList<converseTitleModel> getTabsData()
			{
				ArrayList<converseTitleModel> tabTitles = new ArrayList<converseTitleModel>();

				/** Information tab */

				converseTitleModel model1 = new converseTitleModel();
				model1.setTitle("INFORMATION");
				model1.setCount("");
				tabTitles.add(model1);

				/** Activities tab */
				converseTitleModel model4 = new converseTitleModel();
				model4.setTitle("ACTIVITIES");
				tabTitles.add(model4);

				return tabTitles;

			}

		/**
		 * Builds a new menu on every tap, so the visibility rules below reflect the flags at that
		 * moment. If a looked-up item is missing from the menu, findItem returns null, the catch
		 * swallows the error, and any rules after it are not applied.
		 */
		private void showPopup(ImageView mButton)
			{
				ContextThemeWrapper ctw = new ContextThemeWrapper(InteractionDetail.this, R.style.popupMenuStyle);
				PopupMenu popup = new PopupMenu(ctw, mButton);
				// Icons are forced on by reflection first, then moved into the titles by
				// insertMenuItemIcons, so they show even where the popup would hide them.
				setForceShowIcon(popup);
				MenuInflater inflater = popup.getMenuInflater();
				inflater.inflate(R.menu.interaction_menu, popup.getMenu());
				insertMenuItemIcons(popup);

				try
					{
						if (isDoNotCall)
							{
								popup.getMenu().findItem(R.id.action_Call_Customer).setVisible(false);
							}

						if (isDoNotEmail)
							{
								popup.getMenu().findItem(R.id.action_Emai_Customer).setVisible(false);
							}

						if (!hasTextPermission)
							{
								popup.getMenu().findItem(R.id.action_Send_SMS).setVisible(false);
							}

						// Any value other than "false", including the empty value before the
						// settings response arrives, hides Log Activity.
						if (!requireInSystemAction.equalsIgnoreCase("false"))
							{
								popup.getMenu().findItem(R.id.action_Log_Activity).setVisible(false);
							}

						// Each permission from Global_Application hides its item only when it is
						// exactly "false" in any case.
						if (Global_Application.getViewTask().equalsIgnoreCase("false"))
							{
								popup.getMenu().findItem(R.id.action_Add_Task).setVisible(false);
							}

						if (Global_Application.getViewAppointment().equalsIgnoreCase("false"))
							{
								popup.getMenu().findItem(R.id.action_Add_Appointment).setVisible(false);
							}

						if (Global_Application.getViewAppraiseVehicles().equalsIgnoreCase("false"))
							{
								popup.getMenu().findItem(R.id.action_Appraise_Trade).setVisible(false);
							}
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				popup.show();
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
					{
						@Override
						public boolean onMenuItemClick(MenuItem item)
							{
								Intent intent;
								switch (item.getItemId())
									{
									case R.id.action_addNote:
										// The coming-from global is cleared before the notes
										// screen opens, and the screen gets "Empty" 1 plus the
										// lead id.
										Global_Application.setComingFromThisActivity(null);
										intent = new Intent(InteractionDetail.this, CommunityNotesDetail.class);
										intent.putExtra("Empty", 1);
										intent.putExtra("workingLeadID", workingLeadId);
										startActivityForResult(intent, CALL_FOR_ADD_NOTE);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										break;
									case R.id.action_Log_Visit:
										intent = new Intent(InteractionDetail.this, CommunityLogVisit.class);
										startActivityForResult(intent, CALL_FOR_LOG_VISIT);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										break;
									// Builds the display name from the non-empty parts joined by
									// spaces: "Ann", "", "Lee" gives "Ann Lee", while an empty
									// first name with "Lee" gives " Lee". If customerObj is null,
									// the catch skips the name, but the task screen still opens.
									case R.id.action_Add_Task:
										try
											{
												String userName = "";
												if (!customerObj.getCustomerFirstName().equalsIgnoreCase(""))
													{
														userName = customerObj.getCustomerFirstName();
													}
												if (!customerObj.getCustomerMiddleName().equalsIgnoreCase(""))
													{
														userName = userName + " " + customerObj.getCustomerMiddleName();
													}
												if (!customerObj.getCustomerLastName().equalsIgnoreCase(""))
													{
														userName = userName + " " + customerObj.getCustomerLastName();
													}
												Global_Application.setCustomerFullName(userName);
												Global_Application.setShowroomCustCustomerID(Global_Application.getCustomerId());
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}

										Global_Application.setSelectedTaskCategory("All");

										intent = new Intent(InteractionDetail.this, TaskManagerAdd.class);
										if (workingLeadId.equalsIgnoreCase(""))
											{
												intent.putExtra("WorkingLeadId", "0");
											}
										else
											{
												intent.putExtra("WorkingLeadId", workingLeadId);
											}
										intent.putExtra("customerID", Global_Application.getCustomerId());
										intent.putExtra("FromCommunity", "True");
										Global_Application.isEditTask = false;
										startActivityForResult(intent, CALL_FOR_ADD_TASK);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

										break;
									case R.id.action_file:
										intent = new Intent(InteractionDetail.this, ImagesAndFilesActivity.class);
										startActivityForResult(intent, CALL_FOR_FILES_IMAGES);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										break;
									// With no cached vehicles, the list is requested; its callback
									// continues to checkAppraisalTrade only when ResponseCode is
									// "1", so a failed request leaves nothing on screen.
									case R.id.action_Appraise_Trade:
										if (customer_vehicle_Obj == null)
											{
												getCustomerVehicles();
											}
										else
											{
												checkAppraisalTrade();
											}
										break;
									case R.id.action_Call_Customer:
										// The application's code list is reset to empty before the
										// call screen opens.
										ga.setKellyBlueBookCodes(new ArrayList<>());
										intent = new Intent(InteractionDetail.this, CallCustomerActivity.class);
										intent.putExtra("screen", "exchange");
										intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_CALL);
										intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
										// The call, email and SMS launches all go through
										// Global_Application.getTaskModel with their own request
										// code, which onActivityResult matches to reload the
										// activities tab.
										Global_Application.getTaskModel(intent, InteractionDetail.this, Global_Application.getCustomerId(), RESULT_CODE_PHONE);
										break;
									case R.id.action_Emai_Customer:
										intent = new Intent(InteractionDetail.this, HtmlEditor.class);
										intent.putExtra("TYPE", "LEAD_DETAIL");
										intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_EMAIL);
										intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
										Global_Application.getTaskModel(intent, InteractionDetail.this, Global_Application.getCustomerId(), RESULT_CODE_EMAIL);
										break;
									case R.id.action_Send_SMS:
										intent = Global_Application.getMessagingRedirection(InteractionDetail.this);
										intent.putExtra("unAnswer", "0");
										intent.putExtra("details", true);
										intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_SMS);
										intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
										Global_Application.getTaskModel(intent, InteractionDetail.this, Global_Application.getCustomerId(), RESULT_CODE_TEXT);
										break;
									// The setting is checked again at click time because the
									// settings response can arrive after the popup was built.
									// Request code 2006 makes onActivityResult reload activities
									// whatever tab is current.
									case R.id.action_Log_Activity:
										if (requireInSystemAction.equalsIgnoreCase("false"))
											{
												intent = new Intent();
												intent.putExtra("TYPE", "Tasks");
												intent.putExtra(Global_Application.ACTION, Global_Application.ACTION_LOG_ACTIVITY);
												intent.putExtra(Global_Application.ACTION_TYPE, Global_Application.ACTION_TYPE_NONE);
												Global_Application.getTaskModel(intent, InteractionDetail.this, Global_Application.getCustomerId(), 2006);
											}
										else
											{
												Global_Application.showAlert(Global_Application.getRoofTopName() + " requires in-system actions",
														getResources().getString(R.string.appName), InteractionDetail.this);
											}

										break;
									// Same name building as Add Task, but both category globals
									// are set to "Appointments" and the lead customer is passed as
									// CustomerInfo.
									case R.id.action_Add_Appointment:
										try
											{
												String userName = "";
												if (!customerObj.getCustomerFirstName().equalsIgnoreCase(""))
													{
														userName = customerObj.getCustomerFirstName();
													}
												if (!customerObj.getCustomerMiddleName().equalsIgnoreCase(""))
													{
														userName = userName + " " + customerObj.getCustomerMiddleName();
													}
												if (!customerObj.getCustomerLastName().equalsIgnoreCase(""))
													{
														userName = userName + " " + customerObj.getCustomerLastName();
													}
												Global_Application.setCustomerFullName(userName);
												Global_Application.setShowroomCustCustomerID(Global_Application.getCustomerId());
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}

										Global_Application.setSelectedTaskCategory("Appointments");
										Global_Application.setTaskCategory("Appointments");

										intent = new Intent(InteractionDetail.this, TaskManagerAdd.class);
										if (workingLeadId.equalsIgnoreCase(""))
											{
												intent.putExtra("WorkingLeadId", "0");
											}
										else
											{
												intent.putExtra("WorkingLeadId", workingLeadId);
											}
										intent.putExtra("customerID", Global_Application.getCustomerId());
										intent.putExtra("CustomerInfo", Global_Application.getLeadCustomer());
										startActivityForResult(intent, CALL_FOR_ADD_ACTIVITY);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										break;
									// Request code 715 matches no branch in onActivityResult, so
									// on return only the final detail reload runs.
									case R.id.action_view_profile:
										intent = Global_Application.getCustomerProfile(InteractionDetail.this);
										Global_Application.setComingFromThisActivity(new TaskManagerDetail());
										startActivityForResult(intent, 715);
										overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
										break;
									default:
										break;
									}
								return false;
							}
					});
			}

		/**
		 * Chooses the vehicle to appraise in priority order: the first trade-in on the lead, then
		 * the first trade-in in the vehicles response's Body, and otherwise a blank appraisal. A
		 * missing array, a null leadJsonObj or a null customer_vehicle_Obj is caught and counts as
		 * empty.
		 */
		public void checkAppraisalTrade()
			{

				JSONArray tradeInVehicArr = new JSONArray();
				try
					{
						tradeInVehicArr = leadJsonObj.getJSONArray("TradeInVehicles");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				JSONObject body = null;
				try
					{
						body = customer_vehicle_Obj.getJSONObject("Body");
					}
				catch (Exception e1)
					{
						e1.printStackTrace();
					}
				JSONArray bodyArr = new JSONArray();
				try
					{
						bodyArr = body.getJSONArray("TradeInVehicles");
					}
				catch (Exception e2)
					{
						e2.printStackTrace();
					}

				if (tradeInVehicArr.length() != 0)
					{
						try
							{
								// Only index 0 is used even when the lead lists several trade-ins.
								// Series and Trim both come from the "Trim" key.
								JSONObject element = tradeInVehicArr.getJSONObject(0);
								Vehicle obj = new Vehicle();
								obj.setVehicleId(DeskingUtils.GetJSONValue(element, "ID"));
								obj.setMake(DeskingUtils.GetJSONValue(element, "Make"));
								obj.setMiles(DeskingUtils.GetJSONValue(element, "Odometer"));
								obj.setModel(DeskingUtils.GetJSONValue(element, "Model"));
								obj.setStockNumber(DeskingUtils.GetJSONValue(element, "StockNumber"));
								obj.setStockType(DeskingUtils.GetJSONValue(element, "Stocktype"));
								obj.setVIN(DeskingUtils.GetJSONValue(element, "VIN"));
								obj.setYear(DeskingUtils.GetJSONValue(element, "Year"));
								obj.setSeries(DeskingUtils.GetJSONValue(element, "Trim"));
								obj.setTrim(DeskingUtils.GetJSONValue(element, "Trim"));
								obj.setCurrentBid(DeskingUtils.GetJSONValue(element, "IsHaveCurrentBid"));
								obj.setAppraisalID(DeskingUtils.GetJSONValue(element, "AppraisalID"));
								obj.setExteriorColor(DeskingUtils.GetJSONValue(element, "ExteriorColor"));
								obj.setInteriorColor(DeskingUtils.GetJSONValue(element, "InteriorColor"));
								obj.setVehicleImage(DeskingUtils.GetJSONValue(element, "VehicleImage"));
								obj.setOptions(DeskingUtils.GetJSONValue(element, "Options"));
								obj.setCondition(DeskingUtils.GetJSONValue(element, "Condition"));
								obj.setDealID(DeskingUtils.GetJSONValue(element, "DealID"));
								obj.setAddedFrom(DeskingUtils.GetJSONValue(element, "AddedFrom"));
								redirectAppraisalDetail(obj);
							}
						catch (Exception e1)
							{
								e1.printStackTrace();
							}
					}
				else if (bodyArr.length() != 0)
					{
						try
							{
								// Same field mapping as above, taken from the customer vehicles
								// list instead of the lead.
								JSONObject element = bodyArr.getJSONObject(0);
								Vehicle obj = new Vehicle();
								obj.setVehicleId(DeskingUtils.GetJSONValue(element, "ID"));
								obj.setMake(DeskingUtils.GetJSONValue(element, "Make"));
								obj.setMiles(DeskingUtils.GetJSONValue(element, "Odometer"));
								obj.setModel(DeskingUtils.GetJSONValue(element, "Model"));
								obj.setStockNumber(DeskingUtils.GetJSONValue(element, "StockNumber"));
								obj.setStockType(DeskingUtils.GetJSONValue(element, "Stocktype"));
								obj.setVIN(DeskingUtils.GetJSONValue(element, "VIN"));
								obj.setYear(DeskingUtils.GetJSONValue(element, "Year"));
								obj.setSeries(DeskingUtils.GetJSONValue(element, "Trim"));
								obj.setTrim(DeskingUtils.GetJSONValue(element, "Trim"));
								obj.setCurrentBid(DeskingUtils.GetJSONValue(element, "IsHaveCurrentBid"));
								obj.setAppraisalID(DeskingUtils.GetJSONValue(element, "AppraisalID"));
								obj.setExteriorColor(DeskingUtils.GetJSONValue(element, "ExteriorColor"));
								obj.setInteriorColor(DeskingUtils.GetJSONValue(element, "InteriorColor"));
								obj.setVehicleImage(DeskingUtils.GetJSONValue(element, "VehicleImage"));
								obj.setOptions(DeskingUtils.GetJSONValue(element, "Options"));
								obj.setCondition(DeskingUtils.GetJSONValue(element, "Condition"));
								obj.setDealID(DeskingUtils.GetJSONValue(element, "DealID"));
								obj.setAddedFrom(DeskingUtils.GetJSONValue(element, "AddedFrom"));
								redirectAppraisalDetail(obj);
							}
						catch (Exception e1)
							{
								e1.printStackTrace();
							}
					}
				else
					{
						loadNewAppraisal(null);
					}

			}

		/**
		 * Uses the customer id that the detail response stored globally. On ResponseCode "1" the
		 * whole response is cached, not its Body, because checkAppraisalTrade reads "Body" from it
		 * itself.
		 */
		public void getCustomerVehicles()
			{
				try
					{

						ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
						Arguement argument1 = new Arguement("customerId", Global_Application.getCustomerId());

						argumentsList.add(argument1);

						InteractiveApi.CallMethod(this, "GetCustomerVehicles", argumentsList, new InteractiveApi.responseCallBack()
							{

								@Override
								public void onSuccess(String response)
									{
										try
											{
												JSONObject jsonObject = new JSONObject(response);
												if (jsonObject.getString("ResponseCode").equals("1"))
													{
														customer_vehicle_Obj = jsonObject;
														checkAppraisalTrade();
													}
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}
									}

								@Override
								public void onFailure(String response)
									{

									}
							});
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * An empty appraisal id means the vehicle has no appraisal yet, so one is created from the
		 * lead; otherwise the existing appraisal opens through the module-authorization helper
		 * with CALL_FOR_ADD_UPDATE_APPRAISAL, whose result reloads the lead.
		 */
		public void redirectAppraisalDetail(Vehicle obj)
			{
				String appraisalID = "";
				try
					{
						appraisalID = obj.getAppraisalID();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String vin = "";
				try
					{
						vin = obj.getVIN();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				try
					{
						if (appraisalID.equalsIgnoreCase(""))
							{
								addAppraisalFromLead(obj);
							}
						else
							{
								ga.setAppraisalID(appraisalID);

								Intent intent = new Intent(InteractionDetail.this, AppraisalMainActivity.class);
								intent.putExtra("Id", appraisalID);
								intent.putExtra("Type", "Appraisal");
								intent.putExtra("fromPush", "details");
								intent.putExtra("vin", vin);
								Global_Application.getIsAuthorizedToAccessModule(InteractionDetail.this, intent, CALL_FOR_ADD_UPDATE_APPRAISAL, Global_Application.APPRAISAL);
								overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
							}

					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Normalises each vehicle field by turning the literal text "null" into "", except
		 * mileage, which becomes "0", then asks AddAppraisalFromLead to create an appraisal. A
		 * non-empty AppraisalID opens it with the same extras as redirectAppraisalDetail, any
		 * other ResponseCode shows an alert, and network failures are ignored.
		 */
		public void addAppraisalFromLead(Vehicle obj)
			{
				String vin = "";
				try
					{
						vin = obj.getVIN();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (vin.equalsIgnoreCase("null"))
					{
						vin = "";
					}

				String make = "";
				try
					{
						make = obj.getMake();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (make.equalsIgnoreCase("null"))
					{
						make = "";
					}

				String model = "";
				try
					{
						model = obj.getModel();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (model.equalsIgnoreCase("null"))
					{
						model = "";
					}

				String series = "";
				try
					{
						series = obj.getTrim();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (series.equalsIgnoreCase("null"))
					{
						series = "";
					}

				String year = "";
				try
					{
						year = obj.getYear();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (year.equalsIgnoreCase("null"))
					{
						year = "";
					}

				String miles = "";
				try
					{
						miles = obj.getMiles();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (miles.equalsIgnoreCase("null"))
					{
						miles = "0";
					}

				String vehiID = "";
				try
					{
						vehiID = obj.getVehicleId();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				if (vehiID.equalsIgnoreCase("null"))
					{
						vehiID = "";
					}
				// vin is reassigned above, so the callback captures this final copy instead.
				final String vi = vin;
				try
					{

						ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
						Arguement argument1 = new Arguement("CustomerID", Global_Application.getCustomerId());
						Arguement argument2 = new Arguement("CustomerVehicleID", vehiID);
						Arguement argument3 = new Arguement("VIN", vin);
						Arguement argument4 = new Arguement("MILEAGE", miles);
						Arguement argument5 = new Arguement("MAKE", make);
						Arguement argument6 = new Arguement("YEAR", year);
						Arguement argument7 = new Arguement("SERIES", series);

						argumentsList.add(argument1);
						argumentsList.add(argument2);
						argumentsList.add(argument3);
						argumentsList.add(argument4);
						argumentsList.add(argument6);
						argumentsList.add(argument5);
						argumentsList.add(argument7);

						InteractiveApi.CallMethod(this, "AddAppraisalFromLead", argumentsList, new InteractiveApi.responseCallBack()
							{

								@Override
								public void onSuccess(String response)
									{
										try
											{
												JSONObject jsonResponse = new JSONObject(response);
												if (jsonResponse.getString("ResponseCode").equals("1"))
													{
														String appraisalID = jsonResponse.getString("AppraisalID");
														// ResponseCode "1" with an empty AppraisalID opens
														// nothing and shows no alert.
														if (!appraisalID.equalsIgnoreCase(""))
															{
																ga.setAppraisalID(appraisalID);

																Intent intent = new Intent(InteractionDetail.this, AppraisalMainActivity.class);
																intent.putExtra("Id", appraisalID);
																intent.putExtra("Type", "Appraisal");
																intent.putExtra("fromPush", "details");
																intent.putExtra("vin", vi);
																Global_Application.getIsAuthorizedToAccessModule(InteractionDetail.this, intent,
																		CALL_FOR_ADD_UPDATE_APPRAISAL, Global_Application.APPRAISAL);
																overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
															}
													}
												else
													{
														Global_Application.showAlert("Unable to Retrive Customer Trade-Ins Data",
																getResources().getString(R.string.appName), InteractionDetail.this);
													}
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}
									}

								@Override
								public void onFailure(String response)
									{

									}
							});
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Extra key under which loadNewAppraisal passes the vehicle as a JSON string.
		 */
		public static String KEY_VEHICLEOBJ = "VehicleObj";

		/**
		 * Clears the global appraisal id and opens the appraisal screen with an empty Id and vin;
		 * the vehicle extra is added only for a non-null argument, and the current customerObj
		 * goes under SearchCustomer's key.
		 */
		public void loadNewAppraisal(JSONObject vehicleObj)
			{
				ga.setAppraisalID("");

				Intent intent = new Intent(InteractionDetail.this, AppraisalMainActivity.class);
				intent.putExtra("Id", "");
				intent.putExtra("Type", "Appraisal");
				intent.putExtra("fromPush", "details");
				if (vehicleObj != null)
					intent.putExtra(KEY_VEHICLEOBJ, vehicleObj.toString());
				intent.putExtra(SearchCustomer.KEY_CUSTOMEROBJ, this.customerObj);
				intent.putExtra("vin", "");
				Global_Application.getIsAuthorizedToAccessModule(InteractionDetail.this, intent, CALL_FOR_ADD_UPDATE_APPRAISAL, Global_Application.APPRAISAL);

				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}

		/**
		 * Looks for a field named mPopup declared on the popup's runtime class and calls its
		 * public setForceShowIcon(true). If no such field exists, nothing changes, and any
		 * reflection error, caught as Throwable, leaves the menu with default icon behaviour.
		 */
		private void setForceShowIcon(PopupMenu popupMenu)
			{
				try
					{
						Field[] fields = popupMenu.getClass().getDeclaredFields();
						for (Field field : fields)
							{
								if ("mPopup".equals(field.getName()))
									{
										field.setAccessible(true);
										Object menuPopupHelper = field.get(popupMenu);
										Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
										Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
										setForceIcons.invoke(menuPopupHelper, true);
										break;
									}
							}
					}
				catch (Throwable e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Rewrites every item only when at least one item has an icon; a menu with no icons keeps
		 * plain titles.
		 */
		public void insertMenuItemIcons(PopupMenu popupMenu)
			{
				Menu menu = popupMenu.getMenu();

				if (hasIcon(menu))
					{
						for (int i = 0; i < menu.size(); i++)
							{
								insertMenuItemIcon(this, menu.getItem(i));
							}
					}
			}

		private boolean hasIcon(Menu menu)
			{
				for (int i = 0; i < menu.size(); i++)
					{
						MenuItem item = menu.getItem(i);
						Drawable iconMarginSpan = item.getIcon();
						if (iconMarginSpan != null)
							{
								return true;
							}
					}
				return false;
			}

		/**
		 * Moves the icon into the title: seven spaces are put before the title text, and an
		 * ImageSpan sized to menu_item_icon_size covers character 1, so a title "Call" renders as
		 * a space, the icon, five spaces and "Call". Items without an icon get a transparent
		 * drawable of the same size so their text lines up. The item icon is then cleared so it is
		 * not drawn twice.
		 */
		private static void insertMenuItemIcon(Context context, MenuItem menuItem)
			{

				Drawable d = menuItem.getIcon();
				if (d == null)
					{
						d = new ColorDrawable(Color.TRANSPARENT);
					}

				int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
				d.setBounds(0, 0, iconSize, iconSize);
				ImageSpan iconMarginSpan = new ImageSpan(d);
				SpannableStringBuilder builder = new SpannableStringBuilder("       " + menuItem.getTitle());
				builder.setSpan(iconMarginSpan, 1, 2, 0);

				menuItem.setTitle(builder);
				menuItem.setIcon(null);
			}

		/**
		 * Copies one vehicle JSON object into a Vehicle. A missing key is caught and leaves "",
		 * and a JSON null comes back from getString as the text "null", which is why each value is
		 * compared to "null" before it is set. IsWishListed is read through GetJSONValue and is
		 * stored without that check.
		 */
		public Vehicle getVehical(JSONObject vehicleObj, boolean TradeIn)
			{
				Vehicle data = new Vehicle();

				String year = "";

				try
					{
						year = vehicleObj.getString("Year");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String model = "";

				try
					{
						model = vehicleObj.getString("Model");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String make = "";

				try
					{
						make = vehicleObj.getString("Make");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String miles = "";

				try
					{
						miles = vehicleObj.getString("Odometer");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String name = "";

				try
					{
						name = vehicleObj.getString("DispalyName");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String series = "";

				try
					{
						series = vehicleObj.getString("Trim");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String stockType = "";

				try
					{
						stockType = vehicleObj.getString("StockType");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String stockNumber = "";

				try
					{
						stockNumber = vehicleObj.getString("StockNumber");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String vehicleID = "";

				try
					{
						vehicleID = vehicleObj.getString("ID");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				String vin = "";

				try
					{
						vin = vehicleObj.getString("VIN");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String addedFrom = "";
				try
					{
						addedFrom = vehicleObj.getString("AddedFrom");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String relationType = "";
				try
					{
						relationType = vehicleObj.getString("RelationshipType");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String isWishlisted = "";
				try
					{
						isWishlisted = DeskingUtils.GetJSONValue(vehicleObj, "IsWishListed");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				// Series and Trim both take the "Trim" value, while Id and CurrentBid are set to
				// "".
				data.setYear(year.equalsIgnoreCase("null") ? "" : year);
				data.setCurrentBid("");
				data.setModel(model.equalsIgnoreCase("null") ? "" : model);
				data.setMake(make.equalsIgnoreCase("null") ? "" : make);
				data.setMiles(miles.equalsIgnoreCase("null") ? "" : miles);
				data.setName(name.equalsIgnoreCase("null") ? "" : name);
				data.setSeries(series.equalsIgnoreCase("null") ? "" : series);
				data.setStockNumber(stockNumber.equalsIgnoreCase("null") ? "" : stockNumber);
				data.setStockType(stockType.equalsIgnoreCase("null") ? "" : stockType);
				data.setTrim(series.equalsIgnoreCase("null") ? "" : series);
				data.setVehicleId(vehicleID.equalsIgnoreCase("null") ? "" : vehicleID);
				data.setVIN(vin.equalsIgnoreCase("null") ? "" : vin);
				data.setId("");
				data.setAddedFrom(addedFrom.equalsIgnoreCase("null") ? "" : addedFrom);
				data.setRelationType(relationType.equalsIgnoreCase("null") ? "" : relationType);
				data.setIsWishlisted(isWishlisted);
				return data;

			}

		/**
		 * Opens CustomerVehicle in update mode for the given vehicle; a null vehicle returns
		 * before anything launches. The source extra "from" is passed on only when it is
		 * "showroom", and a missing extra throws into the catch and is skipped. The type picks a
		 * FROM_TYPE of trade-in, service or desired, and any other type adds none. RESULT_OK from
		 * that screen reloads the lead.
		 */
		public void onUpdateVehicles(Vehicle vehicles, String vehicleType)
			{
				Intent intent = new Intent(InteractionDetail.this, CustomerVehicle.class);
				intent.putExtra("isNew", false);

				if (vehicles == null)
					{
						return;
					}

				String from = "";
				try
					{
						from = getIntent().getStringExtra("from");
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				try
					{
						if (from.equalsIgnoreCase("showroom"))
							{
								intent.putExtra("from", from);
							}
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}

				String addedFrom = "";
				try
					{
						addedFrom = vehicles.getAddedFrom();
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
				intent.putExtra("update", true);
				intent.putExtra(ImageUtil.FROM_SCCREEN, ImageUtil.INTERACTION_DETAIL);
				if (ImageUtil.TRAID_IN.equalsIgnoreCase(vehicleType))
					{
						intent.putExtra(ImageUtil.FROM_TYPE, ImageUtil.INTERACTION_TRADE_IN);
					}
				else if (ImageUtil.SERVICE.equalsIgnoreCase(vehicleType))
					{
						intent.putExtra(ImageUtil.FROM_TYPE, ImageUtil.INTERACTION_SERVICE);
					}
				else if (ImageUtil.DESIRED.equalsIgnoreCase(vehicleType))
					{
						intent.putExtra(ImageUtil.FROM_TYPE, ImageUtil.INTERACTION_DESIRED);
					}
				intent.putExtra("leadId", workingLeadId);
				intent.putExtra("vehicle", vehicles);
				intent.putExtra("AddedFrom", addedFrom);
				startActivityForResult(intent, CALL_FOR_ADD_UPDATE_VEHICLES);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}

		/**
		 * Inflates a fresh copy of the pager layout and swaps it into content_frame, replacing its
		 * current content.
		 */
		@Override
		public void selectItem(int possition)
			{
				inflater = LayoutInflater.from(InteractionDetail.this);
				app = inflater.inflate(R.layout.interaction_detail_viewpager_activity, null);
				FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.content_frame);
				frameLayout.removeAllViews();
				frameLayout.addView(app);
			}

		/**
		 * Sends no arguments. On ResponseCode "1" the field is reset to "" and then filled from
		 * RequireInSystemAction, so a missing key leaves it empty, which hides Log Activity; other
		 * codes and failures leave the previous value.
		 */
		public void getTaskLogActivitySettings()
			{
				try
					{
						ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
						InteractiveApi.CallMethod(this, "GetTaskLogActivitySettings", argumentsList, new InteractiveApi.responseCallBack()
							{

								@Override
								public void onSuccess(String response)
									{
										try
											{
												JSONObject jsonResponse = new JSONObject(response);
												String responseCode = "";
												try
													{
														responseCode = jsonResponse.getString("ResponseCode");
													}
												catch (Exception e)
													{
														e.printStackTrace();
													}
												if (responseCode.equalsIgnoreCase("1"))
													{
														requireInSystemAction = "";
														try
															{
																requireInSystemAction = jsonResponse.getString("RequireInSystemAction");
															}
														catch (Exception e)
															{
																e.printStackTrace();
															}
													}
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}
									}

								@Override
								public void onFailure(String response)
									{

									}
							});
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Requests the email for one lead activity, sending the rooftop, the current customer and
		 * the activity id. On ResponseCode "1" the first GetEmail entry's CustEmail object goes to
		 * Global_Application.redirectToEmail; an empty array or any other code does nothing.
		 */
		public void getEmailByLeadActivityId(String workingLeadActivityId)
			{
				try
					{
						ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
						Arguement argument1 = new Arguement("rooftopId", String.valueOf(Global_Application.getRoofTopId()));
						Arguement argument2 = new Arguement("customerId", Global_Application.getCustomerId());
						Arguement argument3 = new Arguement("workingLeadActivityId", workingLeadActivityId);

						argumentsList.add(argument1);
						argumentsList.add(argument2);
						argumentsList.add(argument3);

						InteractiveApi.CallMethod(this, "GetEmailByWorkingLeadActivityId", argumentsList, true, new InteractiveApi.responseCallBack()
							{

								@Override
								public void onSuccess(String response)
									{
										try
											{
												JSONObject jsonResponse = new JSONObject(response);
												if (jsonResponse.getString("ResponseCode").equals("1"))
													{
														Log.i("customer activities", response);
														JSONArray jsonArray = jsonResponse.getJSONArray("GetEmail");
														if(jsonArray.length() > 0)
														{
															JSONObject inner = jsonArray.getJSONObject(0);
															JSONObject custEmail = inner.getJSONObject("CustEmail");
															Global_Application.redirectToEmail(InteractionDetail.this,false,custEmail);
														}
														
													}
											}
										catch (Exception e)
											{

												e.printStackTrace();
											}
									}

								@Override
								public void onFailure(String response)
									{

									}
							});

					}
				catch (Exception e)
					{

						e.printStackTrace();
					}
			}

		/**
		 * Reloads the lead. On ResponseCode "1" it stores the Body, rebuilds customerObj from
		 * LeadCustomer, stores its UserID as the global customer id read by later requests, and
		 * recomputes the three permission flags. If LeadCustomer is missing, the inner catch keeps
		 * the previous customer and flags, but the tabs are still updated.
		 */
		public void getInteractionDetailByID(final boolean call)
			{
				try
					{
						final ArrayList<Arguement> argumentsList = new ArrayList<Arguement>();
						final Arguement argument1 = new Arguement("workingLeadID", workingLeadId);

						argumentsList.add(argument1);

						InteractiveApi.CallMethod(this, "GetInteractionDetailByID", argumentsList, true, new InteractiveApi.responseCallBack()
							{

								@Override
								public void onSuccess(String response)
									{
										try
											{
												JSONObject jsonObject = new JSONObject(response);
												if (jsonObject.getString("ResponseCode").equals("1"))
													{
														leadJsonObj = jsonObject.getJSONObject("Body");
														try
															{
																JSONObject element = leadJsonObj.getJSONObject("LeadCustomer");
																Customer dto = new Customer();
																dto.setCustomerFirstName(DeskingUtils.GetJSONValue(element, "GivenName"));
																dto.setCustomerMiddleName(DeskingUtils.GetJSONValue(element, "MiddleName"));
																dto.setCustomerLastName(DeskingUtils.GetJSONValue(element, "FamilyName"));
																dto.setCustomerId(DeskingUtils.GetJSONValue(element, "UserID"));
																dto.setCustomerAddress(DeskingUtils.GetJSONValue(element, "AddressLine1"));
																dto.setCustomerAddress2(DeskingUtils.GetJSONValue(element, "AddressLine2"));
																dto.setCustomerCity(DeskingUtils.GetJSONValue(element, "City"));
																dto.setCustomerState(DeskingUtils.GetJSONValue(element, "State"));
																dto.setCustomerZipCode(DeskingUtils.GetJSONValue(element, "ZipCode"));
																dto.setCustomerEmail(DeskingUtils.GetJSONValue(element, "PrimaryEmail"));
																dto.setCustomerEmail2(DeskingUtils.GetJSONValue(element, "SecondaryEmail"));
																dto.setCustomerHomePhone(DeskingUtils.GetJSONValue(element, "HomePhone"));
																dto.setCustomerCellPhone(DeskingUtils.GetJSONValue(element, "CellPhone"));
																dto.setCustomerWorkPhone(DeskingUtils.GetJSONValue(element, "WorkPhone"));
																dto.setIsNoEmail(DeskingUtils.GetJSONValue(element, "IsNoEmail"));
																dto.setIsNoCall(DeskingUtils.GetJSONValue(element, "IsNoCall"));
																dto.setPermissionToText(DeskingUtils.GetJSONValue(element, "PermissionToText"));
																dto.setCustomerId(DeskingUtils.GetJSONValue(element, "UserID"));
																Global_Application.setCustomerId(dto.getCustomerId());
																customerObj = dto;
																if (DeskingUtils.GetJSONValue(element, "CellPhone").equalsIgnoreCase("")
																		|| DeskingUtils.GetJSONValue(element, "CellPhone").equalsIgnoreCase("0"))
																	{
																		hasTextPermission = false;
																	}
																else
																	{
																		hasTextPermission = true;
																	}

																if (DeskingUtils.GetJSONValue(element, "IsNoCall").equalsIgnoreCase("true"))
																	{
																		isDoNotCall = true;
																	}
																else
																	{
																		isDoNotCall = false;
																	}

																if (DeskingUtils.GetJSONValue(element, "IsNoEmail").equalsIgnoreCase("true"))
																	{
																		isDoNotEmail = true;
																	}
																else
																	{
																		isDoNotEmail = false;
																	}

															}
														catch (Exception e)
															{
																e.printStackTrace();
															}
														// getJSONObject throws when Body is missing, so
														// leadJsonObj is non-null here and the branch
														// depends on call alone: false attaches the adapter,
														// true refreshes the information tab, and nothing
														// refreshes if that tab does not exist yet.
														if (leadJsonObj != null && !call)
															{
																setPagerAdapter();
															}
														else
															{
																if (InteractionInformation.interactionInformation != null)
																	{
																		InteractionInformation.interactionInformation.loadView(leadJsonObj);
																	}
															}
													}
											}
										catch (Exception e)
											{
												e.printStackTrace();
											}
									}

								@Override
								public void onFailure(final String response)
									{

									}
							});
					}
				catch (Exception e)
					{
						e.printStackTrace();
					}
			}

		/**
		 * Each result triggers exactly one detail reload: the vehicle and appraisal branches
		 * reload and set call, and every other case reloads at the end. For example, request 3584
		 * with RESULT_CANCELED matches no branch, so the final block reloads. The activities tab
		 * reloads after notes, call, email, text, appointment and appraisal results only while
		 * page 1 is showing, and after 2006 on any page.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				super.onActivityResult(requestCode, resultCode, data);
				boolean call = false;
				if (requestCode == CALL_FOR_ADD_UPDATE_VEHICLES && resultCode == RESULT_OK)
					{
						getInteractionDetailByID(true);
						call = true;
					}
				else if (requestCode == CALL_FOR_ADD_NOTE || requestCode == RESULT_CODE_PHONE || requestCode == RESULT_CODE_EMAIL
						|| requestCode == RESULT_CODE_TEXT || requestCode == CALL_FOR_ADD_ACTIVITY || requestCode == CALL_FOR_ADD_UPDATE_APPRAISAL)
					{
						if (InteractionActivity.interactionActivity != null)
							{
								if (viewPager.getCurrentItem() == 1)
									InteractionActivity.interactionActivity.realodActivity();
							}

						if (requestCode == CALL_FOR_ADD_UPDATE_APPRAISAL)
							{
								getInteractionDetailByID(true);
								call = true;
							}
					}
				else if (requestCode == 2006)
					{
						if (InteractionActivity.interactionActivity != null)
							{
								InteractionActivity.interactionActivity.realodActivity();
							}
					}
				if (!call)
					{
						getInteractionDetailByID(true);
					}
			}
	}
