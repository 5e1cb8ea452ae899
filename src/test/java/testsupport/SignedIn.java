/*
 * as sends the same requests the login screens do (login, then the user's rooftops, then the
 * rooftop selection) and hands the replies to the app's own BaseLoginScreen.applyUserList and
 * Rooftops.applySelection, so the global session state ends up as after a real login. The steps
 * must run in this order, because each request needs the token from the one before.
 */
package testsupport;

import com.belbefen.dealerpeak.BaseLoginScreen;
import com.belbefen.dealerpeak.Rooftops;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import connectiondata.HttpConHelperJObjectAPI;
import globaldata.Global_Application;

/**
 * Signs a seed user in the way the login does (login, Users/CurrentUser/Rooftops, Rooftops/Select)
 * without the screens, so a test can start a module screen directly. The server must be running
 * (AppServer.start()).
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Seed users have the password "<name>123"; the first rooftop is selected. */
    public static void as(String userName) throws Exception {
        // Passing -1 as the rooftop id selects the first rooftop found.
        as(userName, userName + "123", -1);
    }

    public static void as(String userName, String password, int rooftopId) throws Exception {
        Global_Application ga = (Global_Application) RuntimeEnvironment.getApplication();
        HttpConHelperJObjectAPI http = new HttpConHelperJObjectAPI();
        String url = Global_Application.REST_API_URL;

        JSONObject body = new JSONObject().put("userName", userName).put("password", password);
        JSONObject login = new JSONObject(http.GetResponceFromWeb("login", body, url, "post"));
        // The token goes into both token fields, so code reading either one is authenticated.
        Global_Application.SecurityTokenWebAPI = login.getString("securityToken");
        Global_Application.SecurityToken = Global_Application.SecurityTokenWebAPI;
        Global_Application.username = userName;
        Global_Application.userpassword = password;
        Global_Application.isAuthenticationDone = true;

        String users = http.GetResponceFromWeb("Users/CurrentUser/Rooftops", new JSONObject(), url, "get");
        // A false result means the reply gave the user no usable rooftop, and the sign-in stops
        // here.
        if (!BaseLoginScreen.applyUserList(ga, users)) {
            throw new IllegalStateException("no rooftop for " + userName);
        }
        JSONArray companies = new JSONObject(users).getJSONArray("DataUserRooftops");
        JSONObject rooftop = null;
        // Companies are searched in reply order. Once a match sets rooftop, the outer loop ends
        // and the inner one breaks, so the first match wins.
        for (int i = 0; i < companies.length() && rooftop == null; i++) {
            JSONArray rooftops = companies.getJSONObject(i).getJSONArray("Rooftops");
            for (int j = 0; j < rooftops.length(); j++) {
                if (rooftopId == -1 || rooftops.getJSONObject(j).getInt("RooftopID") == rooftopId) {
                    rooftop = rooftops.getJSONObject(j);
                    Global_Application.setSelectedDealerCompany(companies.getJSONObject(i).optString("CompanyName"));
                    Global_Application.setSelectedDealerAutoID(companies.getJSONObject(i).optString("dealerId"));
                    break;
                }
            }
        }
        // rooftopId must be one of the user's rooftops; otherwise rooftop is still null and this
        // line throws.
        String selected = http.GetResponceFromWeb("Rooftops/Select?rooftopID=" + rooftop.getInt("RooftopID"),
                new JSONObject(), url, "post");
        Rooftops.applySelection(ga, new JSONObject(selected), rooftop);
    }
}
