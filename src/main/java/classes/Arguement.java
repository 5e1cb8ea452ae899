package classes;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

public class Arguement {
	

	String Key;
	String Value;
	
	public Arguement(String key, String value){
		Key=key;
		Value=value;
	}
	
	public Arguement(String key, JSONObject object){
		Key=key;
		if(object instanceof JSONObject)
		{
			// Values are stored as given; the SOAP helper escapes them once when it builds the envelope.
			Value=JSONObjectInstrumentation.toString(object);
		}
		else{
			Value=object.toString();
		}
		
		
	}
	
	
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getValue() {
		return Value;
	}
	public void setValue(String value) {
		Value = value;
	}
	public void put(String Key,String Value){
		this.Key=Key;
		this. Value=Value;
	}
	
	
	// Escapes the XML special characters of the value
	private String StringEscape(String str) {
		// A null value makes replaceAll throw; the exception is only printed, and null is returned
		// and stored.
		String strnew=str;
	    try {
	        // & must be replaced first so the ampersands in entities added by later replacements
	        // are not escaped again; "a<b&c" becomes "a&lt;b&amp;c".
	        strnew=strnew.replaceAll("&", "&amp;");strnew=strnew.replaceAll(">", "&gt;");strnew=strnew.replaceAll("'", "&apos;");strnew=strnew.replaceAll("<", "&lt;");return strnew.replaceAll("\"", "&quot;");
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return strnew;

	}
	

	@Override
	public String toString() {
		return "{Key='" + Key + "\', Value='" + Value + "\'}";
	}
	
	
	

}
