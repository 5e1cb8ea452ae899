/*
 * Static helpers that read values from string maps and JSONObjects and shape them for display.
 * They substitute defaults for missing or empty values, clamp to minimums, add '$' or '%', round,
 * and bracket negatives. A NumberFormatException is caught and printed, and the string is returned
 * unformatted.
 */
package com.belbefen.dealerpeak.util;

import android.text.TextUtils;
import android.widget.EditText;

import com.belbefen.dealerpeak.Salesperson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskingUtils {

    /**
     * Fixed to the US locale so the symbol is '$' on any device; FormatAsCurrency resets its digit
     * minimums on each call.
     */
    static NumberFormat nbf = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * Returns the mapped value only when it is present and non-empty, so a key mapped to "" or
     * null still yields Default.
     */
    public static String GetKey (HashMap<String, String> key_value_pairs, String key, String Default){

        if(key_value_pairs.containsKey(key)){
            String value = key_value_pairs.get(key);
            if(!TextUtils.isEmpty(value)){
                Default = value;
            }
        }
        return Default;
    }

    /**
     * Here a present key always replaces Default, even with an empty value. A result that parses
     * as an int below Min becomes needToSet: "-3" with Min 0 and needToSet 0 gives "0". Text that
     * is not an integer, such as "12.5", is returned unchanged.
     */
    public static String GetKey (HashMap<String, String> key_value_pairs, String key, String Default, int Min, int needToSet){

        if(key_value_pairs.containsKey(key)){
            String value = key_value_pairs.get(key);
            Default = value;
        }

        if(!TextUtils.isEmpty(Default)){
            try {
                int amount = Integer.parseInt(Default);
                if(amount<Min){
                    Default = "" + needToSet;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        return Default;
    }

    /**
     * The value is used only when it is non-empty and not "0"; otherwise Default is kept. Currency
     * adds a missing leading '$', and otherwise '%' is appended, so "7.5" becomes "7.5%".
     */
    public static String GetKey (HashMap<String, String> key_value_pairs, String key, String Default, boolean Currency){
        String value;
        if(key_value_pairs.containsKey(key)){
            value = key_value_pairs.get(key);
        }
        else{
            value = Default;
        }
        if(!TextUtils.isEmpty(value) && !value.equals("0")){
            Default = value;
        }
        else{
            value = getPureString(value);
        }
        if(Currency){
            if(!Default.startsWith("$"))
                Default = "$" + Default;
        }
        else{
            Default += "%";
        }

        return Default;
    }

    /**
     * Picks the value like the currency GetKey, then formats it in the device locale. Under a US
     * locale, "1234.5" becomes "1,234.50" before the '$' is added. A round_upto below 2 acts as 2,
     * because raising the minimum fraction digits also raises the maximum.
     */
    public static String GetKeyAndRound (HashMap<String, String> key_value_pairs, String key, String Default, boolean Currency, int round_upto){
        String value;
        if(key_value_pairs.containsKey(key)){
            value = key_value_pairs.get(key);
        }
        else{
            value = Default;
        }
        if(!TextUtils.isEmpty(value) && !value.equals("0")){
            Default = value;
        }
        else{
            value = getPureString(value);
        }

        try {
            double amount = Double.parseDouble(Default);
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(round_upto);
            formatter.setMinimumFractionDigits(2);
            Default = formatter.format(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if(Currency){
            if(!Default.startsWith("$"))
                Default = "$" + Default;
        }
        else{
            Default += "%";
        }


        return Default;
    }

    /**
     * Removes every '$', '%' and ',' so formatted amounts parse again: "$1,234.50" gives
     * "1234.50".
     */
    public static String getPureString(String mixedString){

        try {
            mixedString =  mixedString.replaceAll("[$%,]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mixedString;

    }

    /**
     * A missing or null key, "", "null" and "&nbsp" all yield "".
     */
    public static String GetJSONValue(JSONObject jObj, String Key){
        String value = "";
        String returnValue = "";
        // isNull is true for both an absent key and JSON null. The outer catch also covers a null
        // jObj.
        try{
            if(!jObj.isNull(Key)){
                try {
                    value = jObj.getString(Key);
                    if(!value.equals("&nbsp") && !value.isEmpty() && !value.equals("null")){
                        returnValue = value;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return returnValue;
    }


    /**
     * A missing, null or non-boolean value gives false.
     */
    public static boolean GetJSONValueBoolean(JSONObject jObj, String Key){
        boolean value = false;
        try{
            if(!jObj.isNull(Key)){
                try {
                    value = jObj.getBoolean(Key);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * A missing, null or non-numeric value gives 0, and a decimal such as 3.9 is truncated to 3.
     */
    public static int GetIntValue(JSONObject jObj, String Key){
        int value = 0;
        try{
            if(!jObj.isNull(Key)){
                try {
                    value = jObj.getInt(Key);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return value;
    }


    /**
     * A missing or null key falls back to Default. The result is rounded like GetKeyAndRound, with
     * grouping separators and 2 to round_upto fraction digits.
     */
    public static String GetJSONValue(JSONObject jObj, String Key, String Default, int round_upto){
        String value = "";
        if(!jObj.isNull(Key)){
            try {
                value = jObj.getString(Key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            value = Default;
        }

        try {
            double amount = Double.parseDouble(value);
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(round_upto);
            formatter.setMinimumFractionDigits(2);
            value = formatter.format(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }




    /**
     * Default replaces a missing or null key and also an empty string; the empty if block passes
     * other values through.
     */
    public static String GetJSONValue(JSONObject jObj, String Key, String Default){
        String value = "";
        if(!jObj.isNull(Key)){
            try {
                value = jObj.getString(Key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            value = Default;
        }

        if(!TextUtils.isEmpty(value)){

        }
        else{
            value = Default;
        }

        return value;
    }


    /**
     * With NeedBracket, a negative number loses its minus sign and is bracketed, so "-250.00"
     * becomes "(250.00)". Positive numbers and unparseable text pass through unchanged.
     */
    public static String GetBracketJson(JSONObject jObj, String Key, String Default, boolean NeedBracket){

        String value = "";
        if(!jObj.isNull(Key)){
            try {
                value = jObj.getString(Key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = Default;
            }
        }
        else{
            value = Default;
        }

        try {
            double amount;
            if(NeedBracket){
                amount = Double.parseDouble(value);
                if(amount<0){
                    value = value.replace("-","");
                    value = "(" + value + ")";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * Like GetBracketJson, except the minus sign stays inside the brackets: "-250" becomes
     * "(-250)".
     */
    public static String GetJSONValue(JSONObject jObj, String Key, String Default, boolean NeedBracket){

        String value = "";
        if(!jObj.isNull(Key)){
            try {
                value = jObj.getString(Key);
            } catch (JSONException e) {
                e.printStackTrace();
                value = Default;
            }
        }
        else{
            value = Default;
        }

        try {
            double amount;
            if(NeedBracket){
                amount = Double.parseDouble(value);
                if(amount<0){
                    value = "(" + value + ")";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * "-40" gives "($40)" and "40" gives "$40"; unparseable text such as "abc" still gets a
     * leading '$'.
     */
    public static String GiveBracketValue(String Default){

        String value=Default;
        try {
            double amount = Double.parseDouble(value);

            if(amount<0){
                value = value.replace("-","");
                value = "($" + value + ")";
            }
            else{
                value = "$" + value;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            value = "$" + value;
        }


        return value;
    }


    /**
     * Strips symbols and separators, then reformats, so "1234.5" becomes "$1,234.50". Empty or
     * unparseable text comes back stripped but unformatted.
     */
    public static String FormatAsCurrency(EditText mEditText){

        String value = mEditText.getText().toString();
        nbf.setMinimumFractionDigits(2);
        nbf.setMinimumIntegerDigits(1);

        value = getPureString(value);

        if(!TextUtils.isEmpty(value)){
            try {
                double amount = Double.parseDouble(value);
                // The US currency format already includes the "$" symbol
                value = nbf.format(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * Linear scan that returns the index of the first Salesperson whose id equals index, or -1
     * when none matches or the list is empty.
     */
    public static int findIndexFromArray(ArrayList<Salesperson> arSearch, String index) {
        int position = -1;

        for (int i = 0; i < arSearch.size(); i++) {
            Salesperson temp = arSearch.get(i);

            if (temp.getSalespersonId().equals(index)) {
                position = i;
                break;
            }
        }
        return position;

    }
}
