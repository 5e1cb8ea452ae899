package globaldata;
import android.util.Log;
import androidx.multidex.MultiDexApplication;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.XMLParser;
import com.belbefen.dealerpeak.community.adapter.ServiceAdvisor;
import com.belbefen.dealerpeak.servicescheduler.adapter.Transportation;

import connectiondata.HttpConnectionHelper;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The application-wide holder for screen-to-screen state. Static fields are shared by every caller
 * for the life of the process and are lost when the process is killed. Instance fields live on the
 * single Application object.
 */
public class Global_Application extends MultiDexApplication {

	/**
	 * Both VIN flags default to 0 until they are set.
	 */
	private static int FLAG_ADD_VIN_REDIRECTION;
	private static String CUST_CODE;
private static String ZipCode;
	private static String VINCODE;
	String status;
    String image_VIN;
    String image_ID;
    String image_DealerID;
    String image_VinID;

	String image_IMG_URL;
	String makeName;
	String SeriesName;
	String SeriesCount;
	static int FLAG_ADD_VIN_SCAN;
    String cam_VinNo;
    String cam_Make;
    String cam_Model;
    String cam_Year;
    String cam_Engine;
    String cam_Doors;
    String cam_Transmission;
    String cam_Price;
    String cam_Color;
    String cam_Mileage;
    String cam_DealerName;
    String comprable_Url;
    /**
     * Base address for inventory images. setimageurl replaces it for the rest of the process.
     */
    String imageurl = "http://images.example/WSInventory360/Inventory360.asmx/Images/";
    String delerAgevalue;
    String delercellvalue;
    /**
     * getTitleAutoTraderValue returns "0" until a value is stored.
     */
    String Price = "0";
    public static String CustDLNumber;
    public void setSCRUBBED(String SCRUBBED) {
        this.SCRUBBED = SCRUBBED;
    }

    public String getSCRUBBED() {
        return SCRUBBED;
    }

    String SCRUBBED;
    String descriptionvalue = "";

    public void setcam_VinNo(String cam_VinNo) {
        this.cam_VinNo = cam_VinNo;

    }

    public String getcam_VinNo() {
        return cam_VinNo;

    }

    public void setcam_Make(String cam_Make) {
        this.cam_Make = cam_Make;

    }

    public String getcam_Make() {
        return cam_Make;

    }

    public void setcam_Model(String cam_Model) {
        this.cam_Model = cam_Model;

    }

    public String getcam_Model() {
        return cam_Model;

    }

    public void setcam_Year(String cam_Year) {
        this.cam_Year = cam_Year;

    }

    public String getcam_Year() {
        return cam_Year;

    }

    public void setcam_Engine(String cam_Engine) {
        this.cam_Engine = cam_Engine;

    }

    public String getcam_Engine() {
        return cam_Engine;

    }

    public void setcam_Doors(String cam_Doors) {
        this.cam_Doors = cam_Doors;

    }

    public String getcam_Doors() {
        return cam_Doors;

    }

    public void setcam_Transmission(String cam_Transmission) {
        this.cam_Transmission = cam_Transmission;

    }

    public String getcam_Transmission() {
        return cam_Transmission;

    }

    public void setcam_Price(String cam_Price) {
        this.cam_Price = cam_Price;

    }

    public String getcam_Price() {
        return cam_Price;

    }

    public void setcam_Color(String cam_Color) {
        this.cam_Color = cam_Color;

    }

    public String getcam_Color() {
        return cam_Color;

    }

    public void setcam_Mileage(String cam_Mileage) {
        this.cam_Mileage = cam_Mileage;

    }

    public String getcam_Mileage() {
        return cam_Mileage;

    }

    public void setcam_DealerName(String cam_DealerName) {
        this.cam_DealerName = cam_DealerName;

    }

    public String getcam_DealerName() {
        return cam_DealerName;

    }

    public void setcomprable_Url(String comprable_Url) {
        this.comprable_Url = comprable_Url;

    }

    public String getcomprable_Url() {
        return comprable_Url;

    }

    public String getimageurl() {
        return imageurl;

    }

    public void setimageurl(String imageurl) {
        this.imageurl = imageurl;

    }



    public String getimage_ID() {
        return image_ID;

    }

    public void setimage_ID(String image_ID) {
        this.image_ID = image_ID;

    }


    public String getimage_VinID() {
        return image_VinID;

    }

    public void setimage_VinID(String image_VinID) {
        this.image_VinID = image_VinID;

    }


    public String getimage_DealerID() {
        return image_DealerID;

    }

    public void setimage_DealerID(String image_DealerID) {
        this.image_DealerID = image_DealerID;

    }

    public String getimage_VIN() {
        return image_VIN;

    }

    public void setimage_VIN(String image_VIN) {
        this.image_VIN = image_VIN;

    }

    public String getimage_IMG_URL() {
        return image_IMG_URL;

    }

    public void setimage_IMG_URL(String image_IMG_URL) {
        this.image_IMG_URL = image_IMG_URL;

    }


    public String getTitleAutoTraderValue() {
        return Price;

    }

    public void setTitleAutoTraderValue(String Price) {
        this.Price = Price;
    }


    public void setdelerAgevalue(String delerAgevalue) {
        this.delerAgevalue = delerAgevalue;

    }

    public String getdelerAgevalue() {
        return delerAgevalue;

    }

    public void setDescriptionvalue(String descriptionvalue) {
        this.descriptionvalue = descriptionvalue;

    }

    public String getDescriptionvalue() {
        return descriptionvalue;

    }


    public String getdelercellvalue() {
        return delercellvalue;

    }

    public void setdelercellvalue(String delercellvalue) {
        this.delercellvalue = delercellvalue;


    }


    public void setStatus(String status) {
        this.status = status;

    }

    public String getStatus() {
        return status;

    }


    public void setMakeName(String makeName) {
        this.makeName = makeName;

    }

    public String getMakeName() {
        return makeName;

    }


    public void setSeriesName(String SeriesName) {
        this.SeriesName = SeriesName;

    }

    public String getSeriesName() {
        return SeriesName;

    }


    public void setSeriesCount(String SeriesCount) {
        this.SeriesCount = SeriesCount;

    }

    public String getSeriesCount() {
        return SeriesCount;

    }
    public static String getZipCode() {
        return ZipCode;
    }

    @SuppressWarnings("static-access")
    public static void setZipCode(String ZipCode) {
        Global_Application.ZipCode = ZipCode;
    }
    /**
     * This is the only static getter that turns null into an empty string. The others return null
     * until they are set.
     */
    public static String getCUST_CODE() {
        if (CUST_CODE != null)
            return CUST_CODE;

        return "";
    }

    @SuppressWarnings("static-access")
    public static void setCUST_CODE(String CUST_CODE) {
        Global_Application.CUST_CODE = CUST_CODE;
    }
    public static int getFLAG_ADD_VIN_REDIRECTION() {
        return FLAG_ADD_VIN_REDIRECTION;
    }
    public static int getFLAG_ADD_VIN_SCAN() {
        return FLAG_ADD_VIN_SCAN;
    }

    public static  String getVINCODE() {
        return VINCODE;
    }

    @SuppressWarnings("static-access")
    public static void setVINCODE(String VINCODE) {
        Global_Application.VINCODE = VINCODE;
    }

    @SuppressWarnings("static-access")
    public static void setFLAG_ADD_VIN_REDIRECTION(int FLAG_ADD_VIN_REDIRECTION) {
        Global_Application.FLAG_ADD_VIN_REDIRECTION = FLAG_ADD_VIN_REDIRECTION;
    }

    /**
     * Writes FLAG_ADD_VIN_SCAN, despite the parameter's name.
     */
    @SuppressWarnings("static-access")
    public static void setFLAG_ADD_VIN_SCAN(int FLAG_ADD_VIN_REDIRECTION) {
        Global_Application.FLAG_ADD_VIN_SCAN = FLAG_ADD_VIN_REDIRECTION;
    }
    String app_ext_color;
    String app_int_color;

    public String getApp_ext_color()
    {
        return app_ext_color;
    }
    public void setApp_ext_color(String color)
    {
        this.app_ext_color=color;
    }
    public String getApp_int_color()
    {
        return app_int_color;
    }
    public void setApp_int_color(String color)
    {
        this.app_int_color=color;
    }
    /**
     * Starts at 0 rather than null, since it is a primitive.
     */
    int app_eqipmentCount=0;
    public int getApp_eqipmentCount() {
        return app_eqipmentCount;
    }
    public void setApp_eqipmentCount(int app_eqipmentCount) {
        this.app_eqipmentCount = app_eqipmentCount;
    }
    String Engine=null;
    public void setEngine (String engine)
    {
        this.Engine=engine;
    }
    String Automatic=null;
    String Manual =null;
    public String getAutomatic() {
        return Automatic;
    }

    public void setAutomatic(String automatic) {
        Automatic = automatic;
    }

    public String getManual() {
        return Manual;
    }

    public void setManual(String manual) {
        Manual = manual;
    }
    String door=null;

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getEngine()
    {
        return Engine;
    }
    /**
     * Off until setFilter_setting(true) is called.
     */
    private boolean filter_setting =false;
    public boolean getFilter_setting()
    {
        return filter_setting;
    }
    public void setFilter_setting(boolean filter_setting)
    {
        this.filter_setting=filter_setting;

    }

    /**
     * Fetches the access token on a new thread and returns at once. A caller that reads the token
     * right after this call may still see the previous value. The stream is read on that thread,
     * not the caller's.
     */
    public void Token(final InputStream requestToken){
        new Thread(new Runnable() {
            public void run() {
                try {
                    XMLParser xml = new XMLParser() ;
                    // fill the user name and password placeholders of the request template
                    String requestTokenString = xml.convertStreamToString(requestToken).replace("ENTERUSERNAME",getNadaUserName()).replace("ENTERPASSWORD",getNadaPassword());

                    //Call server connection class
                    HttpConnectionHelper helpher = new HttpConnectionHelper();

                    //request the token from the server
                    String response = new String(helpher.callSOAPServer(getNadaLoginURL(), Login_Screen.SOAP_ACTION, requestTokenString));


                    Document doc = xml.getDomElement(response); // getting DOM
                    // element
                    NodeList nl = doc.getElementsByTagName("getTokenResult");
                    // Only the first getTokenResult element is used. If the response has none,
                    // item(0) returns null, and the next line throws into the catch below.
                    Node node = nl.item(0);
                    String data =node.getTextContent();

                    Log.i("Global_Application", "token received");
                    setAccessToken(data);


                } catch (Exception e) {
                    // Any failure here is only printed. The access token then keeps whatever value
                    // it had before.
                    e.printStackTrace();
                }
            }
        }).start();
    }

	/**
	 * Returns null when the text does not match. A null argument is not covered by the
	 * ParseException handler. A new SimpleDateFormat is built on every call because the class is
	 * not thread-safe. Parsing is lenient and uses the default locale and time zone.
	 */
	public static Date getDateInFormat(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	public static Date getDateFormat(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	/**
	 * Tries four patterns in turn and returns null only if all fail. SimpleDateFormat.parse may
	 * stop before the end of the string and ignore the rest. So "MM/dd/yyyy HH:mm" also accepts a
	 * string with a trailing AM/PM marker, and the last pattern is reached only when the ones
	 * before it fail.
	 */
	public static Date getDateFormat1(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Digits are not pattern letters, so "00" must match literally. A time of 14:30 fails here
		// and falls through to the HH:mm pattern.
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy HH:00");
		
		SimpleDateFormat sdf3 = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		SimpleDateFormat sdf4 = new SimpleDateFormat("MM/dd/yyyy HH:mm a");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("ERROR", "try to parse different with different format");
			try {
				Date datep = sdf2.parse(starttime);
				 startDate = datep;
			} catch (ParseException e1) {
				e1.printStackTrace();
				try {
					Date datep = sdf3.parse(starttime);
					 startDate = datep;
				} catch (ParseException e2) {
					Log.e("ERROR", "can not parse with second format also");
					e2.printStackTrace();
					try {
						Date datep = sdf4.parse(starttime);
						 startDate = datep;
					} catch (ParseException e3) {
						Log.e("ERROR", "can not parse with third format also");
						e3.printStackTrace();
					}
				}
			}
		}
		return startDate;
	}
	
	
	/**
	 * Accepts only times whose minutes are literally "00", the form that getStringFromDate writes.
	 */
	public static Date getDateFormat2(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:00");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}
	
	public static Date getDateFormat3(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * Patterns with a time come before the date-only "yyyy-MM-dd". That pattern accepts any string
	 * that starts with a date and drops the time.
	 */
	public static Date getDateFormat4(String starttime) {
		Date startDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
		try {
			Date datep = sdf.parse(starttime);
			 startDate = datep;
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e("ERROR", "try to parse different with different format");
			try {
				Date datep = sdf1.parse(starttime);
				 startDate = datep;
			} catch (ParseException e1) {
				Log.e("ERROR", "can not parse with second format also");
				e1.printStackTrace();
				try {
					Date datep = sdf2.parse(starttime);
					 startDate = datep;
				} catch (ParseException e2) {
					Log.e("ERROR", "can not parse with third format also");
					e2.printStackTrace();
					
					try {
						Date datep = sdf3.parse(starttime);
						 startDate = datep;
					} catch (ParseException e3) {
						Log.e("ERROR", "can not parse with fourth format also");
						e3.printStackTrace();
					}
				}
			}
		}
		return startDate;
	}

	/**
	 * Expects seconds as well. A value without ":ss" fails and yields null. Its output counterpart
	 * is getStringFromDate1.
	 */
	public static Date getDateFormat5(String starttime) {
		Date startDate = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date date = dateFormat.parse(starttime);

			 startDate = date;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return startDate;
	}

	/**
	 * The minutes are always written as "00", so 14:45 becomes "14:00". The result can be read
	 * back by getDateFormat2.
	 */
	public static String getStringFromDate(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("MM/dd/yyyy HH:00");
		dateString = sdfr.format(d);
		return dateString;
	}
	
	/**
	 * The locale is pinned to US, so the digits stay ASCII whatever the device locale is.
	 */
	public static String getmmddyyyyStringFromDate(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		dateString = sdfr.format(d);
		return dateString;
	}

	/**
	 * Like getStringFromDate, this drops the minutes: 09:59 becomes "09:00".
	 */
	public static String getStringFromDateInFormatyyyymmdd(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:00");
		dateString = sdfr.format(d);
		return dateString;
	}
	public static String getStringFromDateInFormatyyyymmdd1(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		dateString = sdfr.format(d);
		return dateString;
	}
	
	/**
	 * The AM/PM text comes from the default locale. Combined with HH, 14:05 is written as "14:05
	 * PM".
	 */
	public static String getStringFromDateInFormatyyyymmdd2(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
		dateString = sdfr.format(d);
		return dateString;
	}

	public static String getStringFromDate1(Date d) {
		String dateString;
		SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateString = sdfr.format(d);
		return dateString;
	}

	/**
	 * The setter stores the caller's list itself. Later changes made through either reference are
	 * seen by both.
	 */
	ArrayList<String> KellyBlueBookCodes = new ArrayList<String>();

	public ArrayList<String> getKellyBlueBookCodes() {
		return KellyBlueBookCodes;
	}

	public void setKellyBlueBookCodes(ArrayList<String> kellyBlueBookCodes) {
		KellyBlueBookCodes = kellyBlueBookCodes;
	}

	public ServiceAdvisor getSelectedServiceAdvisor() {
		return selectedServiceAdvisor;
	}

	public void setSelectedServiceAdvisor(ServiceAdvisor selectedServiceAdvisor) {
		this.selectedServiceAdvisor = selectedServiceAdvisor;
	}

	/**
	 * Starts as an empty object, so the getter returns non-null until null is set explicitly.
	 */
	ServiceAdvisor selectedServiceAdvisor = new ServiceAdvisor();
	/**
	 * Starts as an empty object, like selectedServiceAdvisor.
	 */
	Transportation selectedTransportation = new Transportation();

	public Transportation getSelectedTransportation() {
		return selectedTransportation;
	}

	public void setSelectedTransportation(Transportation selectedTransportation) {
		this.selectedTransportation = selectedTransportation;
	}

	public static String viewAppointment;

	public static String getSelectedTaskCategory() {
		return selectedTaskCategory;
	}

	public static void setSelectedTaskCategory(String selectedTaskCategory) {
		Global_Application.selectedTaskCategory = selectedTaskCategory;
	}

	public static String selectedTaskCategory;

	public static String getViewAppointment() {
		return viewAppointment;
	}

	public static void setViewAppointment(String viewAppointment) {
		Global_Application.viewAppointment = viewAppointment;
	}

	/**
	 * @return true if android os version is between jellybean and kitkat
	 */
	public static boolean hasJellyBeanAndAbove() {
		// Covers API levels JELLY_BEAN through KITKAT inclusive. On KitKat both this and
		// hasKitkatAndAbove return true.
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
				&& android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT;
	}

	/**
	 * 
	 * @return true if android os version is kitkat or above
	 */
	public static boolean hasKitkatAndAbove() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
	}

	public static String CoBuyerBestPhone;
	public static String CoBuyerHomePhone;
	public static String CoBuyerCellPhone;

	public String getResponseappraisalwithKBB() {
		return responseappraisalwithKBB;
	}

	public void setResponseappraisalwithKBB(String responseappraisalwithKBB) {
		this.responseappraisalwithKBB = responseappraisalwithKBB;
	}

	String responseappraisalwithKBB;
	public static String AgeBandId;

	public static String ComCustomerHomePhone;
	public static String ComCustomerBestPhone;
	public static String ComCustomerCellPhone;

	public static String getComCustomerHomePhone() {
		return ComCustomerHomePhone;
	}

	public static void setComCustomerHomePhone(String comCustomerHomePhone) {
		ComCustomerHomePhone = comCustomerHomePhone;
	}

	public static String getComCustomerBestPhone() {
		return ComCustomerBestPhone;
	}

	public static void setComCustomerBestPhone(String comCustomerBestPhone) {
		ComCustomerBestPhone = comCustomerBestPhone;
	}

	public static String getComCustomerCellPhone() {
		return ComCustomerCellPhone;
	}

	public static void setComCustomerCellPhone(String comCustomerCellPhone) {
		ComCustomerCellPhone = comCustomerCellPhone;
	}

	public static String getAgeBandId() {
		return AgeBandId;
	}

	public static void setAgeBandId(String ageBandId) {
		AgeBandId = ageBandId;
	}

	public static String viewServiceDriveControl;
	public static String viewScheduleService;
	public static String showAddInventory;

	public static String getShowAddInventory() {
		return showAddInventory;
	}

	public static void setShowAddInventory(String showAddInventory) {
		Global_Application.showAddInventory = showAddInventory;
	}

	public static String getViewScheduleService() {
		return viewScheduleService;
	}

	public static void setViewScheduleService(String viewScheduleService) {
		Global_Application.viewScheduleService = viewScheduleService;
	}

	public static String getViewServiceDriveControl() {
		return viewServiceDriveControl;
	}

	public static void setViewServiceDriveControl(String viewServiceDriveControl) {
		Global_Application.viewServiceDriveControl = viewServiceDriveControl;
	}

	public static String selectedDealerAutoID;

	public static String getSelectedDealerAutoID() {
		return selectedDealerAutoID;
	}

	public static String getCoBuyerBestPhone() {
		return CoBuyerBestPhone;
	}

	public static void setCoBuyerBestPhone(String coBuyerBestPhone) {
		CoBuyerBestPhone = coBuyerBestPhone;
	}

	public static String getCoBuyerHomePhone() {
		return CoBuyerHomePhone;
	}

	public static void setCoBuyerHomePhone(String coBuyerHomePhone) {
		CoBuyerHomePhone = coBuyerHomePhone;
	}

	public static String getCoBuyerCellPhone() {
		return CoBuyerCellPhone;
	}

	public static void setCoBuyerCellPhone(String coBuyerCellPhone) {
		CoBuyerCellPhone = coBuyerCellPhone;
	}

	public static String getComCustomerWorkPhone() {
		return ComCustomerWorkPhone;
	}

	public static void setComCustomerWorkPhone(String comCustomerWorkPhone) {
		ComCustomerWorkPhone = comCustomerWorkPhone;
	}

	public static String ComCustomerWorkPhone;
	public static String CustcheckedEQ;
	public static String CustcheckedTU;
	public static String CustcheckedEX;
	public static String CustcheckedEQValue;
	public static String CustcheckedTUValue;
	public static String CustcheckedEXValue;

	public static String getCustcheckedEQ() {
		return CustcheckedEQ;
	}

	public static void setCustcheckedEQ(String custcheckedEQ) {
		CustcheckedEQ = custcheckedEQ;
	}

	public static String getCustcheckedTU() {
		return CustcheckedTU;
	}

	public static void setCustcheckedTU(String custcheckedTU) {
		CustcheckedTU = custcheckedTU;
	}

	public static String getCustcheckedTUValue() {
		return CustcheckedTUValue;
	}

	public static void setCustcheckedTUValue(String custcheckedTUValue) {
		CustcheckedTUValue = custcheckedTUValue;
	}

	public static String getCustcheckedEX() {
		return CustcheckedEX;
	}

	public static void setCustcheckedEX(String custcheckedEX) {
		CustcheckedEX = custcheckedEX;
	}

	public static String getCustcheckedEXValue() {
		return CustcheckedEXValue;
	}

	public static void setCustcheckedEXValue(String custcheckedEXValue) {
		CustcheckedEXValue = custcheckedEXValue;
	}

	public static String getCustcheckedEQValue() {
		return CustcheckedEQValue;
	}

	public static void setCustcheckedEQValue(String custcheckedEQValue) {
		CustcheckedEQValue = custcheckedEQValue;
	}

	public static String ViewDeskingTool;
	public static String ViewCheckIn;
	public static String ViewEquityManager;

	public static String getViewDeskingTool() {
		return ViewDeskingTool;
	}

	public static void setViewDeskingTool(String viewDeskingTool) {
		ViewDeskingTool = viewDeskingTool;
	}

	public static String getViewCheckIn() {
		return ViewCheckIn;
	}

	public static void setViewCheckIn(String viewCheckIn) {
		ViewCheckIn = viewCheckIn;
	}

	public static String getViewEquityManager() {
		return ViewEquityManager;
	}

	public static void setViewEquityManager(String viewEquityManager) {
		ViewEquityManager = viewEquityManager;
	}

	/**
	 * Holds the array by reference. Changes made to it through getjArrayBDR are seen by all
	 * readers.
	 */
	public static JSONArray jArrayBDR;

	public static JSONArray getjArrayBDR() {
		return jArrayBDR;
	}

	public static void setjArrayBDR(JSONArray jArrayBDR) {
		Global_Application.jArrayBDR = jArrayBDR;
	}

    public static String getCustDLNumber() {
        return CustDLNumber;
    }
}
