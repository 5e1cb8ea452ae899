/*
 * Holds one user's login and device-unlock settings as eight String fields, each read and written
 * through a plain getter/setter pair. Every field starts as an empty string, and toString prints
 * all eight fields in a fixed order. The class is Serializable but declares no serialVersionUID,
 * so the runtime derives one from the class shape.
 */
package classes;

import java.io.Serializable;

public class UserInformation implements Serializable {
	/**
	 * Each field is initialised to "" so getters return an empty string, not null, until a setter
	 * stores something else.
	 */
	private String user_phone="", user_name="", user_password="", DealerId ="";
	private String isPasscodeDeclined="", user_passcode="", passcode_status="", touch_id_status="";
	
	public UserInformation() {
	}

	/**
	 * Sets six of the eight fields; DealerId and isPasscodeDeclined keep their "" defaults and
	 * must be set afterwards if needed.
	 */
	public UserInformation(String user_phone, String user_name, String user_password, String user_passcode,
			String passcode_status, String touch_id_status) {
		super();
		this.user_phone = user_phone;
		this.user_name = user_name;
		this.user_password = user_password;
		this.user_passcode = user_passcode;
		this.passcode_status = passcode_status;
		this.touch_id_status = touch_id_status;
	}

	public String getDealerId() {
		return DealerId;
	}

	public void setDealerId(String dealerId) {
		DealerId = dealerId;
	}

	public String getIsPasscodeDeclined() {
		return isPasscodeDeclined;
	}

	public void setIsPasscodeDeclined(String isPasscodeDeclined) {
		this.isPasscodeDeclined = isPasscodeDeclined;
	}

	public String getUser_passcode() {
		return user_passcode;
	}

	public void setUser_passcode(String user_passcode) {
		this.user_passcode = user_passcode;
	}

	public String getPasscode_status() {
		return passcode_status;
	}

	public void setPasscode_status(String passcode_status) {
		this.passcode_status = passcode_status;
	}

	public String getTouch_id_status() {
		return touch_id_status;
	}

	public void setTouch_id_status(String touch_id_status) {
		this.touch_id_status = touch_id_status;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	/**
	 * Prints all eight fields in declaration order, each value wrapped in single quotes, including
	 * the password and passcode values.
	 */
	@Override
	public String toString() {
		return "UserInformation{" + "user_phone='" + user_phone + '\'' + ", user_name='" + user_name + '\''
				+ ", user_password='" + user_password + '\'' + ", DealerId='" + DealerId + '\''
				+ ", isPasscodeDeclined='" + isPasscodeDeclined + '\'' + ", user_passcode='" + user_passcode + '\''
				+ ", passcode_status='" + passcode_status + '\'' + ", touch_id_status='" + touch_id_status + '\'' + '}';
	}
}
