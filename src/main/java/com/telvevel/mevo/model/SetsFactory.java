/*
 * Parses a JSON array string of workout sets into a list of MySet objects, choosing the element
 * class from a type word. Parse errors are logged, not thrown, so getMySet may return null or
 * fewer sets than the input held.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import com.telvevel.mevo.workoutlatest.MySet;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SetsFactory {

    private String jsonData="";
    ArrayList<MySet> myset  = new ArrayList<>();



    /**
     * jsonData is stored first, so toString returns the input text even when parsing fails.
     */
    public SetsFactory(String type, String sets) {
        try {
            jsonData = sets;
            myset = processMySet(type,sets);
        }
       catch(Exception e)
       {
           MyLogger.println("Exception on parsingh here -= "+e.getMessage());
           e.printStackTrace();
       }
    }

    /**
     * Appends the parsed elements to the myset field and returns that same list. Type matching
     * ignores case: weight gives Sets1, pushup gives Sets2, running gives Sets3 and plank gives
     * Sets4. A null or any other type returns null, which the constructor then stores.
     */
    private ArrayList<MySet> processMySet(String ty, String jsonData) throws JSONException {
        MyLogger.println("processMySet =="+ty +"jsonData="+jsonData);
        Gson gson = new Gson();

        if (ty == null) {
            return null;
        }

        if (ty.equalsIgnoreCase("weight")) {

            JSONArray Array2 = new JSONArray(jsonData);

            for (int i = 0; i < Array2.length(); i++) {
                Sets1 set = gson.fromJson(Array2.getString(i), Sets1.class);
                myset.add(set);
            }

            return myset;

        } else if (ty.equalsIgnoreCase("pushup")) {

            JSONArray Array2 = new JSONArray(jsonData);

            for (int i = 0; i < Array2.length(); i++) {
                // Only the pushup branch catches errors per element, so a bad entry there is
                // skipped and later ones still parse. In the other branches a failure stops the
                // loop, with the earlier elements already in myset.
                try {
                    Sets2 set = gson.fromJson(Array2.getString(i), Sets2.class);
                    myset.add(set);
                } catch (Exception e) {
                    MyLogger.println("Exception on parsing=== " + e.getMessage());

                }
            }

            return myset;

        } else if (ty.equalsIgnoreCase("running")) {

            JSONArray Array2 = new JSONArray(jsonData);

            for (int i = 0; i < Array2.length(); i++) {
                Sets3 set = gson.fromJson(Array2.getString(i), Sets3.class);
                myset.add(set);

            }
            return myset;

        } else if (ty.equalsIgnoreCase("plank")) {

            JSONArray Array2 = new JSONArray(jsonData);

            for (int i = 0; i < Array2.length(); i++) {
                Sets4 set = gson.fromJson(Array2.getString(i), Sets4.class);
                myset.add(set);
            }
            return myset;
        }else
        {
            return null;
        }
    }



    public ArrayList<MySet> getMySet() {
            return myset;
    }

    public String toString()
    {
        return jsonData;
    }
}
