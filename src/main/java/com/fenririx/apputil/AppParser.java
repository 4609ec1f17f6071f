/*
 * Turns server JSON replies into app values: login replies are judged by the text of their "msg"
 * field, a successful profile reply is mapped onto UserDetailEntity with Gson, and search replies
 * become food or exercise lists. Parse failures are caught and logged and never thrown, so callers
 * get null, an empty string, false or a possibly empty list. The two list parsers read the array
 * named by the static searchText, which must be set before either is called.
 */
package com.fenririx.apputil;

import android.content.Context;

import com.google.gson.Gson;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.UserDetailEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppParser {
    /**
     * Shared mutable key naming the JSON array that both list parsers read; it must match the key
     * in the current search reply, or they return an empty list.
     */
    public static String searchText;
    /**
     * Server phrases are matched with contains, so a msg that merely includes one of them counts
     * as a match.
     */
    public static String USER_ALREADY_EXISTS = "This Email id is Already Registered";
    public static String Authorisedresponse = "Login success for this ID";
    public static String UnAuthorisedresponse = "UnAuthorised Login for this ID";
    public static String NEW_USER_REGISTER = "New User. Please Register";
    public static String INVALIDCREADINTIAL = "Invalid Login Credentials";

 /**
  * Returns null unless msg contains Authorisedresponse; otherwise the whole reply is handed to
  * fetchUserDetail, where Gson parses it a second time.
  */
 public UserDetailEntity Profileparser(String jsontxt, Context appContext) {
        UserDetailEntity detailObj = null;
    try {
        MyLogger.println("Json Response from server===" + jsontxt);
        JSONObject jsonMainNode = new JSONObject(jsontxt);
        String message = jsonMainNode.getString("msg");
        MyLogger.println("message obtianed is " + message);
        if (message.contains(Authorisedresponse)) {
            detailObj = fetchUserDetail(jsontxt, appContext);
            return detailObj;
        }
    }
    catch (Exception e)
    {
        // A missing msg or malformed JSON lands here, and the method falls through to return null.
        MyLogger.println("Got exception is here " + e);
    }
     return detailObj;
 }

    /**
     * Returns the raw msg text, or an empty string when parsing fails, unlike getMessage, which
     * returns null in that case.
     */
    public String getForgetPassword(String jsontxt) {
        String statusMessage="";
        try {
            MyLogger.println("Got exception is " + jsontxt);
            JSONObject jsonMainNode = new JSONObject(jsontxt);
            statusMessage = jsonMainNode.getString("msg");

        } catch (Exception e) {
            MyLogger.println("Got exception is " + e);
        }
        return statusMessage;
    }

    public String getMessage(String jsontxt) {
        String message = null;
        try {
            MyLogger.println("Json Response from server===" + jsontxt);
            JSONObject jsonMainNode = new JSONObject(jsontxt);
            message = jsonMainNode.getString("msg");
            MyLogger.println("message obtianed is " + message);
        } catch (Exception e) {
            MyLogger.println("Got exception is here " + e);
        }
        return message;
    }

    /**
     * Starts from the instance that UserDetailEntity.getInstance gives and replaces it with a new
     * Gson-built object on success, so the caller gets that instance back only when Gson throws;
     * Gson fills fields from the top level of the reply.
     */
    public UserDetailEntity fetchUserDetail(String json, Context ctx)
    {
        UserDetailEntity ud = UserDetailEntity.getInstance(ctx);
        Gson _gson = new Gson();
        try
        {
        	try {
				ud = _gson.fromJson(json, UserDetailEntity.class);
			} catch (Exception e) {
				MyLogger.println("Exception here at appparser  = "+e.getMessage());
				e.printStackTrace();
			}
        } catch (Throwable t)
        {
           
        }
        return ud;
    }


    public boolean getAuthentication(String jsontxt) {
        // This starting value is never returned as is, because both the try path and the catch
        // assign the result.
        boolean isAuthorisedResponse = true;
        try {
            JSONObject jsonMainNode = new JSONObject(jsontxt);
            String message = jsonMainNode.getString("msg");
            // These phrases, a missing msg or unparseable JSON give false. Every other message
            // counts as authorised.
            if (message.contains(INVALIDCREADINTIAL) || message.contains(UnAuthorisedresponse)
                    || message.contains(NEW_USER_REGISTER)) {
                isAuthorisedResponse = false;
            } else {
                isAuthorisedResponse = true;
            }
        } catch (Exception e) {
            MyLogger.println("Exception here ==" + e.getMessage());
            isAuthorisedResponse = false;
        }
        return isAuthorisedResponse;
    }

    public ArrayList<FoodDetail> getResponseFoodArrayList(String searchResult) {
        ArrayList<FoodDetail> NewArrayList = new ArrayList<FoodDetail>();
        try {
            JSONObject jsonRootObject = new JSONObject(searchResult);
            // Throws when the searchText key is missing or not an array, and the catch turns that
            // into an empty list.
            JSONArray jsonArray = jsonRootObject.getJSONArray(searchText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FoodDetail object = new FoodDetail();
                // Each element needs foodname and calory, and the calories stay text; if the third
                // element lacks one, the exception ends the loop and only the first two items are
                // returned.
                object.setFoodName(jsonObject.getString("foodname"));
                object.setCalories(jsonObject.getString("calory"));
                NewArrayList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NewArrayList;
    }

    public ArrayList<ExerciseDetail> getResponseExerciseArrayList(
            String searchResult) {
        ArrayList<ExerciseDetail> NewArrayList = new ArrayList<ExerciseDetail>();
        try {
            JSONObject jsonRootObject = new JSONObject(searchResult);
            JSONArray jsonArray = jsonRootObject.getJSONArray(searchText);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ExerciseDetail object = new ExerciseDetail();
                // Only exercisename is read from each element; a missing one stops the loop the
                // same way as in the food parser, returning the items already added.
                object.setExerName(jsonObject.getString("exercisename"));
                NewArrayList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NewArrayList;
    }
}
