package globaldata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.multidex.MultiDexApplication;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.ZBarScannerActivity;
import com.belbefen.dealerpeak.activities.activities_new.ActivityManagerOverview;
import com.belbefen.dealerpeak.appointment.SalesAppointment;
import com.belbefen.dealerpeak.appointment.ServiceAppointment;
import com.belbefen.dealerpeak.appraisals.Add_By_Vin;
import com.belbefen.dealerpeak.appraisals.Appraisals;
import com.belbefen.dealerpeak.appraisals.Quickadd;
import com.belbefen.dealerpeak.community.MyCommunity;
import com.belbefen.dealerpeak.deskingtool.DeskingTool;
import com.belbefen.dealerpeak.inventory.Dealers_subscreen;
import com.belbefen.dealerpeak.leads.lead_new.LeadManagerActivity;
import com.belbefen.dealerpeak.logaclient.SearchCustomer;
import com.belbefen.dealerpeak.sdcm.ServiceDriveControlManager;
import com.belbefen.dealerpeak.servicescheduler.ServiceScheduler;
import com.belbefen.dealerpeak.settings.Setting;
import com.belbefen.dealerpeak.showroom.ShowroomList;
import com.belbefen.dealerpeak.taskmanager.TaskManager;
import com.belbefen.dealerpeak.taskmanager.TaskManagerList;
import com.belbefen.dealerpeak.vin_scan_outer;

/**
 * Process-wide holder for session and inventory values. Static fields are shared by every
 * reference to the application and last until the process dies. Instance fields live as long as
 * this application object, which Android creates once per process.
 */
public class Global_Application extends MultiDexApplication {
    String url = "http://inventory.example/WSInventory360/Inventory360.asmx/";
    String getAppraisalURL = "http://inventory.example/WSInventory360/Inventory360.asmx/Get_AppraisalAll";

    String NadaLoginURL = "https://webservice.nada.com/vehicles/Secure/SecureLogin.asmx";
    String NadaVehicleURL = "http://webservice.nada.com/vehicles/Vehicle.asmx";
    /**
     * This starts equal to NadaVehicleURL but has its own setters. Changing one never changes the
     * other.
     */
    private String nada_url = "http://webservice.nada.com/vehicles/Vehicle.asmx";



    /**
     * Inventory counts are kept as the strings received and are never parsed here. Each stays null
     * until its setter runs.
     */
    String totalCount;
    String newCount;
    String usedCount;
    String certifiedCount;
    String activeCount;
    String inProgressCount;
    String wholesaleCount;
    String missingImageUsedCount;
    String missingImageActiveCount;
    String missingImageInProgressCount;
    String missingImageWholesaleCount;
    /**
     * The suffixes give the days-in-stock ranges as named: 0 to 14, 15 to 29, 30 to 44, 45 to 59,
     * and 60 or more.
     */
    String daysCount0_14;
    String daysCount15_29;
    String daysCount30_44;
    String daysCount45_59;
    String daysCount60_N;
    private static String CUST_FNAME;
    private static String CUST_LNAME;
    /**
     * These int flags and codes read 0 until set.
     */
    private static int FLAG_APPRAISALS;
    private static int FLAG_NEWINVENTORY;
    private static int FLAG_USEDINVENTORY;
    /**
     * Boxed Booleans default to null, not false. Any code that unboxes them needs them assigned
     * first.
     */
    public static Boolean isPendingAppraisal;
    public static Boolean isCompletedAppraisal;
    public static Boolean isComingFromSalesAppt;
    private static int REGION_CODE;
    private static String REGION_DESCR;

    private static int APPRAISALS_AGE_LIMIT;

    /**
     * These are static even though most are reached through instance getters and setters. Writing
     * through any path changes the one shared value.
     */
    public static String ServerImagesUrl;
    public static String RegID;

    public static String AccessToken;
    int device_width,device_height;

    /**
     * There is one set of vehicle fields per process. Loading another vehicle overwrites them
     * field by field, and any field not set again keeps the previous vehicle's value.
     */
    String ID,DealerID,VIN_PATTERN,StockType,YEAR,MAKE_NAME,SERIES,STYLE,SEGMENT,COLOR,INVOICE_DATE,DAYS_IN_STOCK,MILEAGE,CERT,
    IMG_URL,PUSH,VIDEO_URL;
    /**
     * VIN, STOCK_NO and UserName start as empty strings, MSRP as "0" and COST as null. Before a
     * vehicle is loaded, readers therefore get different empty values per field, and the other
     * vehicle fields are null.
     */
    String VIN="";
    String STOCK_NO="";
    String MSRP="0";
    String COST=null;
    String LIST_PRICE,VTYPE,ENGINE,FUEL,LOCATION,STATUS,ORDER_CODE,MEMO;
    String AVG_MKT,COMMENTS,LOW_MKT,HI_MKT,AVG_MILES,NOTES,PPERCENT,MPERCENT,IMG_COUNT;
    String SEGMENT_CODE;
    String NoOfvehicles;
    String UserName="";

    /**
     * Asks a Yes/No question. No only closes the dialog. Yes opens the screen mapped from PageID,
     * a CustomActionBar page constant, with a slide-left transition. Cont both hosts the dialog
     * and is cast for the transition, so it must be an Activity.
     */
    public void showAlert(String message,String title,final Context Cont, final int PageID)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Cont);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // This stays null for any PageID not listed below. In that case Yes only closes
                // the dialog and nothing is launched.
                Intent gotToMain=null;
                // The dialog is cancelled first, so it closes whether or not a screen is launched.
                dialog.cancel();
                if (PageID == CustomActionBar.PAGE_HOME) {
                    gotToMain = new Intent(Cont,Home_Screen.class);
                } else if (PageID == CustomActionBar.PAGE_QUICKADD) {
                    setComingFromThisActivity(new Quickadd());
                    gotToMain = new Intent(Cont, Quickadd.class);
                } else if (PageID == CustomActionBar.PAGE_ADD_BY_VIN) {
                    setComingFromThisActivity(new Add_By_Vin());
                    gotToMain = new Intent(Cont, Add_By_Vin.class);
                } else if (PageID == CustomActionBar.PAGE_VIN_SCAN) {
                    // The screen passed to setComingFromThisActivity here is ZBarScannerActivity,
                    // while the one launched is vin_scan_outer.
                    setComingFromThisActivity(new ZBarScannerActivity());
                    gotToMain = new Intent(Cont, vin_scan_outer.class);
                } else if (PageID == CustomActionBar.PAGE_LOG_A_CLIENT) {
                    gotToMain = new Intent(Cont, SearchCustomer.class);
                } else if (PageID == CustomActionBar.PAGE_LEAD_MANAGER) {
                    // The target class comes from getLeadManagerRedirection() rather than being
                    // fixed here.
                    setComingFromThisActivity(new LeadManagerActivity());
                    gotToMain = new Intent(Cont, getLeadManagerRedirection());
                } else if (PageID == CustomActionBar.PAGE_INVENTORY) {
                    setComingFromThisActivity(new Dealers_subscreen());
                    gotToMain = new Intent(Cont, Dealers_subscreen.class);
                } else if (PageID == CustomActionBar.PAGE_SETTING) {
                    gotToMain = new Intent(Cont, Setting.class);
                } else if (PageID == CustomActionBar.PAGE_SHOWROOM) {
                    setComingFromThisActivity(new ShowroomList());
                    gotToMain = new Intent(Cont, ShowroomList.class);
                } else if (PageID == CustomActionBar.PAGE_TASK_MANAGER) {
                    setComingFromThisActivity(new TaskManager());
                    gotToMain = new Intent(Cont, TaskManager.class);
                } else if (PageID == CustomActionBar.PAGE_COMMUNITY) {
                    gotToMain = new Intent(Cont, MyCommunity.class);
                } else if (PageID == CustomActionBar.PAGE_ACTIVITY) {
                    gotToMain = new Intent(Cont, ActivityManagerOverview.class);
                } else if (PageID == CustomActionBar.PAGE_SERVICESCHEDULER) {
                    gotToMain = new Intent(Cont, ServiceScheduler.class);
                } else if (PageID == CustomActionBar.PAGE_APPOINTMENTS) {
                    // isComingFromSalesAppt is a boxed Boolean that stays null until assigned. It
                    // must be set before this page is chosen, because unboxing null here throws
                    // NullPointerException.
                    if (isComingFromSalesAppt) {
                        // Sales appointments open the task list with "Appointments" as the
                        // selected category. Otherwise the service appointment screen opens.
                        setComingFromThisActivity(new SalesAppointment());
                        setSelectedTaskCategory("Appointments");
                        gotToMain = new Intent(Cont, TaskManagerList.class);
                    } else {
                        gotToMain = new Intent(Cont, ServiceAppointment.class);
                    }
                } else if(PageID==CustomActionBar.PAGE_PENDING_APPRAISALS){
                    setComingFromThisActivity(new Appraisals());
                    // The pending and completed flags are always set as an opposite pair before
                    // Appraisals opens, so exactly one of them is true.
                    isPendingAppraisal = true;
                    isCompletedAppraisal = false;
                    gotToMain = new Intent(Cont,Appraisals.class);
                } else if(PageID==CustomActionBar.PAGE_COMPLETE_APPRAISALS){
                    setComingFromThisActivity(new Appraisals());
                    isPendingAppraisal = false;
                    isCompletedAppraisal = true;
                    gotToMain = new Intent(Cont,Appraisals.class);
                } else if(PageID==CustomActionBar.PAGE_SDCM){
                    gotToMain = new Intent(Cont,ServiceDriveControlManager.class);
                } else if (PageID == CustomActionBar.PAGE_DESKINGTOOL) {
                    setComingFromThisActivity(new DeskingTool());
                    gotToMain = new Intent(Cont, DeskingTool.class);
                }

                if(gotToMain!=null)
                {
                    // The intent is started from the application, not from an activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK for that. Without the flag,
                    // startActivity fails.
                    gotToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Cont must be an Activity. Right after launching, it is cast to Activity for
                    // the slide animation, so passing an application or service context throws
                    // ClassCastException after the new screen has already been started.
                    startActivity(gotToMain);
                    ((Activity)Cont).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });

        android.app.AlertDialog dialog = builder.create();
        // The size is in raw pixels, not density-independent units, so the dialog's apparent size
        // varies with screen density.
        dialog.getWindow().setLayout(200,200);
        dialog.show();
    }

    public void setNoOfvehicles(String NoOfvehicles){this.NoOfvehicles = NoOfvehicles;}
    public String getNoOfvehicles(){return NoOfvehicles;}

    /**
     * Unlike getRegID, this setter is static, so it can be called without an application instance.
     * Both touch the same static field.
     */
    public static void setRegID(String regID) {
        RegID = regID;
    }
    public String getRegID() {
        return RegID;
    }

    public String getServerImagesUrl() {
        return ServerImagesUrl;
    }
    public void setServerImagesUrl(String serverImagesUrl) {
        ServerImagesUrl = serverImagesUrl;
    }

    public String getNadaLoginURL() {
        return NadaLoginURL;
    }

    public void setNadaLoginURL(String nadaLoginURL) {
        NadaLoginURL = nadaLoginURL;
    }

    public String getNada_url() { return nada_url; }
    public void setNada_url(String nada_url) { this.nada_url = nada_url; }

    public String getNadaVehicleURL() {
        return NadaVehicleURL;
    }

    public void setNadaVehicleURL(String nadaVehicleURL) {
        NadaVehicleURL = nadaVehicleURL;
    }

    public int getdevice_width() {
        return device_width;
    }

    public void setdevice_width(int device_width) {
        this.device_width = device_width;
    }

    public int getdevice_height() {
        return device_height;
    }

    public void setdevice_height(int device_height) {
        this.device_height = device_height;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken=accessToken;
    }

    public String getGetAppraisalURL() {
        return getAppraisalURL;
    }

    public void setGetAppraisalURL(String getAppraisalURL) {
        this.getAppraisalURL = getAppraisalURL;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public String gettotalCount() {
        return totalCount;
    }

    public void SettotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getusedCount() {
        return usedCount;
    }

    public void SetusedCount(String usedCount) {
        this.usedCount = usedCount;
    }

    public String getcertifiedCount() {
        return certifiedCount;
    }

    public void setcertifiedCount(String certifiedCount) {
        this.certifiedCount = certifiedCount;
    }

    public String getactiveCount() {
        return activeCount;
    }

    public void setactiveCount(String activeCount) {
        this.activeCount = activeCount;
    }

    public String getinProgressCount() {
        return inProgressCount;
    }

    public void setinProgressCount(String inProgressCount) {
        this.inProgressCount = inProgressCount;
    }

    public String getwholesaleCount() {
        return wholesaleCount;
    }

    public void setwholesaleCount(String wholesaleCount) {
        this.wholesaleCount = wholesaleCount;
    }

    public String getmissingImageUsedCount() {
        return missingImageUsedCount;
    }

    public void setmissingImageUsedCount(String missingImageUsedCount) {
        this.missingImageUsedCount = missingImageUsedCount;
    }

    public String getmissingImageActiveCount() {
        return missingImageActiveCount;
    }

    public void setmissingImageActiveCount(String missingImageActiveCount) {
        this.missingImageActiveCount = missingImageActiveCount;
    }

    public String getmissingImageInProgressCount() {
        return missingImageInProgressCount;
    }

    public void setmissingImageInProgressCount(String missingImageInProgressCount) {
        this.missingImageInProgressCount = missingImageInProgressCount;
    }

    public String getmissingImageWholesaleCount() {
        return missingImageWholesaleCount;
    }

    public void setmissingImageWholesaleCount(String missingImageWholesaleCount) {
        this.missingImageWholesaleCount = missingImageWholesaleCount;
    }

    public String getdaysCount0_14() {
        return daysCount0_14;
    }

    public void setdaysCount0_14(String daysCount0_14) {
        this.daysCount0_14 = daysCount0_14;
    }

    public String getdaysCount15_29() {
        return daysCount15_29;
    }

    public void setdaysCount15_29(String daysCount15_29) {
        this.daysCount15_29 = daysCount15_29;
    }

    public String getdaysCount30_44() {
        return daysCount30_44;
    }

    public void setdaysCount30_44(String daysCount30_44) {
        this.daysCount30_44 = daysCount30_44;
    }

    public String getdaysCount45_59() {
        return daysCount45_59;
    }

    public void setdaysCount45_59(String daysCount45_59) {
        this.daysCount45_59 = daysCount45_59;
    }

    public String getdaysCount60_N() {
        return daysCount60_N;
    }

    public void setdaysCount60_N(String daysCount60_N) {
        this.daysCount60_N = daysCount60_N;
    }

    public static String getCUST_FNAME() {
        return CUST_FNAME;
    }

    public static void setCUST_FNAME(String cUST_FNAME) {
        CUST_FNAME = cUST_FNAME;
    }

    public static String getCUST_LNAME() {
        return CUST_LNAME;
    }

    public static void setCUST_LNAME(String cUST_LNAME) {
        CUST_LNAME = cUST_LNAME;
    }

    public static int getFLAG_APPRAISALS() {
        return FLAG_APPRAISALS;
    }

    public static void setFLAG_APPRAISALS(int fLAG_APPRAISALS) {
        FLAG_APPRAISALS = fLAG_APPRAISALS;
    }

    public static int getFLAG_NEWINVENTORY() {
        return FLAG_NEWINVENTORY;
    }

    public static void setFLAG_NEWINVENTORY(int fLAG_NEWINVENTORY) {
        FLAG_NEWINVENTORY = fLAG_NEWINVENTORY;
    }

    public static int getFLAG_USEDINVENTORY() {
        return FLAG_USEDINVENTORY;
    }

    public static void setFLAG_USEDINVENTORY(int fLAG_USEDINVENTORY) {
        FLAG_USEDINVENTORY = fLAG_USEDINVENTORY;
    }

    public static int getREGION_CODE() {
        return REGION_CODE;
    }

    public static void setREGION_CODE(int rEGION_CODE) {
        REGION_CODE = rEGION_CODE;
    }

    public static String getREGION_DESCR() {
        return REGION_DESCR;
    }

    public static void setREGION_DESCR(String rEGION_DESCR) {
        REGION_DESCR = rEGION_DESCR;
    }

    public static int getAPPRAISALS_AGE_LIMIT() {
        return APPRAISALS_AGE_LIMIT;
    }

    public static void setAPPRAISALS_AGE_LIMIT(int aPPRAISALS_AGE_LIMIT) {
        APPRAISALS_AGE_LIMIT = aPPRAISALS_AGE_LIMIT;
    }
    public void setID(String id) {
        this.ID = id;
    }

    public String getID() {
        return ID;
    }

    public void setVIN(String vIN) {
        this.VIN = vIN;
    }

    public String getVIN() {
        return VIN;
    }

    public void setDealerID(String dealerID) {
        this.DealerID = dealerID;
    }

    public String getDealerID() {
        return DealerID;
    }

    public void setVIN_PATTERN(String vIN_PATTERN) {
        this.VIN_PATTERN = vIN_PATTERN;
    }

    public String getVIN_PATTERN() {
        return VIN_PATTERN;
    }

    public void setSTOCK_NO(String sTOCK_NO) {
        this.STOCK_NO = sTOCK_NO;
    }

    public String getSTOCK_NO() {
        return STOCK_NO;
    }


    public void setStockType(String stocktype) {
        this.StockType = stocktype;
    }

    public String getStockType() {
        return StockType;
    }

    public void setYEAR(String yEAR) {
        this.YEAR = yEAR;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setMAKE_NAME(String mAKE_NAME) {
        this.MAKE_NAME = mAKE_NAME;
    }

    public String getMAKE_NAME() {
        return MAKE_NAME;
    }

    public void setSERIES(String sERIES) {
        this.SERIES = sERIES;
    }

    public String getSERIES() {
        return SERIES;
    }

    public void setSTYLE(String sTYLE) {
        this.STYLE = sTYLE;
    }

    public String getSTYLE() {
        return STYLE;
    }

    public void setSEGMENT(String sEGMENT) {
        this.SEGMENT = sEGMENT;
    }

    public String getSEGMENT() {
        return SEGMENT;
    }

    public void setCOLOR(String cOLOR) {
        this.COLOR = cOLOR;
    }

    public String getCOLOR() {
        return COLOR;
    }

    public void setINVOICE_DATE(String iNVOICE_DATE) {
        this.INVOICE_DATE = iNVOICE_DATE;
    }

    public String getINVOICE_DATE() {
        return INVOICE_DATE;
    }

    public void setDAYS_IN_STOCK(String dAYS_IN_STOCK) {
        this.DAYS_IN_STOCK = dAYS_IN_STOCK;
    }

    public String getDAYS_IN_STOCK() {
        return DAYS_IN_STOCK;
    }

    public void setMILEAGE(String mILEAGE) {
        this.MILEAGE = mILEAGE;
    }

    public String getMILEAGE() {
        return MILEAGE;
    }

    public void setCERT(String cERT) {
        this.CERT = cERT;
    }

    public String getCERT() {
        return CERT;
    }

    public void setIMG_URL(String iMG_URL) {
        this.IMG_URL = iMG_URL;
    }

    public String getIMG_URL() {
        return IMG_URL;
    }

    public void setPUSH(String pUSH) {
        this.PUSH = pUSH;
    }

    public String getPUSH() {
        return PUSH;
    }

    public void setVIDEO_URL(String vIDEO_URL) {
        this.VIDEO_URL = vIDEO_URL;
    }

    public String getVIDEO_URL() {
        return VIDEO_URL;
    }

    public void setMSRP(String mSRP) {
        this.MSRP = mSRP;
    }

    public String getMSRP() {
        return MSRP;
    }


    public void setCOST(String cOST) {
        this.COST = cOST;
    }

    public String getCOST() {
        return COST;
    }

    public void setLIST_PRICE(String lIST_PRICE) {
        this.LIST_PRICE = lIST_PRICE;
    }

    public String getLIST_PRICE() {
        return LIST_PRICE;
    }

    public void setVTYPE(String vTYPE) {
        this.VTYPE = vTYPE;
    }

    public String getVTYPE() {
        return VTYPE;
    }

    public void setENGINE(String eNGINE) {
        this.ENGINE = eNGINE;
    }

    public String getENGINE() {
        return ENGINE;
    }

    public void setFUEL(String fUEL) {
        this.FUEL = fUEL;
    }

    public String getFUEL() {
        return FUEL;
    }

    public void setLOCATION(String lOCATION) {
        this.LOCATION = lOCATION;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setSTATUS(String sTATUS) {
        this.STATUS = sTATUS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setORDER_CODE(String oRDER_CODE) {
        this.ORDER_CODE = oRDER_CODE;
    }

    public String getORDER_CODE() {
        return ORDER_CODE;
    }

    public void setMEMO(String mEMO) {
        this.MEMO = mEMO;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setAVG_MKT(String aVG_MKT) {
        this.AVG_MKT = aVG_MKT;
    }

    public String getAVG_MKT() {
        return AVG_MKT;
    }

    public void setCOMMENTS(String cOMMENTS) {
        this.COMMENTS = cOMMENTS;
    }

    public String getCOMMENTS() {
        return COMMENTS;
    }

    public void setLOW_MKT(String lOW_MKT) {
        this.LOW_MKT = lOW_MKT;
    }

    public String getLOW_MKT() {
        return LOW_MKT;
    }

    public void setHI_MKT(String hI_MKT) {
        this.HI_MKT = hI_MKT;
    }

    public String getHI_MKT() {
        return HI_MKT;
    }

    public void setAVG_MILES(String aVG_MILES) {
        this.AVG_MILES = aVG_MILES;
    }

    public String getAVG_MILES() {
        return AVG_MILES;
    }

    public void setNOTES(String nOTES) {
        this.NOTES = nOTES;
    }

    public String getNOTES() {
        return NOTES;
    }

    public void setPPERCENT(String pPERCENT) {
        this.PPERCENT = pPERCENT;
    }

    public String getPPERCENT() {
        return PPERCENT;
    }


    public void setMPERCENT(String mPERCENT) {
        this.MPERCENT = mPERCENT;
    }

    public String getMPERCENT() {
        return MPERCENT;
    }

    public void setIMG_COUNT(String iMG_COUNT) {
        this.IMG_COUNT = iMG_COUNT;
    }

    public String getIMG_COUNT() {
        return IMG_COUNT;
    }
    public void setSEGMENT_CODE(String sEGMENT_CODE) {
        this.SEGMENT_CODE = sEGMENT_CODE;
    }

    public String getSEGMENT_CODE() {
        return SEGMENT_CODE;
    }

}
